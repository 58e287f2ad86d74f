// Stand-in for AFinal's FinalDb (net.tsz.afinal, not served): stores plain Java objects in SQLite. A
// class's table is its @Table name (else the class name with '.' as '_'), made on first use; its columns
// are the instance fields of simple types (String, numbers, boolean, Date) not marked @Transient, named
// as the fields; the key is the @Id field (else a field "id" or "_id"), auto-numbered when it is an
// int/long. Values always travel as SQL parameters; the where-clauses of deleteByWhere / findAllByWhere
// are the callers' SQL.
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

public class FinalDb {
    private static final String DEFAULT_NAME = "afinal.db";
    private static final Map<String, FinalDb> INSTANCES = new HashMap<>();

    private final SQLiteDatabase db;
    private final Set<String> checkedTables = new HashSet<>();
    private final Map<Class<?>, Entity> entities = new HashMap<>();

    private FinalDb(Context context, String dbName, int version) {
        db = context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
        // A changed version is only recorded here; the library, given no update listener, drops
        // all its tables when the version changes.
        if (db.getVersion() != version) db.setVersion(version);
    }

    public static FinalDb create(Context context) {
        return create(context, DEFAULT_NAME, 1);
    }

    public static FinalDb create(Context context, int dbVersion) {
        return create(context, DEFAULT_NAME, dbVersion);
    }

    public static FinalDb create(Context context, String dbName) {
        return create(context, dbName, 1);
    }

    /**
     * The debug flag is ignored here; in the library it turns on logging of the SQL it runs.
     */
    public static FinalDb create(Context context, boolean isDebug) {
        return create(context);
    }

    public static synchronized FinalDb create(Context context, String dbName, int dbVersion) {
        FinalDb instance = INSTANCES.get(dbName);
        if (instance == null) {
            instance = new FinalDb(context, dbName, dbVersion);
            INSTANCES.put(dbName, instance);
        }
        return instance;
    }

    public SQLiteDatabase getDb() {
        return db;
    }

    public void execSql(String sql) {
        db.execSQL(sql);
    }

    public synchronized void save(Object entity) {
        insert(entity);
    }

    /** Saves and writes the new auto-numbered key back into the object. */
    public synchronized boolean saveBindId(Object entity) {
        Entity info = entity(entity.getClass());
        long rowId = insert(entity);
        if (rowId == -1) return false;
        if (info.autoId) {
            try {
                Class<?> type = info.id.getType();
                if (type == int.class || type == Integer.class) info.id.set(entity, (int) rowId);
                else info.id.set(entity, rowId);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return true;
    }

    private long insert(Object entity) {
        Entity info = entity(entity.getClass());
        ContentValues values = info.values(entity, !info.autoId || info.hasId(entity));
        return db.insert(info.table, null, values);
    }

    public synchronized void update(Object entity) {
        Entity info = entity(entity.getClass());
        db.update(info.table, info.values(entity, false), info.idColumn + " = ?", new String[]{info.idValue(entity)});
    }

    public synchronized void update(Object entity, String strWhere) {
        Entity info = entity(entity.getClass());
        db.update(info.table, info.values(entity, false), strWhere, null);
    }

    /** Deletes the object's row; given a Class, deletes every row of that class. */
    public synchronized void delete(Object entity) {
        if (entity instanceof Class) {
            deleteAll((Class<?>) entity);
            return;
        }
        Entity info = entity(entity.getClass());
        db.delete(info.table, info.idColumn + " = ?", new String[]{info.idValue(entity)});
    }

    public synchronized void deleteById(Class<?> clazz, Object id) {
        Entity info = entity(clazz);
        db.delete(info.table, info.idColumn + " = ?", new String[]{String.valueOf(id)});
    }

    public synchronized void deleteByWhere(Class<?> clazz, String strWhere) {
        db.delete(entity(clazz).table, strWhere, null);
    }

    public synchronized void deleteAll(Class<?> clazz) {
        db.delete(entity(clazz).table, null, null);
    }

    public synchronized <T> T findById(Object id, Class<T> clazz) {
        Entity info = entity(clazz);
        List<T> found = query(clazz, "SELECT * FROM " + info.table + " WHERE " + info.idColumn + " = ?",
                new String[]{String.valueOf(id)});
        return found.isEmpty() ? null : found.get(0);
    }

    public synchronized <T> List<T> findAll(Class<T> clazz) {
        return query(clazz, "SELECT * FROM " + entity(clazz).table, null);
    }

    public synchronized <T> List<T> findAll(Class<T> clazz, String orderBy) {
        return query(clazz, "SELECT * FROM " + entity(clazz).table + " ORDER BY " + orderBy, null);
    }

    public synchronized <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
        return query(clazz, "SELECT * FROM " + entity(clazz).table + " WHERE " + strWhere, null);
    }

    public synchronized <T> List<T> findAllByWhere(Class<T> clazz, String strWhere, String orderBy) {
        return query(clazz, "SELECT * FROM " + entity(clazz).table + " WHERE " + strWhere + " ORDER BY " + orderBy, null);
    }

    private <T> List<T> query(Class<T> clazz, String sql, String[] args) {
        Entity info = entity(clazz);
        List<T> result = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(sql, args)) {
            while (cursor.moveToNext()) result.add(clazz.cast(info.read(cursor)));
        }
        return result;
    }

