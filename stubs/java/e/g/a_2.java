// Stand-in for RxJava 1's rx.schedulers.Schedulers under its shrunken name e.g.a_2.
package e.g;

public final class a_2 {
    private a_2() {}

    /** io() */
    public static rx.Scheduler c() {
        return rx.schedulers.Schedulers.io();
    }
}
