// Stand-in for Realm's io.realm.RealmResults (the published name of io.realm.ab).
package io.realm;

public class RealmResults<E> extends ab<E> {
    RealmResults(RealmQuery<E> query, String sortField, boolean ascending) {
        super(query, sortField, ascending);
    }
}
