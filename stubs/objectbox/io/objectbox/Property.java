/* Stand-in for ObjectBox (io.objectbox) on Arm machines, where no Linux arm64 native library is served:
 * an in-memory store of just the members the app and its generated Java call. x86 builds use the real ObjectBox. */
package io.objectbox;

import java.lang.reflect.Field;

/** A property of an entity; the stand-in reads its value from the entity field of the same name. */
public class Property<ENTITY> {
    public final EntityInfo<ENTITY> entity;
    public final int ordinal;
    public final int id;
    public final Class<?> type;
    public final String name;
    public final boolean isId;

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name) {
        this(entity, ordinal, id, type, name, false);
    }

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name, boolean isId) {
        this.entity = entity;
        this.ordinal = ordinal;
        this.id = id;
        this.type = type;
        this.name = name;
        this.isId = isId;
    }

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name, boolean isId,
                    String dbName) {
        this(entity, ordinal, id, type, name, isId);
    }

    public static Object valueOf(Property<?> property, Object object) {
        return property.valueOf(object);
    }

    Object valueOf(Object object) {
        try {
            Field field = object.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No field " + name + " on " + object.getClass(), e);
        }
    }

    public void setValue(Object object, Object value) {
        try {
            Field field = object.getClass().getDeclaredField(name);
            field.setAccessible(true);
            field.set(object, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No field " + name + " on " + object.getClass(), e);
        }
    }
}
