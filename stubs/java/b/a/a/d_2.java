// Stand-in for the fragment-navigation library's base Activity (SupportActivity-like) under the
// name b.a.a.d_2 (com.misanix.weipaipro.base.BaseActivity extends it). b() = onCreateFragmentAnimator,
// a(id, root) = loadRootFragment, a(fragment) = startWithPop (in place of the shown one), a(Class, boolean, Runnable) = popTo,
// a(Runnable) = post, i() = onBackPressedSupport (pop, or finish at the last fragment).
package b.a.a;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

public class d_2 extends AppCompatActivity {
    private b.a.a.a.c_2 animator;

    protected b.a.a.a.c_2 b() {
        return new b.a.a.a.b_2();
    }

    b.a.a.a.c_2 animator() {
        if (animator == null) animator = b();
        return animator;
    }

    public void loadRootFragment(int containerId, e_2 root) {
        Nav.loadRoots(getSupportFragmentManager(), containerId, 0, root);
    }

    public void a(int containerId, e_2 root) { loadRootFragment(containerId, root); }

    public void start(e_2 fragment) {
        Nav.start(getSupportFragmentManager(), 0, fragment);
    }

    /** Starts the fragment in place of the shown one, which leaves the stack. */
    public void startWithPop(e_2 fragment) {
        Nav.startWithPop(getSupportFragmentManager(), fragment);
    }

    public void a(e_2 fragment) { startWithPop(fragment); }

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

    public <T extends e_2> T findFragment(Class<T> cls) {
        return Nav.find(getSupportFragmentManager(), cls);
    }

    public e_2 getTopFragment() {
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
        e_2 active = Nav.active(getSupportFragmentManager());
        if (active != null && Nav.dispatchBack(active)) return;
        onBackPressedSupport();
    }
}
