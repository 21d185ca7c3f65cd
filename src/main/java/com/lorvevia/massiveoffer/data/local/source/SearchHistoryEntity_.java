/*
 * Describes SearchHistoryEntity to ObjectBox: its stored name, its model entity id 4, its four
 * properties, and the cursor factory and id getter the store uses to write rows and identify them.
 * The static Property constants also serve as query conditions. Each EntityInfo getter returns one
 * of these static constants, so instances carry no state of their own.
 */
package com.lorvevia.massiveoffer.data.local.source;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox 自动生成元信息，用于实体创建、使用和查询构建。
 * <p>
 * 可以将实体属性用于查询的 QueryBuilder 条件：
 * <p>
 * Property&lt;SearchHistoryEntity&gt; property;
 * QueryBuilder&lt;SearchHistoryEntity&gt; queryBuilder = box.query(property.equal(1234));
 * <p>
 * 
 */
public final class SearchHistoryEntity_ implements EntityInfo<SearchHistoryEntity> {

    public static final String __DB_NAME = "SearchHistoryEntity";

    public static final int __ENTITY_ID = 4;

    public static final String __ENTITY_NAME = "SearchHistoryEntity";

    public static final Class<SearchHistoryEntity> __ENTITY_CLASS = SearchHistoryEntity.class;

    public static final CursorFactory<SearchHistoryEntity> __CURSOR_FACTORY = new SearchHistoryEntityCursor.Factory();

    @Internal
    static final SearchHistoryEntityIdGetter __ID_GETTER = new SearchHistoryEntityIdGetter();

    /**
     * Static fields initialize in text order, so this must come before the Property constants,
     * which take it as their owner; placed below them, they would receive null.
     */
    public final static SearchHistoryEntity_ __INSTANCE = new SearchHistoryEntity_();

    /**
     * The arguments are owner, ordinal (the index in __ALL_PROPERTIES), model property id, Java
     * type and name; content has ordinal 0 and id 1.
     */
    public final static Property<SearchHistoryEntity> content = new Property<>(__INSTANCE, 0, 1, String.class, "content");

    public final static Property<SearchHistoryEntity> time = new Property<>(__INSTANCE, 1, 2, long.class, "time");

    public final static Property<SearchHistoryEntity> accountId = new Property<>(__INSTANCE, 2, 3, long.class, "accountId");

    /**
     * The extra true flag marks this as the ID property, and __ID_PROPERTY points at it.
     */
    public final static Property<SearchHistoryEntity> id = new Property<>(__INSTANCE, 3, 4, long.class, "id", true, "id");

    @SuppressWarnings("unchecked")
    public final static Property<SearchHistoryEntity>[] __ALL_PROPERTIES = new Property[]{
            content,
            time,
            accountId,
            id
    };

    public final static Property<SearchHistoryEntity> __ID_PROPERTY = id;

    @Override
    public Class<SearchHistoryEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<SearchHistoryEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<SearchHistoryEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public IdGetter<SearchHistoryEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<SearchHistoryEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Internal
    static final class SearchHistoryEntityIdGetter implements IdGetter<SearchHistoryEntity> {
        @Override
        public long getId(SearchHistoryEntity object) {
            return object.getId();
        }
    }

}
