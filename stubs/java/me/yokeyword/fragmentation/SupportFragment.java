// Stand-in for the fragment-navigation library's base Fragment, SupportFragment, over the support
// Fragment. Starting, popping and showing fragments go
// through Nav. f() and its other names give the FragmentAnimator; g() and its other names answer a
// back press (true = handled). The lazy-init hooks (initView, initViews, setupViews, bindEvents,
// onInitView) run once, when the fragment is first shown after its view is made.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragment extends Fragment implements ISupportFragment {
    protected SupportActivity activity;
    protected SupportActivity context;
    protected SupportActivity g_3;
    private boolean lazyInitDone;
    private Bundle savedState;

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        if (ctx instanceof SupportActivity) activity = context = g_3 = (SupportActivity) ctx;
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
        onInitView(savedState);
        onViewCreated(savedState);
        initView(savedState);
        initViews(savedState);
        setupViews(savedState);
        bindEvents(savedState);
    }

    protected void onInitView(Bundle savedInstanceState) {}
    public void onViewCreated(Bundle savedInstanceState) {}
    protected void initView(Bundle savedInstanceState) {}
    protected void initViews(Bundle savedInstanceState) {}
    protected void setupViews(Bundle savedInstanceState) {}
    protected void bindEvents(Bundle savedInstanceState) {}

    // ---- animator (onCreateFragmentAnimator under its several names) ----
    protected FragmentAnimator f() { return createFragmentAnimator(); }
    protected FragmentAnimator createFragmentAnimator() { return getInsets(); }
    protected FragmentAnimator getInsets() { return getPadding(); }
    protected FragmentAnimator getPadding() {
        return createPresenter();
    }
    protected FragmentAnimator createPresenter() { return activity != null ? activity.animator() : null; }

    // ---- back press (onBackPressedSupport under its several names) ----
    public boolean g() { return handleBackPressed(); }
    public boolean handleBackPressed() { return onBackPressed(); }
    public boolean onBackPressed() { return consumeBackPress(); }
    public boolean consumeBackPress() { return false; }

    // ---- navigation ----
    public void start(SupportFragment fragment) { Nav.start(getFragmentManager(), getId(), fragment); }
    public void pushFragment(SupportFragment fragment) { start(fragment); }
    public void pop() { Nav.pop(getFragmentManager()); }
    public void closePage() { pop(); }
    public void w() { pop(); }
    public void popTo(Class<?> cls, boolean includeTarget, Runnable afterPop) {
        Nav.popTo(getFragmentManager(), cls, includeTarget, afterPop);
    }

    public void loadRootFragment(int containerId, SupportFragment root) {
        Nav.loadRoots(getChildFragmentManager(), containerId, 0, root);
    }

    public void loadRootFragments(int containerId, int showPosition, ISupportFragment... roots) {
        Fragment[] fragments = new Fragment[roots.length];
        for (int i = 0; i < roots.length; i++) fragments[i] = (Fragment) roots[i];
        Nav.loadRoots(getChildFragmentManager(), containerId, showPosition, fragments);
    }

    public void showFragment(ISupportFragment show) { Nav.showHide(getChildFragmentManager(), (Fragment) show); }

    public <T extends SupportFragment> T findFragment(Class<T> cls) { return Nav.find(getFragmentManager(), cls); }
    public <T extends SupportFragment> T findChildFragment(Class<T> cls) { return Nav.find(getChildFragmentManager(), cls); }

    // ---- keyboard ----
    public void hideSoftInput() {
        View view = getView();
        if (view == null || getActivity() == null) return;
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void showSoftInput(EditText view) {
        if (view == null || getActivity() == null) return;
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
