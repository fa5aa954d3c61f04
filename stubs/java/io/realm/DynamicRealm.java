// Stand-in for Realm Java's DynamicRealm (the Realm a migration works on): local, in memory, no
// network.
package io.realm;

public class DynamicRealm {

    private final RealmSchema schema;

    DynamicRealm(RealmSchema schema) {
        this.schema = schema;
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
