// Stand-in for Realm's io.realm.RealmQuery (native, cannot run here). Runs over the Store.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public class RealmQuery<E> {
    interface Condition {
        boolean test(Object row);
    }

    final Class<E> cls;
    final List<Condition> conditions = new ArrayList<>();

    RealmQuery(Class<E> cls) {
        this.cls = cls;
    }

    private RealmQuery<E> where(final String field, final Condition test) {
        conditions.add(test);
        return this;
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number)
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        return a == null ? b == null : a.equals(b);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof Number && b instanceof Number)
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        return ((Comparable) a).compareTo(b);
    }

    public RealmQuery<E> equalTo(final String field, final Object value) {
        return where(field, row -> same(Store.path(row, field), value));
    }

    public RealmQuery<E> equalTo(String field, String value) { return equalTo(field, (Object) value); }
    public RealmQuery<E> equalTo(String field, Boolean value) { return equalTo(field, (Object) value); }
    public RealmQuery<E> equalTo(String field, Integer value) { return equalTo(field, (Object) value); }
    public RealmQuery<E> equalTo(String field, Long value) { return equalTo(field, (Object) value); }

    public RealmQuery<E> notEqualTo(final String field, final Object value) {
        return where(field, row -> !same(Store.path(row, field), value));
    }

    public RealmQuery<E> in(final String field, final Object[] values) {
        return where(field, row -> {
            Object v = Store.path(row, field);
            for (Object value : values) if (same(v, value)) return true;
            return false;
        });
    }

    public RealmQuery<E> contains(final String field, final String part) {
        return where(field, row -> {
            Object v = Store.path(row, field);
            // Any field type matches by its text here, whereas Realm's contains accepts only
            // String fields and throws IllegalArgumentException otherwise.
            return v != null && v.toString().contains(part);
        });
    }

    public RealmQuery<E> greaterThan(final String field, final Number value) {
        return where(field, row -> compare(Store.path(row, field), value) > 0);
    }

    public RealmQuery<E> lessThan(final String field, final Number value) {
        return where(field, row -> compare(Store.path(row, field), value) < 0);
    }

    /** The rows that match now, in insertion order, or sorted by the field. */
    @SuppressWarnings("unchecked")
    List<E> run(final String sortField, final boolean ascending) {
        List<E> out = new ArrayList<>();
        for (RealmObject row : Store.rows(cls)) {
            boolean ok = true;
            for (Condition c : conditions) if (!(ok = c.test(row))) break;
            if (ok) out.add((E) row);
        }
        if (sortField != null) {
            Comparator<E> byField = (a, b) -> compare(Store.path(a, sortField), Store.path(b, sortField));
            out.sort(ascending ? byField : byField.reversed());
        }
        return out;
    }

    public long count() { return run(null, true).size(); }
    public RealmResults<E> findAll() { return new RealmResults<E>(this, null, true); }
    public RealmResults<E> findAllAsync() { RealmResults<E> r = findAll(); r.async = true; return r; }
    public RealmResults<E> findAllSorted(String field) { return new RealmResults<E>(this, field, true); }
    public RealmResults<E> findAllSorted(String field, Sort sort) {
        return new RealmResults<E>(this, field, sort != Sort.DESCENDING);
    }
    public RealmResults<E> findAllSortedAsync(String field, Sort sort) { return findAllSorted(field, sort); }

    public E findFirst() {
        List<E> rows = run(null, true);
        return rows.isEmpty() ? null : rows.get(0);
    }
}
