// Part of the fragment-navigation stand-in (b.a.a.*): the fragment stack over a support
// FragmentManager. Fragments are added to a container (tag = class name), the one below is hidden;
// pop removes the top and shows the one below. No back stack entries are used.
package b.a.a;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

final class Nav {
    private Nav() {}

    static void exec(FragmentManager fm) {
        try {
            fm.executePendingTransactions();
        } catch (IllegalStateException alreadyRunning) {
            // called from inside a transaction of this manager: it runs when that one ends
        }
    }

    /** The fragments of this manager in the order they were added (oldest first). */
    static List<e_2> stack(FragmentManager fm) {
        exec(fm);
        List<e_2> out = new ArrayList<>();
        for (Fragment f : fm.getFragments())
            if (f instanceof e_2 && f.isAdded() && !f.isRemoving()) out.add((e_2) f);
        return out;
    }

    static e_2 top(FragmentManager fm) {
        List<e_2> s = stack(fm);
        return s.isEmpty() ? null : s.get(s.size() - 1);
    }

    /** The top fragment that is shown (for back presses and child dispatch). */
    static e_2 active(FragmentManager fm) {
        List<e_2> s = stack(fm);
        for (int i = s.size() - 1; i >= 0; i--)
            if (!s.get(i).isHidden()) return s.get(i);
        return null;
    }

    static <T> T find(FragmentManager fm, Class<T> cls) {
        List<e_2> s = stack(fm);
        for (int i = s.size() - 1; i >= 0; i--)
            if (s.get(i).getClass() == cls) return cls.cast(s.get(i));
        return null;
    }

    static void loadRoots(FragmentManager fm, int containerId, int showPosition, Fragment... roots) {
        FragmentTransaction tx = fm.beginTransaction();
        for (int i = 0; i < roots.length; i++) {
            tx.add(containerId, roots[i], roots[i].getClass().getName());
            if (i != showPosition) tx.hide(roots[i]);
        }
        tx.commitAllowingStateLoss();
        exec(fm);
    }

    static void start(FragmentManager fm, int containerId, e_2 to) {
        e_2 from = active(fm);
        if (containerId == 0 && from != null) containerId = from.getId();
        FragmentTransaction tx = fm.beginTransaction();
        fragmentnav.support.core.anim.EdgeInsets a = to.f();
        if (a != null) tx.setCustomAnimations(a.enter, a.exit, a.popEnter, a.popExit);
        tx.add(containerId, to, to.getClass().getName());
        if (from != null) tx.hide(from);
        tx.commitAllowingStateLoss();
        exec(fm);
    }

    static void startWithPop(FragmentManager fm, e_2 to) {
        e_2 from = active(fm);
        start(fm, 0, to);
        if (from != null) {
            fm.beginTransaction().remove(from).commitAllowingStateLoss();
            exec(fm);
        }
    }

    static void showHide(FragmentManager fm, Fragment show) {
        FragmentTransaction tx = fm.beginTransaction();
        for (e_2 f : stack(fm))
            if (f != show && f.getId() == show.getId() && !f.isHidden()) tx.hide(f);
        tx.show(show).commitAllowingStateLoss();
        exec(fm);
    }

    static void pop(FragmentManager fm) {
        List<e_2> s = stack(fm);
        if (s.isEmpty()) return;
        removeAbove(fm, s, s.size() - 1);
    }

    /** Removes the fragment at index from and all above it, and shows the one below. */
    private static void removeAbove(FragmentManager fm, List<e_2> s, int from) {
        FragmentTransaction tx = fm.beginTransaction();
        e_2 top = s.get(s.size() - 1);
        fragmentnav.support.core.anim.EdgeInsets a = top.f();
        if (a != null) tx.setCustomAnimations(a.popEnter, a.popExit, 0, 0);
        for (int i = s.size() - 1; i >= from; i--) tx.remove(s.get(i));
        if (from > 0) tx.show(s.get(from - 1));
        tx.commitAllowingStateLoss();
        exec(fm);
    }

    static void popTo(FragmentManager fm, Class<?> cls, boolean includeTarget, Runnable after) {
        List<e_2> s = stack(fm);
        for (int i = s.size() - 1; i >= 0; i--) {
            if (s.get(i).getClass() != cls) continue;
            int from = includeTarget ? i : i + 1;
            if (from < s.size()) removeAbove(fm, s, from);
            if (after != null) after.run();
            return;
        }
        android.util.Log.e("Fragmentation", "Pop failure! Can't find " + cls.getName() + " in the stack");
    }

    /** Back press: the shown child fragments first, then the fragment itself. */
    static boolean dispatchBack(e_2 f) {
        if (f.isAdded()) {
            e_2 child = active(f.getChildFragmentManager());
            if (child != null && dispatchBack(child)) return true;
        }
        return f.g();
    }
}
