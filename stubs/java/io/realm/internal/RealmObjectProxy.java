// Stand-in for Realm's io.realm.internal.RealmObjectProxy. The in-memory store keeps plain model
// objects, so no model implements it; the models' instanceof checks simply skip the proxy setup.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
