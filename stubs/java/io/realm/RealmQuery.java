// Stand-in for Realm Java's RealmQuery: local, in memory, no network. Matches the stored
// objects that are instances of the queried class.
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<String> fieldNames = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        fieldNames.add(fieldName);
        values.add(value);
        return this;
    }

    public E findFirst() {
        List<E> found = find();
        return found.isEmpty() ? null : found.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(find());
    }

    private List<E> find() {
        List<E> found = new ArrayList<>();
        for (Object row : realm.rows(clazz)) {
            boolean matches = true;
            for (int i = 0; i < fieldNames.size() && matches; i++) {
                // An unknown field name fails only when a row is compared, so an empty store gives
                // no error, whereas Realm throws already in equalTo.
                matches = Objects.equals(Realm.fieldValue(row, fieldNames.get(i)), values.get(i));
            }
            if (matches) {
                found.add(clazz.cast(row));
            }
        }
        return found;
    }
}
