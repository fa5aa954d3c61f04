// Stand-in for Realm Java's RealmModel (marks a model class): local, no network.
package io.realm;

public interface RealmModel {
}
