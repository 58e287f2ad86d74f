// Stand-in for Realm's io.realm.RealmResults under its shrunken name ab (a() = first(), b() =
// deleteAllFromRealm(), c() = isLoaded(), e() = asObservable(), a(int) = get(int)). The rows are
// taken from the query again after each commit (on the main thread, once the main looper tells the
// watchers of it), so results follow the data as Realm's do.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class ab<E> extends AbstractList<E> implements o<E> {
    private final RealmQuery<E> query;
    private final String sortField;
    private final boolean ascending;
    private List<E> rows;
    private long rowsVersion = -1;
    /** Made by findAllAsync: watchers hear of a commit on a later pass of the main looper. */
    boolean async;

    ab(RealmQuery<E> query, String sortField, boolean ascending) {
        this.query = query;
        this.sortField = sortField;
        this.ascending = ascending;
    }

    private synchronized List<E> rows() {
        long v = Store.seenVersion();
        if (rows == null || rowsVersion != v) {
            rows = query.run(sortField, ascending);
            rowsVersion = v;
        }
        return rows;
    }

    @Override public E get(int index) { return rows().get(index); }
    @Override public int size() { return rows().size(); }

    public E first() {
        if (size() == 0) throw new IndexOutOfBoundsException("No results were found.");
        return get(0);
    }

    public E last() {
        if (size() == 0) throw new IndexOutOfBoundsException("No results were found.");
        return get(size() - 1);
    }

    public boolean deleteAllFromRealm() {
        Store.checkWrite();
        List<E> all = new ArrayList<>(rows());
        for (E row : all) ((RealmObject) row).deleteFromRealm();
        return !all.isEmpty();
    }

    public boolean isLoaded() { return true; }
    public boolean isValid() { return true; }
    public boolean load() { return true; }

    public RealmQuery<E> where() {
        RealmQuery<E> q = new RealmQuery<E>(query.cls);
        q.conditions.addAll(query.conditions);
        return q;
    }

    /** Emits these results now and again after every commit (async results: later, on the main looper). */
    public Observable<ab<E>> asObservable() {
        final ab<E> self = this;
        Observable<Long> changes = async ? Store.CHANGES.onBackpressureLatest().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()) : Store.CHANGES;
        return Observable.concat(Observable.just(self), changes.map(v -> self));
    }

    @Override public E a(int index) { return get(index); }
    public E a() { return first(); }
    public boolean b() { return deleteAllFromRealm(); }
    public boolean c() { return isLoaded(); }
    public Observable<ab<E>> e() { return asObservable(); }
}
