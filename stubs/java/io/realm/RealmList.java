// Stand-in for Realm Java's RealmList (a model's list field): local, in memory, no network.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }
}
