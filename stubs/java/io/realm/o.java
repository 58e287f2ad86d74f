// Stand-in for Realm's io.realm.OrderedRealmCollection under its shrunken name o (a(int) = get(int)).
package io.realm;

public interface o<E> extends java.util.List<E> {
    E a(int index);
}