    private Entity entity(Class<?> clazz) {
        Entity info = entities.get(clazz);
        if (info == null) {
            info = new Entity(clazz);
            entities.put(clazz, info);
        }
        if (checkedTables.add(info.table)) info.createTable(db);
        return info;
    }

    private static final class Entity {
        final Class<?> clazz;
        final String table;
        final List<Field> columns = new ArrayList<>();
        final Field id;
        final String idColumn;
        final boolean autoId;

        Entity(Class<?> clazz) {
            this.clazz = clazz;
            Table annotation = clazz.getAnnotation(Table.class);
            table = annotation != null && !annotation.name().isEmpty() ? annotation.name() : clazz.getName().replace('.', '_');
            Field key = null;
            for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                            || field.isAnnotationPresent(Transient.class) || !simple(field.getType())) continue;
                    field.setAccessible(true);
                    if (field.isAnnotationPresent(Id.class)) key = field;
                    columns.add(field);
                }
            }
            if (key == null) {
                for (Field field : columns) {
                    if (field.getName().equals("id") || field.getName().equals("_id")) key = field;
                }
            }
            // The library reports a missing key with its own DbException rather than
            // IllegalArgumentException.
            if (key == null) throw new IllegalArgumentException(clazz + " has no @Id field");
            id = key;
            Id idAnnotation = key.getAnnotation(Id.class);
            idColumn = idAnnotation != null && !idAnnotation.column().isEmpty() ? idAnnotation.column() : key.getName();
            Class<?> type = key.getType();
            autoId = type == int.class || type == Integer.class || type == long.class || type == Long.class;
        }

        static boolean simple(Class<?> type) {
            return type.isPrimitive() || type == String.class || type == Integer.class || type == Long.class
                    || type == Short.class || type == Float.class || type == Double.class || type == Boolean.class
                    || type == Date.class || type == java.sql.Date.class;
        }

        static String sqlType(Class<?> type) {
            if (type == String.class || type == char.class) return "TEXT";
            if (type == float.class || type == Float.class || type == double.class || type == Double.class) return "REAL";
            return "INTEGER";
        }

        String column(Field field) {
            return field == id ? idColumn : field.getName();
        }

        void createTable(SQLiteDatabase db) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
            sql.append(idColumn).append(autoId ? " INTEGER PRIMARY KEY AUTOINCREMENT" : " TEXT PRIMARY KEY");
            for (Field field : columns) {
                if (field != id) sql.append(", \"").append(field.getName()).append("\" ").append(sqlType(field.getType()));
            }
            db.execSQL(sql.append(')').toString());
        }

        boolean hasId(Object entity) {
            try {
                Object value = id.get(entity);
                return value != null && ((Number) value).longValue() != 0;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        String idValue(Object entity) {
            try {
                return String.valueOf(id.get(entity));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        ContentValues values(Object entity, boolean withId) {
            ContentValues values = new ContentValues();
            try {
                for (Field field : columns) {
                    if (field == id && !withId) continue;
                    Object value = field.get(entity);
                    String name = '"' + column(field) + '"';
                    if (value == null) values.putNull(name);
                    else if (value instanceof Boolean) values.put(name, (Boolean) value ? 1 : 0);
                    else if (value instanceof Date) values.put(name, ((Date) value).getTime());
                    else if (value instanceof Float || value instanceof Double) values.put(name, ((Number) value).doubleValue());
                    else if (value instanceof Number) values.put(name, ((Number) value).longValue());
                    else values.put(name, value.toString());
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            return values;
        }

        Object read(Cursor cursor) {
            try {
                java.lang.reflect.Constructor<?> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                Object entity = constructor.newInstance();
                for (Field field : columns) {
                    int index = cursor.getColumnIndex(column(field));
                    if (index < 0 || cursor.isNull(index)) continue;
                    Class<?> type = field.getType();
                    if (type == String.class) field.set(entity, cursor.getString(index));
                    else if (type == int.class || type == Integer.class) field.set(entity, cursor.getInt(index));
                    else if (type == long.class || type == Long.class) field.set(entity, cursor.getLong(index));
                    else if (type == short.class || type == Short.class) field.set(entity, cursor.getShort(index));
                    else if (type == byte.class) field.set(entity, (byte) cursor.getInt(index));
                    else if (type == float.class || type == Float.class) field.set(entity, cursor.getFloat(index));
                    else if (type == double.class || type == Double.class) field.set(entity, cursor.getDouble(index));
                    else if (type == boolean.class || type == Boolean.class) field.set(entity, readBoolean(cursor.getString(index)));
                    else if (type == char.class) field.set(entity, cursor.getString(index).isEmpty() ? '\0' : cursor.getString(index).charAt(0));
                    else if (type == Date.class) field.set(entity, new Date(cursor.getLong(index)));
                    else if (type == java.sql.Date.class) field.set(entity, new java.sql.Date(cursor.getLong(index)));
                }
                return entity;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot read " + clazz, e);
            }
        }

        static boolean readBoolean(String text) {
            return "1".equals(text) || "true".equalsIgnoreCase(text);
        }
    }
}
