/*
 * Describes UserInfoEntity to ObjectBox: its stored name, its model entity id 3, its twelve
 * properties, and the cursor factory and id getter used to write rows and identify them.
 * UserInfoEntityCursor reads __ID_GETTER and each property's model id from this class to build its
 * put calls. The public Property constants also serve as query conditions, and every EntityInfo
 * getter returns one of these static constants.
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
 * Property&lt;UserInfoEntity&gt; property;
 * QueryBuilder&lt;UserInfoEntity&gt; queryBuilder = box.query(property.equal(1234));
 * <p>
 * 
 */
public final class UserInfoEntity_ implements EntityInfo<UserInfoEntity> {

    public static final String __DB_NAME = "UserInfoEntity";

    public static final int __ENTITY_ID = 3;

    public static final String __ENTITY_NAME = "UserInfoEntity";

    public static final Class<UserInfoEntity> __ENTITY_CLASS = UserInfoEntity.class;

    /**
     * Creating the nested Factory ties this metadata to UserInfoEntityCursor, which the store uses
     * to write this entity.
     */
    public static final CursorFactory<UserInfoEntity> __CURSOR_FACTORY = new UserInfoEntityCursor.Factory();

    @Internal
    static final UserInfoEntityIdGetter __ID_GETTER = new UserInfoEntityIdGetter();

    /**
     * Static fields initialize in text order, so this must precede the Property constants that
     * take it as their owner; otherwise they would receive null.
     */
    public final static UserInfoEntity_ __INSTANCE = new UserInfoEntity_();

    /**
     * The arguments are owner, ordinal, model property id, type and name. Mostly the id is the
     * ordinal plus one, as with user_id at ordinal 0 and id 1.
     */
    public final static Property<UserInfoEntity> user_id = new Property<>(__INSTANCE, 0, 1, int.class, "user_id");

    public final static Property<UserInfoEntity> user_show_id = new Property<>(__INSTANCE, 1, 2, String.class, "user_show_id");

    public final static Property<UserInfoEntity> phone = new Property<>(__INSTANCE, 2, 3, String.class, "phone");

    public final static Property<UserInfoEntity> email = new Property<>(__INSTANCE, 3, 4, String.class, "email");

    public final static Property<UserInfoEntity> nickname = new Property<>(__INSTANCE, 4, 5, String.class, "nickname");

    public final static Property<UserInfoEntity> headerImg = new Property<>(__INSTANCE, 5, 6, String.class, "headerImg");

    /**
     * This is the one mismatch: ordinal 6 but model id 12. The cursor writes wechatImg under id 12
     * (its __id12), so ordinal and id cannot be swapped here.
     */
    public final static Property<UserInfoEntity> wechatImg = new Property<>(__INSTANCE, 6, 12, String.class, "wechatImg");

    /**
     * From gender on, ordinal and id are equal, 7 to 11.
     */
    public final static Property<UserInfoEntity> gender = new Property<>(__INSTANCE, 7, 7, int.class, "gender");

    public final static Property<UserInfoEntity> personal_sign = new Property<>(__INSTANCE, 8, 8, String.class, "personal_sign");

    public final static Property<UserInfoEntity> birthday = new Property<>(__INSTANCE, 9, 9, String.class, "birthday");

    public final static Property<UserInfoEntity> age = new Property<>(__INSTANCE, 10, 10, String.class, "age");

    /**
     * The true flag marks this as the ID property. Its ordinal and id are both 11, and it is the
     * last entry of __ALL_PROPERTIES.
     */
    public final static Property<UserInfoEntity> id = new Property<>(__INSTANCE, 11, 11, long.class, "id", true, "id");

    @SuppressWarnings("unchecked")
    public final static Property<UserInfoEntity>[] __ALL_PROPERTIES = new Property[]{
            user_id,
            user_show_id,
            phone,
            email,
            nickname,
            headerImg,
            wechatImg,
            gender,
            personal_sign,
            birthday,
            age,
            id
    };

    /**
     * This is the same object as id, so getIdProperty and queries on id refer to one property.
     */
    public final static Property<UserInfoEntity> __ID_PROPERTY = id;

    @Override
    public Class<UserInfoEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<UserInfoEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<UserInfoEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public IdGetter<UserInfoEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<UserInfoEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Internal
    static final class UserInfoEntityIdGetter implements IdGetter<UserInfoEntity> {
        @Override
        public long getId(UserInfoEntity object) {
            // The id is read directly from the entity, so a null entity throws
            // NullPointerException. The cursor's getId and the store use this same getter.
            return object.getId();
        }
    }

}
