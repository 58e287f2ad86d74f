// Stand-in for Realm's io.realm.OrderedRealmCollection (native, cannot run here).
package io.realm;

public interface OrderedRealmCollection<E> extends java.util.List<E> {
}
