// Stand-in for the fragment-navigation library's base Activity, SupportActivity
// (com.misanix.weipaipro.base.BaseActivity extends it). b() = onCreateFragmentAnimator,
// a(id, root) = loadRootFragment, a(fragment) = startWithPop (in place of the shown one), a(Class, boolean, Runnable) = popTo,
// a(Runnable) = post, i() = onBackPressedSupport (pop, or finish at the last fragment).
package me.yokeyword.fragmentation;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivity extends AppCompatActivity {
    private FragmentAnimator animator;

    protected FragmentAnimator b() {
        return new DefaultHorizontalAnimator();
    }

    FragmentAnimator animator() {
        if (animator == null) animator = b();
        return animator;
    }

    public void loadRootFragment(int containerId, SupportFragment root) {
        Nav.loadRoots(getSupportFragmentManager(), containerId, 0, root);
    }

    public void a(int containerId, SupportFragment root) { loadRootFragment(containerId, root); }

    public void start(SupportFragment fragment) {
        Nav.start(getSupportFragmentManager(), 0, fragment);
    }

    /** Starts the fragment in place of the shown one, which leaves the stack. */
    public void startWithPop(SupportFragment fragment) {
        Nav.startWithPop(getSupportFragmentManager(), fragment);
    }

    public void a(SupportFragment fragment) { startWithPop(fragment); }

    public void popTo(Class<?> cls, boolean includeTarget, Runnable afterPop) {
        Nav.popTo(getSupportFragmentManager(), cls, includeTarget, afterPop);
    }

    public void a(Class<?> cls, boolean includeTarget, Runnable afterPop) { popTo(cls, includeTarget, afterPop); }

    public void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void a(Runnable runnable) { post(runnable); }

    public void pop() {
        Nav.pop(getSupportFragmentManager());
    }

    public void popFragment() { pop(); }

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

    public void i() { onBackPressedSupport(); }

    public void goBack() { onBackPressedSupport(); }

    @Override
    public void onBackPressed() {
        SupportFragment active = Nav.active(getSupportFragmentManager());
        if (active != null && Nav.dispatchBack(active)) return;
        onBackPressedSupport();
    }
}
