// Stand-in for Realm's io.realm.Sort under its shrunken name ad.
package io.realm;

public enum ad {
    ASCENDING, DESCENDING
}
