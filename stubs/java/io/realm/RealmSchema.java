// Stand-in for Realm Java's RealmSchema: local, in memory, no network.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

public class RealmSchema {

    private final Map<String, RealmObjectSchema> classes = new LinkedHashMap<>();

    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }

    /**
     * Replaces a class of the same name, whereas Realm throws.
     */
    public RealmObjectSchema create(String className) {
        RealmObjectSchema objectSchema = new RealmObjectSchema();
        classes.put(className, objectSchema);
        return objectSchema;
    }
}
