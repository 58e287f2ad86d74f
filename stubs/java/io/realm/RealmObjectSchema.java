// Stand-in for Realm's io.realm.RealmObjectSchema (native, cannot run here).
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

public class RealmObjectSchema {
    private final String className;
    private final Map<String, Class<?>> fields = new LinkedHashMap<>();

    RealmObjectSchema(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> type) {
        // A repeated name overwrites; Realm throws IllegalArgumentException instead.
        fields.put(fieldName, type);
        return this;
    }
}
