/*
 * Stands in for Realm Java's io.realm.Realm (io.realm:realm-android-library), whose native library
 * doesn't load on a desktop JVM: an in-memory store of RealmObjects, one table per class, keyed by the
 * field marked @PrimaryKey where the class has one. Storing an object stores the objects and lists of
 * objects it holds as well (a list field left null is stored empty, as Realm gives it); storing one
 * whose key is already there updates the stored one.
 */
package io.realm;

import io.realm.annotations.PrimaryKey;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    private static final Map<Class<?>, Map<Object, RealmObject>> TABLES = new HashMap<>();
    private static final ThreadLocal<Realm> INSTANCE = new ThreadLocal<>();
    private boolean inTransaction;

    /** The Realm of the calling thread; every call on one thread gives the same instance. */
    public static Realm getDefaultInstance() {
        Realm realm = INSTANCE.get();
        if (realm == null) {
            realm = new Realm();
            INSTANCE.set(realm);
        }
        return realm;
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction");
        }
        inTransaction = false;
    }

    public <E> RealmQuery<E> where(Class<E> type) {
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
        return store((E) unmanagedCopy(object, new IdentityHashMap<>()), new IdentityHashMap<>());
    }

    /** A copy of an unmanaged object and of the unmanaged objects and lists it holds; stored objects are kept. */
    @SuppressWarnings("unchecked")
    private static Object unmanagedCopy(Object value, IdentityHashMap<Object, Object> copies) {
        if (value instanceof List) {
            RealmList<Object> list = new RealmList<>();
            for (Object item : (List<Object>) value) {
                list.add(unmanagedCopy(item, copies));
            }
            return list;
        }
        if (!(value instanceof RealmObject) || ((RealmObject) value).realm != null || copies.containsKey(value)) {
            return copies.getOrDefault(value, value);
        }
        try {
            java.lang.reflect.Constructor<?> constructor = value.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            Object copy = constructor.newInstance();
            copies.put(value, copy);
            for (Field field : fields(value.getClass())) {
                write(copy, field, unmanagedCopy(read(value, field), copies));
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
