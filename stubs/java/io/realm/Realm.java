// Stand-in for Realm's io.realm.Realm (published name; the shrunken io.realm.q holds the work).
package io.realm;

public class Realm extends q {
    Realm() {
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public static Realm m() {
        return getDefaultInstance();
    }
}
