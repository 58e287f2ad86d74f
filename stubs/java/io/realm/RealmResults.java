// Stand-in for Realm's io.realm.RealmResults (native, cannot run here). The rows are taken from the
// query again after each commit (on the main thread, once the main looper tells the watchers of it),
// so results follow the data as Realm's do.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class RealmResults<E> extends AbstractList<E> implements OrderedRealmCollection<E> {
    private final RealmQuery<E> query;
    private final String sortField;
    private final boolean ascending;
    private List<E> rows;
    private long rowsVersion = -1;
    /** Made by findAllAsync: watchers hear of a commit on a later pass of the main looper. */
    boolean async;

    RealmResults(RealmQuery<E> query, String sortField, boolean ascending) {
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
    public Observable<RealmResults<E>> asObservable() {
        final RealmResults<E> self = this;
        Observable<Long> changes = async ? Store.CHANGES.onBackpressureLatest().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()) : Store.CHANGES;
        return Observable.concat(Observable.just(self), changes.map(v -> self));
    }
}
