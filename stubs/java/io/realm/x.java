// Stand-in for Realm's io.realm.RealmObject under its shrunken name x.
package io.realm;

public abstract class x extends RealmObject {
}
