// Stand-in for Realm Java's RealmMigration: local, no network.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
