// Stand-in for Realm's io.realm.RealmObjectSchema (b(name, type) = addField).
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

    public RealmObjectSchema b(String fieldName, Class<?> type) {
        fields.put(fieldName, type);
        return this;
    }
}
