// Stand-in for Realm's io.realm.DynamicRealm under its shrunken name g (j() = getSchema()).
package io.realm;

public class g {
    private final ac schema = new ac();

    public ac j() {
        return schema;
    }
}
