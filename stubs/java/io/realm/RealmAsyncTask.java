// Stand-in for Realm Java's RealmAsyncTask (handle of an async transaction): local, no network.
package io.realm;

public interface RealmAsyncTask {
    void cancel();

    boolean isCancelled();
}
