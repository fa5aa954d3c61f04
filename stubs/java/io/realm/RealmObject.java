// Stand-in for Realm Java's RealmObject (model base class): local, in memory, no network.
package io.realm;

public abstract class RealmObject implements RealmModel {

    public final void deleteFromRealm() {
        Realm.remove(this);
    }
}
