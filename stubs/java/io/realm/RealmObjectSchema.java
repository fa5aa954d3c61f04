// Stand-in for Realm Java's RealmObjectSchema: local, in memory, no network. Keeps each field's
// name and type (a Java class, or the linked class schema).
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

public class RealmObjectSchema {

    private final Map<String, Object> fields = new LinkedHashMap<>();

    public boolean hasField(String fieldName) {
        return fields.containsKey(fieldName);
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        fields.put(fieldName, fieldType);
        return this;
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        fields.put(fieldName, objectSchema);
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        fields.put(fieldName, objectSchema);
        return this;
    }
}
