// Stand-in for Realm's io.realm.RealmConfiguration under its shrunken name t; t.a_2 is its Builder
// (a(long) = schemaVersion, a(v) = migration, a() = build()).
package io.realm;

public class t {
    final long schemaVersion;
    final v migration;

    t(long schemaVersion, v migration) {
        this.schemaVersion = schemaVersion;
        this.migration = migration;
    }

    public long getSchemaVersion() {
        return schemaVersion;
    }

    public static class a_2 {
        private long schemaVersion;
        private v migration;

        public a_2 a(long version) {
            schemaVersion = version;
            return this;
        }

        public a_2 a(v migration) {
            this.migration = migration;
            return this;
        }

        public t a() {
            return new t(schemaVersion, migration);
        }
    }
}
