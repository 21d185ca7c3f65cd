/* Stand-in for ObjectBox (io.objectbox) on Arm machines, where no Linux arm64 native library is served:
 * an in-memory store of just the members the app and its generated Java call. x86 builds use the real ObjectBox. */
package io.objectbox;

import io.objectbox.query.QueryBuilder;
import io.objectbox.relation.ToOne;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/** The objects of one entity, kept by id; a put of an object with id 0 assigns the next id. */
public class Box<T> {
    private final BoxStore store;
    private final EntityInfo<T> info;
    private final TreeMap<Long, T> objects = new TreeMap<>();
    private long lastId;

    Box(BoxStore store, EntityInfo<T> info) {
        this.store = store;
        this.info = info;
    }

    public long put(T object) {
        ToOne.putNewTargets(store, object);
        long id = info.getIdGetter().getId(object);
        synchronized (this) {
            if (id == 0) {
                id = ++lastId;
                info.getIdProperty().setValue(object, id);
            } else {
                lastId = Math.max(lastId, id);
            }
            objects.put(id, object);
        }
        attach(object);
        return id;
    }

    public synchronized T get(long id) {
        return objects.get(id);
    }

    public synchronized List<T> getAll() {
        return new ArrayList<>(objects.values());
    }

    public synchronized void remove(T object) {
        objects.remove(info.getIdGetter().getId(object));
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    private void attach(T object) {
        try {
            Field field = object.getClass().getDeclaredField("__boxStore");
            field.setAccessible(true);
            field.set(object, store);
        } catch (NoSuchFieldException e) {
            // entities without relations keep no store
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
