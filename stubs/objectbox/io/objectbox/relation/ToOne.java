/* Stand-in for ObjectBox (io.objectbox) on Arm machines, where no Linux arm64 native library is served:
 * an in-memory store of just the members the app and its generated Java call. x86 builds use the real ObjectBox. */
package io.objectbox.relation;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;

import java.lang.reflect.Field;

/** A reference to one target entity by its id; resolved through the store the source was put in. */
public class ToOne<TARGET> {
    private final Object entity;
    private final RelationInfo<Object, TARGET> relationInfo;
    private TARGET target;
    private long targetId;

    @SuppressWarnings("unchecked")
    public ToOne(Object sourceEntity, RelationInfo<?, TARGET> relationInfo) {
        this.entity = sourceEntity;
        this.relationInfo = (RelationInfo<Object, TARGET>) relationInfo;
    }

    public TARGET getTarget() {
        if (target == null && targetId != 0) {
            BoxStore store = storeOf(entity);
            if (store != null) {
                target = store.boxFor(relationInfo.targetInfo.getEntityClass()).get(targetId);
            }
        }
        return target;
    }

    public void setTarget(TARGET target) {
        this.target = target;
        this.targetId = target == null ? 0 : relationInfo.targetInfo.getIdGetter().getId(target);
    }

    public long getTargetId() {
        if (target != null) {
            long id = relationInfo.targetInfo.getIdGetter().getId(target);
            if (id != 0) {
                targetId = id;
            }
        }
        return targetId;
    }

    /** True when a new target (id 0) must be put before the source. */
    public boolean internalRequiresPutTarget() {
        return target != null && relationInfo.targetInfo.getIdGetter().getId(target) == 0;
    }

    public void internalPutTarget(Cursor<TARGET> targetCursor) {
        throw new UnsupportedOperationException("not used by the in-memory store");
    }

    private static BoxStore storeOf(Object entity) {
        try {
            Field field = entity.getClass().getDeclaredField("__boxStore");
            field.setAccessible(true);
            return (BoxStore) field.get(entity);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** Puts a new target into its box, as the real store does when the source is put. */
    public static void putNewTargets(BoxStore store, Object source) {
        for (Class<?> c = source.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!ToOne.class.isAssignableFrom(field.getType())) continue;
                try {
                    field.setAccessible(true);
                    ToOne<?> toOne = (ToOne<?>) field.get(source);
                    if (toOne != null) toOne.putTargetIn(store);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private void putTargetIn(BoxStore store) {
        if (internalRequiresPutTarget()) {
            store.boxFor(relationInfo.targetInfo.getEntityClass()).put(target);
        }
        getTargetId();
    }
}
