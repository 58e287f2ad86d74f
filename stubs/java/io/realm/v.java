// Stand-in for Realm's io.realm.RealmMigration under its shrunken name v (a = migrate). The in-memory
// store starts empty at every start, so there is never an older schema to migrate.
package io.realm;

public interface v {
    void a(g realm, long oldVersion, long newVersion);
}
