// Stand-in for Realm's io.realm.RealmSchema (native, cannot run here). The in-memory store takes its
// fields from the model classes, so the schema only records names.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

public class RealmSchema {
    private final Map<String, RealmObjectSchema> classes = new LinkedHashMap<>();

    public RealmObjectSchema get(String className) {
        RealmObjectSchema s = classes.get(className);
        if (s == null) classes.put(className, s = new RealmObjectSchema(className));
        return s;
    }
}
