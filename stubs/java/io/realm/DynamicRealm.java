// Stand-in for Realm's io.realm.DynamicRealm (native, cannot run here).
package io.realm;

public class DynamicRealm {
    private final RealmSchema schema = new RealmSchema();

    public RealmSchema getSchema() {
        return schema;
    }
}
