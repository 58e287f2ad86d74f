// Stand-in for RxAndroid 1's rx.android.schedulers.AndroidSchedulers under its shrunken name.
package e.a.b;

public final class a_2 {
    private a_2() {}

    /** mainThread() */
    public static rx.Scheduler a() {
        return rx.android.schedulers.AndroidSchedulers.mainThread();
    }
}
