/*
 * Stands in for Realm Java's io.realm.Realm (io.realm:realm-android-library), whose native library
 * doesn't load on a desktop JVM: an in-memory store of RealmObjects, one table per class, keyed by the
 * field marked @PrimaryKey where the class has one. Storing an object stores the objects and lists of
 * objects it holds as well (a list field left null is stored empty, as Realm gives it); storing one
 * whose key is already there updates the stored one. Each getDefaultInstance() holds the thread's
 * instance once more and each close() gives one back; with the last, the instance is closed.
 */
package io.realm;

import io.realm.annotations.PrimaryKey;
import java.io.Closeable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm implements Closeable {
    private static final Map<Class<?>, Map<Object, RealmObject>> TABLES = new HashMap<>();
    private static final ThreadLocal<Realm> INSTANCE = new ThreadLocal<>();
    private boolean inTransaction;
    private int references;
    /** What was stored when the transaction began, for cancelTransaction(): each table, each row's fields and Realm, each list's items. */
    private final Map<Class<?>, Map<Object, RealmObject>> tablesBefore = new HashMap<>();
    private final Map<RealmObject, Object[]> rowsBefore = new IdentityHashMap<>();
    private final Map<RealmObject, Realm> realmsBefore = new IdentityHashMap<>();
    private final Map<List<Object>, List<Object>> listsBefore = new IdentityHashMap<>();

    /** The Realm of the calling thread; every call on one thread gives the same instance. */
    public static Realm getDefaultInstance() {
        Realm realm = INSTANCE.get();
        if (realm == null) {
            realm = new Realm();
            INSTANCE.set(realm);
        }
        realm.references++;
        return realm;
    }

    @Override
    public void close() {
        if (--realm().references == 0) {
            INSTANCE.remove();
        }
    }

    private Realm realm() {
        if (references == 0) {
            throw new IllegalStateException("This Realm instance has already been closed");
        }
        return this;
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    @SuppressWarnings("unchecked")
    public void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        inTransaction = true;
        synchronized (TABLES) {
            tablesBefore.clear();
            rowsBefore.clear();
            realmsBefore.clear();
            listsBefore.clear();
            for (Map.Entry<Class<?>, Map<Object, RealmObject>> table : TABLES.entrySet()) {
                tablesBefore.put(table.getKey(), new LinkedHashMap<>(table.getValue()));
                for (RealmObject row : table.getValue().values()) {
                    List<Field> fields = fields(row.getClass());
                    Object[] values = new Object[fields.size()];
                    for (int i = 0; i < values.length; i++) {
                        values[i] = read(row, fields.get(i));
                        if (values[i] instanceof List) {
                            listsBefore.put((List<Object>) values[i], new ArrayList<>((List<Object>) values[i]));
                        }
                    }
                    rowsBefore.put(row, values);
                    realmsBefore.put(row, row.realm);
                }
            }
        }
    }

    /** Ends the transaction and undoes its changes: the stored objects and their fields are as they were when it began. */
    public void cancelTransaction() {
        checkInTransaction();
        synchronized (TABLES) {
            for (Map<Object, RealmObject> table : TABLES.values()) {
                for (RealmObject row : table.values()) {
                    row.realm = null;
                }
            }
            TABLES.clear();
            TABLES.putAll(tablesBefore);
            for (Map.Entry<RealmObject, Object[]> row : rowsBefore.entrySet()) {
                List<Field> fields = fields(row.getKey().getClass());
                for (int i = 0; i < fields.size(); i++) {
                    write(row.getKey(), fields.get(i), row.getValue()[i]);
                }
                row.getKey().realm = realmsBefore.get(row.getKey());
            }
            for (Map.Entry<List<Object>, List<Object>> list : listsBefore.entrySet()) {
                list.getKey().clear();
                list.getKey().addAll(list.getValue());
            }
        }
        inTransaction = false;
    }

    public void commitTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction");
        }
        inTransaction = false;
    }

    public <E> RealmQuery<E> where(Class<E> type) {
        realm();
        return new RealmQuery<>(type);
    }

    /**
     * Stores a copy of the object and all it holds, as Realm does: the object handed in stays unmanaged.
     * An object with a stored key updates that one, which is returned.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        if (keyField(object.getClass()) == null) {
            throw new IllegalArgumentException(object.getClass().getSimpleName() + " has no primary key");
        }
        return store((E) copy(object, new IdentityHashMap<>(), false), new IdentityHashMap<>());
    }

    /** An unmanaged copy of a stored object and of all it holds. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyFromRealm(E object) {
        return (E) copy(object, new IdentityHashMap<>(), true);
    }

    /** Unmanaged copies of the stored objects and of all they hold. */
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copyFromRealm(object));
        }
        return copies;
    }

    /**
     * A copy of the object and of the objects and lists it holds; stored objects are kept as they are
     * unless stored is set.
     */
    @SuppressWarnings("unchecked")
    private static Object copy(Object value, IdentityHashMap<Object, Object> copies, boolean stored) {
        if (value instanceof List) {
            RealmList<Object> list = new RealmList<>();
            for (Object item : (List<Object>) value) {
                list.add(copy(item, copies, stored));
            }
            return list;
        }
        if (!(value instanceof RealmObject) || (((RealmObject) value).realm != null && !stored) || copies.containsKey(value)) {
            return copies.getOrDefault(value, value);
        }
        try {
            java.lang.reflect.Constructor<?> constructor = value.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            Object copy = constructor.newInstance();
            copies.put(value, copy);
            for (Field field : fields(value.getClass())) {
                write(copy, field, copy(read(value, field), copies, stored));
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void delete(Class<? extends RealmObject> type) {
        checkInTransaction();
        synchronized (TABLES) {
            Map<Object, RealmObject> table = TABLES.remove(type);
            if (table != null) {
                for (RealmObject row : table.values()) {
                    row.realm = null;
                }
            }
        }
    }

    public void deleteAll() {
        checkInTransaction();
        synchronized (TABLES) {
            for (Class<?> type : new ArrayList<>(TABLES.keySet())) {
                delete(type.asSubclass(RealmObject.class));
            }
        }
    }

    void remove(RealmObject object) {
        checkInTransaction();
        synchronized (TABLES) {
            Map<Object, RealmObject> table = TABLES.get(object.getClass());
            if (table != null) {
                table.values().remove(object);
            }
            object.realm = null;
        }
    }

    private void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction");
        }
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmObject> E store(E object, IdentityHashMap<Object, Object> seen) {
        if (seen.put(object, object) != null) {
            return object;
        }
        synchronized (TABLES) {
            for (Field field : fields(object.getClass())) {
                Object value = read(object, field);
                if (value == null && field.getType() == RealmList.class) {
                    // A stored object's list field is never null in Realm: an empty list.
                    write(object, field, new RealmList<>());
                } else if (value instanceof RealmObject) {
                    write(object, field, store((RealmObject) value, seen));
                } else if (value instanceof List) {
                    List<Object> list = (List<Object>) value;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i) instanceof RealmObject) {
                            list.set(i, store((RealmObject) list.get(i), seen));
                        }
                    }
                }
            }
            Map<Object, RealmObject> table = TABLES.computeIfAbsent(object.getClass(), c -> new LinkedHashMap<>());
            Field key = keyField(object.getClass());
            Object id = key == null ? object : read(object, key);
            RealmObject stored = table.get(id);
            if (stored != null && stored != object) {
                for (Field field : fields(object.getClass())) {
                    write(stored, field, read(object, field));
                }
                return (E) stored;
            }
            table.put(id, object);
            object.realm = this;
            return object;
        }
    }

    /** A snapshot of the stored objects of one class, in the order they were first stored. */
    static List<Object> rows(Class<?> type) {
        synchronized (TABLES) {
            Map<Object, RealmObject> table = TABLES.get(type);
            return table == null ? new ArrayList<>() : new ArrayList<>(table.values());
        }
    }

    static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Field keyField(Class<?> type) {
        for (Field field : fields(type)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    /** The value of a field, or of a path of fields such as "product.id"; null where a step is null. */
    static Object value(Object object, String path) {
        for (String name : path.split("\\.")) {
            if (object == null) {
                return null;
            }
            Field found = null;
            for (Field field : fields(object.getClass())) {
                if (field.getName().equals(name)) {
                    found = field;
                    break;
                }
            }
            if (found == null) {
                throw new IllegalArgumentException("No field '" + name + "' in " + object.getClass().getSimpleName());
            }
            object = read(object, found);
        }
        return object;
    }

    private static Object read(Object object, Field field) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Object object, Field field, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
