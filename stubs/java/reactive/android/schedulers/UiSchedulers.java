// Stand-in for RxAndroid 1's rx.android.schedulers.AndroidSchedulers under an invented name.
package reactive.android.schedulers;

public final class UiSchedulers {
    private UiSchedulers() {}

    public static rx.Scheduler mainThread() {
        return rx.android.schedulers.AndroidSchedulers.mainThread();
    }
}
