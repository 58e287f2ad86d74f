// Stand-in for the fragment-navigation library's base Activity, SupportActivity
// (com.misanix.weipaipro.base.BaseActivity extends it). startWithPop starts in place of the shown
// fragment; onBackPressedSupport pops, or finishes at the last fragment.
package me.yokeyword.fragmentation;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivity extends AppCompatActivity {
    private FragmentAnimator animator;

    protected FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    FragmentAnimator animator() {
        if (animator == null) animator = onCreateFragmentAnimator();
        return animator;
    }

    public void loadRootFragment(int containerId, SupportFragment root) {
        Nav.loadRoots(getSupportFragmentManager(), containerId, 0, root);
    }

    public void start(SupportFragment fragment) {
        Nav.start(getSupportFragmentManager(), 0, fragment);
    }

    /** Starts the fragment in place of the shown one, which leaves the stack. */
    public void startWithPop(SupportFragment fragment) {
        Nav.startWithPop(getSupportFragmentManager(), fragment);
    }

    public void popTo(Class<?> cls, boolean includeTarget, Runnable afterPop) {
        Nav.popTo(getSupportFragmentManager(), cls, includeTarget, afterPop);
    }

    public void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void pop() {
        Nav.pop(getSupportFragmentManager());
    }

    public <T extends SupportFragment> T findFragment(Class<T> cls) {
        return Nav.find(getSupportFragmentManager(), cls);
    }

    public SupportFragment getTopFragment() {
        return Nav.top(getSupportFragmentManager());
    }

    /** Back without asking the fragments: pops, or finishes at the last fragment. */
    public void onBackPressedSupport() {
        if (Nav.stack(getSupportFragmentManager()).size() > 1) pop();
        else ActivityCompat.finishAfterTransition(this);
    }

    @Override
    public void onBackPressed() {
        SupportFragment active = Nav.active(getSupportFragmentManager());
        if (active != null && Nav.dispatchBack(active)) return;
        onBackPressedSupport();
    }
}
