// Stand-in for Realm Java's RealmResults: local, in memory, no network. A snapshot of the
// objects a query matched.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {

    private final List<E> rows;

    RealmResults(List<E> rows) {
        this.rows = rows;
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }

    public E last() {
        return rows.get(rows.size() - 1);
    }
}
