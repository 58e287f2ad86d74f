// Part of the io.realm stand-in: the in-memory database every Realm instance shares. Tables hold the
// model objects themselves by class; the primary key is the field named "id" when the class has one.
// One write transaction at a time (a lock); a commit raises the version and tells the watchers.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

final class Store {
    private Store() {}

    static final ReentrantLock WRITE = new ReentrantLock();
    private static final Map<Class<?>, List<RealmObject>> TABLES = new LinkedHashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();
    static volatile long version;
    /** The version the main thread's results show: it rises as the main looper tells the watchers, as a looper thread's Realm refreshes. */
    static volatile long mainVersion;
    static final Subject<Long, Long> CHANGES = new SerializedSubject<>(PublishSubject.<Long>create());
    private static Handler mainHandler;

    // ---- transactions ----

    static Map<Class<?>, List<RealmObject>> snapshot() {
        synchronized (TABLES) {
            Map<Class<?>, List<RealmObject>> copy = new LinkedHashMap<>();
            for (Map.Entry<Class<?>, List<RealmObject>> e : TABLES.entrySet())
                copy.put(e.getKey(), new ArrayList<>(e.getValue()));
            return copy;
        }
    }

    static void restore(Map<Class<?>, List<RealmObject>> copy) {
        synchronized (TABLES) {
            TABLES.clear();
            TABLES.putAll(copy);
            for (List<RealmObject> rows : copy.values())
                for (RealmObject row : rows) row.realmDeleted = false;
        }
    }

    /** Called after the outermost commit: results refresh and watchers hear of it on the main thread. */
    static void committed() {
        final long v = ++version;
        Looper main = Looper.getMainLooper();
        if (main == null || Looper.myLooper() == main) {
            mainVersion = v;
            CHANGES.onNext(v);
            return;
        }
        synchronized (Store.class) {
            if (mainHandler == null) mainHandler = new Handler(main);
        }
        mainHandler.post(() -> {
            mainVersion = Math.max(mainVersion, v);
            CHANGES.onNext(v);
        });
    }

    /** The version this thread's results show. */
    static long seenVersion() {
        Looper main = Looper.getMainLooper();
        return main != null && Looper.myLooper() == main ? mainVersion : version;
    }

    static void checkWrite() {
        if (!WRITE.isHeldByCurrentThread())
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
    }

    // ---- rows ----

    static List<RealmObject> rows(Class<?> cls) {
        synchronized (TABLES) {
            List<RealmObject> rows = TABLES.get(cls);
            return rows == null ? new ArrayList<RealmObject>() : new ArrayList<>(rows);
        }
    }

    private static List<RealmObject> table(Class<?> cls) {
        List<RealmObject> rows = TABLES.get(cls);
        if (rows == null) TABLES.put(cls, rows = new ArrayList<>());
        return rows;
    }

    static void delete(RealmObject obj) {
        checkWrite();
        synchronized (TABLES) {
            List<RealmObject> rows = TABLES.get(obj.getClass());
            if (rows != null) rows.remove(obj);
        }
        obj.realmDeleted = true;
    }

    static void deleteAll(Class<?> cls) {
        checkWrite();
        synchronized (TABLES) {
            for (Map.Entry<Class<?>, List<RealmObject>> e : TABLES.entrySet()) {
                if (cls != null && e.getKey() != cls) continue;
                for (RealmObject row : e.getValue()) row.realmDeleted = true;
                e.getValue().clear();
            }
        }
    }

    private static RealmObject findById(Class<?> cls, Object id) {
        Field key = field(cls, "id");
        if (key == null || id == null) return null;
        synchronized (TABLES) {
            for (RealmObject row : table(cls))
                if (id.equals(get(row, key))) return row;
        }
        return null;
    }

    private static void insert(RealmObject obj) {
        synchronized (TABLES) {
            table(obj.getClass()).add(obj);
        }
        obj.realmManaged = true;
        obj.realmDeleted = false;
    }

    private static <E> E newInstance(Class<E> cls) {
        try {
            java.lang.reflect.Constructor<E> c = cls.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot create " + cls.getName(), e);
        }
    }

    /** copyToRealmOrUpdate: the stored row with the same id takes the object's values, else a copy is stored. */
    @SuppressWarnings("unchecked")
    static <E> E copyOrUpdate(E obj, boolean update) {
        checkWrite();
        RealmObject src = (RealmObject) obj;
        if (src.realmManaged && !src.realmDeleted) return obj;
        Class<E> cls = (Class<E>) obj.getClass();
        RealmObject row = null;
        // With no field named id, the object is simply stored as a new row in this stub, whereas
        // Realm's copyToRealmOrUpdate throws IllegalArgumentException for a class that has no
        // primary key.
        Field key = field(cls, "id");
        if (key != null) {
            row = findById(cls, get(src, key));
            if (row != null && !update) throw new IllegalArgumentException("Primary key value already exists: " + get(src, key));
        }
        boolean fresh = row == null;
        if (fresh) row = (RealmObject) newInstance(cls);
        for (Field f : fields(cls)) {
            Object value = get(src, f);
            if (value instanceof RealmObject) value = copyOrUpdate(value, update);
            set(row, f, value);
        }
        if (fresh) insert(row);
        return (E) row;
    }

