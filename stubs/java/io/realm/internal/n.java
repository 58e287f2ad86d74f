// Stand-in for Realm's io.realm.internal.RealmObjectProxy under its shrunken name n (a() =
// realm$injectObjectContext()). No model implements it in the in-memory store.
package io.realm.internal;

public interface n {
    void a();
}
