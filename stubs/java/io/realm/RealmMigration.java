// Stand-in for Realm's io.realm.RealmMigration (native, cannot run here). The in-memory store starts
// empty at every start, so there is never an older schema to migrate.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