    /** copyFromRealm: an unmanaged copy of the row and of the rows it links to. */
    @SuppressWarnings("unchecked")
    static <E> E copyFrom(E obj) {
        // This stub copies any object without checking that it is managed or still valid, whereas
        // Realm's copyFromRealm throws IllegalArgumentException for an unmanaged or deleted
        // object.
        RealmObject copy = (RealmObject) newInstance(obj.getClass());
        for (Field f : fields(obj.getClass())) {
            Object value = get(obj, f);
            set(copy, f, value instanceof RealmObject ? copyFrom(value) : value);
        }
        return (E) copy;
    }

    /** createOrUpdateObjectFromJson: keys present in the JSON set the fields of the same name. */
    @SuppressWarnings("unchecked")
    static <E> E fromJson(Class<E> cls, JSONObject json) {
        checkWrite();
        Field key = field(cls, "id");
        RealmObject row = null;
        // A class with no id field gets a new row for every JSON object in this stub, whereas
        // Realm's createOrUpdateObjectFromJson throws IllegalArgumentException when the class has
        // no primary key.
        if (key != null && json.has("id")) row = findById(cls, convert(key.getType(), json.opt("id")));
        boolean fresh = row == null;
        if (fresh) row = (RealmObject) newInstance(cls);
        Iterator<String> names = json.keys();
        while (names.hasNext()) {
            String name = names.next();
            Field f = field(cls, name);
            if (f == null) continue;
            Object value = json.opt(name);
            if (RealmObject.class.isAssignableFrom(f.getType())) {
                value = value instanceof JSONObject ? fromJson(f.getType(), (JSONObject) value) : null;
            } else {
                value = convert(f.getType(), value);
                if (value == null && f.getType().isPrimitive()) continue;
            }
            set(row, f, value);
        }
        if (fresh) insert(row);
        return (E) row;
    }

    static <E> void fromJson(Class<E> cls, JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json != null) fromJson(cls, json);
        }
    }

    private static Object convert(Class<?> type, Object value) {
        if (value == null || value == JSONObject.NULL) return null;
        try {
            if (type == String.class) return String.valueOf(value);
            if (type == int.class || type == Integer.class)
                return value instanceof Number ? ((Number) value).intValue() : Integer.valueOf(value.toString().trim());
            if (type == long.class || type == Long.class)
                return value instanceof Number ? ((Number) value).longValue() : Long.valueOf(value.toString().trim());
            if (type == double.class || type == Double.class)
                return value instanceof Number ? ((Number) value).doubleValue() : Double.valueOf(value.toString().trim());
            if (type == float.class || type == Float.class)
                return value instanceof Number ? ((Number) value).floatValue() : Float.valueOf(value.toString().trim());
            if (type == boolean.class || type == Boolean.class)
                return value instanceof Boolean ? value : Boolean.valueOf(value.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
        return type.isInstance(value) ? value : null;
    }

    // ---- reflection ----

    static List<Field> fields(Class<?> cls) {
        synchronized (FIELDS) {
            List<Field> list = FIELDS.get(cls);
            if (list == null) {
                list = new ArrayList<>();
                for (Class<?> c = cls; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass())
                    for (Field f : c.getDeclaredFields()) {
                        int m = f.getModifiers();
                        if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
                        f.setAccessible(true);
                        list.add(f);
                    }
                FIELDS.put(cls, list);
            }
            return list;
        }
    }

    static Field field(Class<?> cls, String name) {
        for (Field f : fields(cls))
            if (f.getName().equals(name)) return f;
        return null;
    }

    static Object get(Object obj, Field f) {
        try {
            return f.get(obj);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Object obj, Field f, Object value) {
        try {
            if (value == null && f.getType().isPrimitive()) return;
            f.set(obj, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Value of a field path such as "media.id"; null when a link on the way is null. */
    static Object path(Object obj, String path) {
        for (String name : path.split("\\.")) {
            if (obj == null) return null;
            Field f = field(obj.getClass(), name);
            if (f == null) throw new IllegalArgumentException("Invalid field name: " + path);
            obj = get(obj, f);
        }
        return obj;
    }
}
