// Stand-in for Realm's io.realm.RealmObject: the base of the model classes. Objects held by the
// in-memory store (see Store) are "managed"; deleteFromRealm removes them from it.
package io.realm;

public abstract class RealmObject {
    transient boolean realmManaged;
    transient boolean realmDeleted;

    public void deleteFromRealm() {
        Store.delete(this);
    }

    public boolean isValid() {
        return !realmDeleted;
    }

    public boolean isManaged() {
        return realmManaged;
    }

    public boolean isLoaded() {
        return true;
    }
}
