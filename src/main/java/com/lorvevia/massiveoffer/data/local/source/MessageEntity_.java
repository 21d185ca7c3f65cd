/*
 * Holds the ObjectBox metadata for MessageEntity: entity id 1, the id getter, the cursor factory
 * and the Property list used by queries and by MessageEntityCursor. __INSTANCE is created before
 * the Property fields because each one is constructed with it. The entity and property ids here
 * must match the MessageEntity block in MyObjectBox.getModel.
 */
package com.lorvevia.massiveoffer.data.local.source;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "MessageEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class MessageEntity_ implements EntityInfo<MessageEntity> {

    public static final String __DB_NAME = "MessageEntity";
    /**
     * Matches messageEntity.id(1, …) in MyObjectBox; getEntityId returns the same literal.
     */
    public static final int __ENTITY_ID = 1;
    public static final String __ENTITY_NAME = "MessageEntity";

// @formatter:off
    public static final Class<MessageEntity> __ENTITY_CLASS = MessageEntity.class;
    public static final CursorFactory<MessageEntity> __CURSOR_FACTORY = new MessageEntityCursor.Factory();
    @Internal
    static final MessageEntityIdGetter __ID_GETTER = new MessageEntityIdGetter();
    public static final MessageEntity_ __INSTANCE = new MessageEntity_();

    /**
     * Ordinal and property id differ here. title is ordinal 0 but id 2, and the id property is
     * listed last, so it is ordinal 4 with id 1.
     */
    public static final Property<MessageEntity> title = new Property<>(__INSTANCE, 0, 2, String.class, "title");
    public static final Property<MessageEntity> description = new Property<>(__INSTANCE, 1, 3, String.class, "description");
    public static final Property<MessageEntity> utl = new Property<>(__INSTANCE, 2, 4, String.class, "utl");
    public static final Property<MessageEntity> time = new Property<>(__INSTANCE, 3, 5, long.class, "time");
    public static final Property<MessageEntity> id = new Property<>(__INSTANCE, 4, 1, long.class, "id", true, "id");
// @formatter:on

    @SuppressWarnings("unchecked")
    public static final Property<MessageEntity>[] __ALL_PROPERTIES = new Property[]{
            title,
            description,
            utl,
            time,
            id
    };

    public static final Property<MessageEntity> __ID_PROPERTY = id;

    @Internal
    static final class MessageEntityIdGetter implements IdGetter<MessageEntity> {
        /**
         * MessageEntityCursor.getId reads the entity's id through this getter.
         */
        public long getId(MessageEntity object) {
            return object.getId();
        }
    }

    @Override
    public Property<MessageEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public IdGetter<MessageEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<MessageEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public int getEntityId() {
        // A literal copy of __ENTITY_ID; keep both equal.
        return 1;
    }

    @Override
    public String getEntityName() {
        return "MessageEntity";
    }

    @Override
    public CursorFactory<MessageEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Class<MessageEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

}
