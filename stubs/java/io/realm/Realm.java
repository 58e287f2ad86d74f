// Stand-in for Realm's io.realm.Realm (native, cannot run here). Every instance works on the one
// in-memory Store of this process.
package io.realm;

import android.content.Context;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Realm implements java.io.Closeable {
    private static RealmConfiguration defaultConfiguration;
    private static Context applicationContext;
    private static java.io.File dataDir;

    private boolean inTransaction;
    private boolean closed;
    private Map<Class<?>, List<RealmObject>> before;

    Realm() {
    }

    public static synchronized void init(Context context) {
        // Unlike Realm, whose init also installs a default configuration, this init leaves
        // getDefaultConfiguration unchanged.
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The store belongs to the app's data folder: an app started on another (fresh) one starts empty.
        java.io.File dir = applicationContext.getFilesDir();
        if (!dir.equals(dataDir)) {
            Store.restore(new java.util.LinkedHashMap<>());
            dataDir = dir;
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        defaultConfiguration = configuration;
    }

    public static RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public static Realm getDefaultInstance() {
        // Each call gives a new open instance without checking init, unlike Realm, which throws
        // when no default configuration is set.
        return new Realm();
    }

    // ---- transactions ----

    public void beginTransaction() {
        checkOpen();
        if (inTransaction) throw new IllegalStateException("The Realm is already in a write transaction.");
        Store.WRITE.lock();
        inTransaction = true;
        before = Store.snapshot();
    }

    public void commitTransaction() {
        endTransaction();
        if (Store.WRITE.getHoldCount() == 0) Store.committed();
    }

    /** Puts the stored rows back as they were at beginTransaction (field edits made meanwhile stay). */
    public void cancelTransaction() {
        Store.restore(before);
        endTransaction();
    }

    private void endTransaction() {
        if (!inTransaction) throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        inTransaction = false;
        before = null;
        Store.WRITE.unlock();
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException e) {
            if (inTransaction) cancelTransaction();
            throw e;
        }
        commitTransaction();
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    @Override
    public void close() {
        if (inTransaction) cancelTransaction();
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    private void checkOpen() {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed.");
    }

    // ---- data ----

    public <E> RealmQuery<E> where(Class<E> cls) {
        checkOpen();
        return new RealmQuery<E>(cls);
    }

    /**
     * These writes check neither an open transaction nor closing, unlike Realm, which throws
     * IllegalStateException outside a write transaction.
     */
    public <E extends RealmObject> E copyToRealm(E obj) { return Store.copyOrUpdate(obj, false); }
    public <E extends RealmObject> E copyToRealmOrUpdate(E obj) { return Store.copyOrUpdate(obj, true); }
    public <E extends RealmObject> E copyFromRealm(E obj) { checkOpen(); return Store.copyFrom(obj); }
    public <E> E createOrUpdateObjectFromJson(Class<E> cls, JSONObject json) { return Store.fromJson(cls, json); }
    public <E> void createOrUpdateAllFromJson(Class<E> cls, JSONArray json) { Store.fromJson(cls, json); }
    public void delete(Class<?> cls) { Store.deleteAll(cls); }
    public void deleteAll() { Store.deleteAll(null); }
}
