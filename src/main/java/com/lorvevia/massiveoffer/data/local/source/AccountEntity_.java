/*
 * Describes AccountEntity to ObjectBox: its database name, entity id 2, the id getter, the cursor
 * factory and the ToOne relation to UserInfoEntity. It also holds the Property objects used by
 * queries and by AccountEntityCursor. The singleton __INSTANCE is passed into every Property and
 * into the RelationInfo. The entity id and property ids must match the AccountEntity block in
 * MyObjectBox.getModel.
 */
package com.lorvevia.massiveoffer.data.local.source;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

/**
 * Properties for entity "AccountEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class AccountEntity_ implements EntityInfo<AccountEntity> {

    public static final String __DB_NAME = "AccountEntity";
    /**
     * Must equal the id(2, …) given to AccountEntity in MyObjectBox.getModel; getEntityId repeats
     * the same literal.
     */
    public static final int __ENTITY_ID = 2;
    public static final String __ENTITY_NAME = "AccountEntity";

// @formatter:off
    public static final Class<AccountEntity> __ENTITY_CLASS = AccountEntity.class;
    public static final CursorFactory<AccountEntity> __CURSOR_FACTORY = new AccountEntityCursor.Factory();
    @Internal
    static final AccountEntityIdGetter __ID_GETTER = new AccountEntityIdGetter();
    /**
     * Declared before the Property fields because each Property constructor receives it. Static
     * fields initialise in textual order, so moving it below them would hand them null.
     */
    public static final AccountEntity_ __INSTANCE = new AccountEntity_();

    public static final Property<AccountEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id",true, "id");
    public static final Property<AccountEntity> phone = new Property<>(__INSTANCE, 1, 2, String.class, "phone");
    public static final Property<AccountEntity> password = new Property<>(__INSTANCE, 2, 3, String.class, "password");
    public static final Property<AccountEntity> token = new Property<>(__INSTANCE, 3, 4, String.class, "token");
    public static final Property<AccountEntity> isMember = new Property<>(__INSTANCE, 4, 6, boolean.class, "isMember");
    public static final Property<AccountEntity> member_level = new Property<>(__INSTANCE, 5, 7, int.class, "member_level");
    public static final Property<AccountEntity> name = new Property<>(__INSTANCE, 6, 8, String.class, "name");
    public static final Property<AccountEntity> remain_day = new Property<>(__INSTANCE, 7, 9, int.class, "remain_day");
    public static final Property<AccountEntity> member_last_time = new Property<>(__INSTANCE, 8, 10, long.class, "member_last_time");
    public static final Property<AccountEntity> hasSetPwd = new Property<>(__INSTANCE, 9, 11, boolean.class, "hasSetPwd");
    public static final Property<AccountEntity> isAuth = new Property<>(__INSTANCE, 10, 12, boolean.class, "isAuth");
    public static final Property<AccountEntity> userRole = new Property<>(__INSTANCE, 11, 14, int.class, "userRole");
    public static final Property<AccountEntity> recommendUserId = new Property<>(__INSTANCE, 12, 15, long.class, "recommendUserId");
    /**
     * Ordinals run 0 to 16 in order, but property ids do not: isRecommend is 18, recommend_no is
     * 17 and user_status is 13. Ordinal and id therefore cannot be used interchangeably.
     */
    public static final Property<AccountEntity> isRecommend = new Property<>(__INSTANCE, 13, 18, int.class, "isRecommend");
    public static final Property<AccountEntity> recommend_no = new Property<>(__INSTANCE, 14, 17, String.class, "recommend_no");
    public static final Property<AccountEntity> user_status = new Property<>(__INSTANCE, 15, 13, int.class, "user_status");
    /**
     * The extra true argument sets this apart from the other long properties. AccountEntityCursor
     * fills its value from userInfo.getTargetId() rather than from a getter.
     */
    public static final Property<AccountEntity> userInfoId = new Property<>(__INSTANCE, 16, 5, long.class, "userInfoId", true);
// @formatter:on

    @SuppressWarnings("unchecked")
    public static final Property<AccountEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            phone,
            password,
            token,
            isMember,
            member_level,
            name,
            remain_day,
            member_last_time,
            hasSetPwd,
            isAuth,
            userRole,
            recommendUserId,
            isRecommend,
            recommend_no,
            user_status,
            userInfoId
    };

    public static final Property<AccountEntity> __ID_PROPERTY = id;

// @formatter:off
    public static final RelationInfo<AccountEntity, UserInfoEntity> userInfo = new RelationInfo<>(__INSTANCE, UserInfoEntity_.__INSTANCE,
        userInfoId, new ToOneGetter<AccountEntity>() {
            // Lets the relation reach the ToOne of any AccountEntity; the related UserInfoEntity's
            // id is kept in the userInfoId property.
            @Override
            public ToOne<UserInfoEntity> getToOne(AccountEntity entity) {
                return entity.userInfo;
            }
        });
//@formatter:on

    @Internal
    static final class AccountEntityIdGetter implements IdGetter<AccountEntity> {
        /**
         * Reads the id through the entity's getter; AccountEntityCursor.getId delegates here.
         */
        public long getId(AccountEntity object) {
            return object.getId();
        }
    }

    @Override
    public Property<AccountEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public IdGetter<AccountEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<AccountEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public int getEntityId() {
        // Returns the literal rather than __ENTITY_ID, so both must be changed together with the
        // model id in MyObjectBox.
        return 2;
    }

    @Override
    public String getEntityName() {
        return "AccountEntity";
    }

    @Override
    public CursorFactory<AccountEntity> getCursorFactory() {
        // Single shared factory; each createCursor call builds a new AccountEntityCursor for the
        // given transaction.
        return __CURSOR_FACTORY;
    }

    @Override
    public Class<AccountEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

}
