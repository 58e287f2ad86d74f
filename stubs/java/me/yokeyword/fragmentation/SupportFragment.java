// Stand-in for the fragment-navigation library's base Fragment, SupportFragment, over the support
// Fragment. Starting, popping and showing fragments go
// through Nav. onCreateFragmentAnimator() gives the FragmentAnimator; onBackPressedSupport() answers
// a back press (true = handled). onLazyInitView runs once, when the fragment is first shown after
// its view is made.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragment extends Fragment implements ISupportFragment {
    protected SupportActivity _mActivity;
    private boolean lazyInitDone;
    private Bundle savedState;

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        // Attached to an activity that is not a SupportActivity, this stub leaves _mActivity null,
        // whereas the library throws.
        if (ctx instanceof SupportActivity) _mActivity = (SupportActivity) ctx;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        savedState = savedInstanceState;
        if (!isHidden()) lazyInit();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && getView() != null) lazyInit();
    }

    private void lazyInit() {
        if (lazyInitDone) return;
        lazyInitDone = true;
        onLazyInitView(savedState);
    }

    protected void onLazyInitView(Bundle savedInstanceState) {}

    // ---- animator ----
    protected FragmentAnimator onCreateFragmentAnimator() { return _mActivity != null ? _mActivity.animator() : null; }

    // ---- back press ----
    public boolean onBackPressedSupport() { return false; }

    // ---- navigation ----
    public void start(SupportFragment fragment) { Nav.start(getFragmentManager(), getId(), fragment); }
    public void pop() { Nav.pop(getFragmentManager()); }
    public void popTo(Class<?> cls, boolean includeTarget, Runnable afterPop) {
        Nav.popTo(getFragmentManager(), cls, includeTarget, afterPop);
    }

    public void loadRootFragment(int containerId, SupportFragment root) {
        Nav.loadRoots(getChildFragmentManager(), containerId, 0, root);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... roots) {
        Fragment[] fragments = new Fragment[roots.length];
        for (int i = 0; i < roots.length; i++) fragments[i] = (Fragment) roots[i];
        Nav.loadRoots(getChildFragmentManager(), containerId, showPosition, fragments);
    }

    public void showHideFragment(ISupportFragment show) { Nav.showHide(getChildFragmentManager(), (Fragment) show); }

    public <T extends SupportFragment> T findFragment(Class<T> cls) { return Nav.find(getFragmentManager(), cls); }
    public <T extends SupportFragment> T findChildFragment(Class<T> cls) { return Nav.find(getChildFragmentManager(), cls); }

    // ---- keyboard ----
    public void hideSoftInput() {
        View view = getView();
        if (view == null || getActivity() == null) return;
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void showSoftInput(View view) {
        if (view == null || getActivity() == null) return;
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
