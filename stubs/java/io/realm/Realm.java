// Stand-in for Realm Java's Realm: local, in memory, no native libraries, no network.
package io.realm;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import io.realm.annotations.PrimaryKey;

/**
 * Every configuration name has one process-wide store (class -> stored objects), shared by all
 * instances opened on it. Objects written with copyToRealm/insertOrUpdate are copied in (with
 * their linked models, each stored as a row of its own class); copyFromRealm hands out detached
 * copies. A transaction holds the store's lock, so writes are serialized as in Realm.
 */
public class Realm {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static final Map<String, Map<Class<?>, List<Object>>> STORES = new HashMap<>();
    private static final ExecutorService ASYNC = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "realm-async-transaction");
        thread.setDaemon(true);
        return thread;
    });
    private static RealmConfiguration defaultConfiguration;

    private final RealmConfiguration configuration;
    private final Map<Class<?>, List<Object>> store;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        synchronized (STORES) {
            Map<Class<?>, List<Object>> existing = STORES.get(configuration.name);
            if (existing == null) {
                existing = new LinkedHashMap<>();
                STORES.put(configuration.name, existing);
            }
            this.store = existing;
        }
    }

    public static synchronized void init(Context context) {
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(configuration);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Unlike Realm, which cancels the transaction and discards its writes when execute throws,
     * this stub keeps every write made before the exception. It also allows a nested call, because
     * the store lock is reentrant, where Realm throws because a write transaction is already open.
     */
    public void executeTransaction(Transaction transaction) {
        synchronized (store) {
            transaction.execute(this);
        }
    }

    /**
     * A failing transaction is only logged here, and any writes it made before failing remain in
     * the store, whereas Realm rolls it back.
     */
    public RealmAsyncTask executeTransactionAsync(final Transaction transaction) {
        final Future<?> future = ASYNC.submit(() -> {
            try {
                Realm.getInstance(configuration).executeTransaction(transaction);
            } catch (RuntimeException e) {
                Log.e("Realm", "async transaction failed", e);
            }
        });
        return new RealmAsyncTask() {
            @Override
            public void cancel() {
                future.cancel(false);
            }

            @Override
            public boolean isCancelled() {
                return future.isCancelled();
            }
        };
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealm(E object) {
        synchronized (store) {
            return (E) copy(object, new IdentityHashMap<>(), true);
        }
    }

    public void insertOrUpdate(RealmModel object) {
        synchronized (store) {
            copy(object, new IdentityHashMap<>(), true);
        }
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        synchronized (store) {
            return (E) copy(realmObject, new IdentityHashMap<>(), false);
        }
    }

    public void delete(Class<? extends RealmModel> clazz) {
        synchronized (store) {
            Iterator<Class<?>> types = store.keySet().iterator();
            while (types.hasNext()) {
                if (clazz.isAssignableFrom(types.next())) {
                    types.remove();
                }
            }
        }
    }

    /**
     * Does nothing, so the instance stays usable after close, whereas Realm releases it and throws
     * IllegalStateException on any later use.
     */
    public void close() {
    }

    /** The stored objects that are instances of clazz, as a snapshot. */
    List<Object> rows(Class<?> clazz) {
        List<Object> rows = new ArrayList<>();
        synchronized (store) {
            for (Map.Entry<Class<?>, List<Object>> entry : store.entrySet()) {
                if (clazz.isAssignableFrom(entry.getKey())) {
                    rows.addAll(entry.getValue());
                }
            }
        }
        return rows;
    }

    /** Removes the stored object (by identity) from whichever store holds it. */
    static void remove(Object object) {
        List<Map<Class<?>, List<Object>>> stores;
        synchronized (STORES) {
            stores = new ArrayList<>(STORES.values());
        }
        for (Map<Class<?>, List<Object>> each : stores) {
            synchronized (each) {
                List<Object> rows = each.get(object.getClass());
                if (rows != null) {
                    for (int i = 0; i < rows.size(); i++) {
                        if (rows.get(i) == object) {
                            rows.remove(i);
                            return;
                        }
                    }
                }
            }
        }
    }

    static Object fieldValue(Object object, String name) {
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '"
                + object.getClass().getSimpleName() + "'.");
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private boolean isStored(Object object) {
        List<Object> rows = store.get(object.getClass());
        if (rows != null) {
            for (Object row : rows) {
                if (row == object) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Copies a model and the models it links to. With toStore, each copy becomes a stored row;
     * a row with the same @PrimaryKey value is updated in place instead.
     */
    private Object copy(Object source, Map<Object, Object> copies, boolean toStore) {
        if (source == null) {
            return null;
        }
        if (toStore && isStored(source)) {
            return source;
        }
        Object done = copies.get(source);
        if (done != null) {
            return done;
        }
        Class<?> type = source.getClass();
        Object target;
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            target = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type.getName() + " needs a constructor without arguments", e);
        }
        copies.put(source, target);
        List<Field> fields = fields(type);
        try {
            for (Field field : fields) {
                field.set(target, copyValue(field.get(source), copies, toStore));
            }
            if (!toStore) {
                return target;
            }
            List<Object> rows = store.get(type);
            if (rows == null) {
                rows = new ArrayList<>();
                store.put(type, rows);
            }
            Field key = primaryKey(fields);
            if (key != null) {
                Object keyValue = key.get(target);
                for (Object row : rows) {
                    if (Objects.equals(key.get(row), keyValue)) {
                        for (Field field : fields) {
                            field.set(row, field.get(target));
                        }
                        copies.put(source, row);
                        return row;
                    }
                }
            }
            rows.add(target);
            return target;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object copyValue(Object value, Map<Object, Object> copies, boolean toStore) {
        if (value instanceof RealmModel) {
            return copy(value, copies, toStore);
        }
        if (value instanceof List) {
            List<Object> list = value instanceof RealmList ? new RealmList<>() : new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(copyValue(item, copies, toStore));
            }
            return list;
        }
        return value;
    }

    private static Field primaryKey(List<Field> fields) {
        for (Field field : fields) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }
}
