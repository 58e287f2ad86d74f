// Part of the fragment-navigation stand-in (me.yokeyword.fragmentation): the fragment stack over a support
// FragmentManager. Fragments are added to a container (tag = class name), the one below is hidden;
// pop removes the top and shows the one below. No back stack entries are used.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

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
    static List<SupportFragment> stack(FragmentManager fm) {
        exec(fm);
        List<SupportFragment> out = new ArrayList<>();
        for (Fragment f : fm.getFragments())
            if (f instanceof SupportFragment && f.isAdded() && !f.isRemoving()) out.add((SupportFragment) f);
        return out;
    }

    static SupportFragment top(FragmentManager fm) {
        List<SupportFragment> s = stack(fm);
        return s.isEmpty() ? null : s.get(s.size() - 1);
    }

    /** The top fragment that is shown (for back presses and child dispatch). */
    static SupportFragment active(FragmentManager fm) {
        List<SupportFragment> s = stack(fm);
        for (int i = s.size() - 1; i >= 0; i--)
            if (!s.get(i).isHidden()) return s.get(i);
        return null;
    }

    static <T> T find(FragmentManager fm, Class<T> cls) {
        List<SupportFragment> s = stack(fm);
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

    static void start(FragmentManager fm, int containerId, SupportFragment to) {
        SupportFragment from = active(fm);
        if (containerId == 0 && from != null) containerId = from.getId();
        FragmentTransaction tx = fm.beginTransaction();
        FragmentAnimator a = to.onCreateFragmentAnimator();
        if (a != null) tx.setCustomAnimations(a.enter, a.exit, a.popEnter, a.popExit);
        tx.add(containerId, to, to.getClass().getName());
        if (from != null) tx.hide(from);
        tx.commitAllowingStateLoss();
        exec(fm);
    }

    static void startWithPop(FragmentManager fm, SupportFragment to) {
        SupportFragment from = active(fm);
        start(fm, 0, to);
        if (from != null) {
            fm.beginTransaction().remove(from).commitAllowingStateLoss();
            exec(fm);
        }
    }

    static void showHide(FragmentManager fm, Fragment show) {
        FragmentTransaction tx = fm.beginTransaction();
        for (SupportFragment f : stack(fm))
            if (f != show && f.getId() == show.getId() && !f.isHidden()) tx.hide(f);
        tx.show(show).commitAllowingStateLoss();
        exec(fm);
    }

    static void pop(FragmentManager fm) {
        List<SupportFragment> s = stack(fm);
        if (s.isEmpty()) return;
        removeAbove(fm, s, s.size() - 1);
    }

    /** Removes the fragment at index from and all above it, and shows the one below. */
    private static void removeAbove(FragmentManager fm, List<SupportFragment> s, int from) {
        FragmentTransaction tx = fm.beginTransaction();
        SupportFragment top = s.get(s.size() - 1);
        FragmentAnimator a = top.onCreateFragmentAnimator();
        if (a != null) tx.setCustomAnimations(a.popEnter, a.popExit, 0, 0);
        for (int i = s.size() - 1; i >= from; i--) tx.remove(s.get(i));
        if (from > 0) tx.show(s.get(from - 1));
        tx.commitAllowingStateLoss();
        exec(fm);
    }

    static void popTo(FragmentManager fm, Class<?> cls, boolean includeTarget, Runnable after) {
        List<SupportFragment> s = stack(fm);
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
    static boolean dispatchBack(SupportFragment f) {
        if (f.isAdded()) {
            SupportFragment child = active(f.getChildFragmentManager());
            if (child != null && dispatchBack(child)) return true;
        }
        return f.onBackPressedSupport();
    }
}
