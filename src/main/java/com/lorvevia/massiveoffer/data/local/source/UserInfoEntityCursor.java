/*
 * Writes UserInfoEntity objects through a native ObjectBox cursor inside a transaction. The static
 * ids are model property ids read from UserInfoEntity_. put sends the entity's fields to the
 * cursor in three chained collect calls, whose flags must run first, middle and complete in that
 * order. Factory is what UserInfoEntity_ hands to the store to create these cursors, and getId
 * delegates to the id getter defined there.
 */
package com.lorvevia.massiveoffer.data.local.source;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * UserInfoEntity 的 ObjectBox 游标实现。
 */
public final class UserInfoEntityCursor extends Cursor<UserInfoEntity> {
    /**
     * The id getter is shared with UserInfoEntity_, so getId and the metadata read ids the same
     * way.
     */
    private final static UserInfoEntity_.UserInfoEntityIdGetter ID_GETTER = UserInfoEntity_.__ID_GETTER;

    @SuppressWarnings("unused")
    private final static int __ID_user_id = UserInfoEntity_.user_id.id;
    @SuppressWarnings("unused")
    private final static int __ID_user_show_id = UserInfoEntity_.user_show_id.id;
    @SuppressWarnings("unused")
    private final static int __ID_phone = UserInfoEntity_.phone.id;
    @SuppressWarnings("unused")
    private final static int __ID_email = UserInfoEntity_.email.id;
    @SuppressWarnings("unused")
    private final static int __ID_nickname = UserInfoEntity_.nickname.id;
    @SuppressWarnings("unused")
    private final static int __ID_headerImg = UserInfoEntity_.headerImg.id;
    @SuppressWarnings("unused")
    private final static int __ID_wechatImg = UserInfoEntity_.wechatImg.id;
    @SuppressWarnings("unused")
    private final static int __ID_gender = UserInfoEntity_.gender.id;
    @SuppressWarnings("unused")
    private final static int __ID_personal_sign = UserInfoEntity_.personal_sign.id;
    @SuppressWarnings("unused")
    private final static int __ID_birthday = UserInfoEntity_.birthday.id;
    @SuppressWarnings("unused")
    private final static int __ID_age = UserInfoEntity_.age.id;

    public UserInfoEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserInfoEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(UserInfoEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * 写入实体，并把分配到的 ID 回写到实体上后返回。
     */
    @Override
    public final long put(UserInfoEntity entity) {
        String user_show_id = entity.getUser_show_id();
        // A null string is sent with id 0 instead of its property id, so that slot carries no
        // property. For example, a null phone gives __id5 = 0, while a nickname of "a" gives __id7
        // = 5, nickname's model id in UserInfoEntity_.
        int __id4 = user_show_id != null ? __ID_user_show_id : 0;
        String phone = entity.getPhone();
        int __id5 = phone != null ? __ID_phone : 0;
        String email = entity.getEmail();
        int __id6 = email != null ? __ID_email : 0;
        String nickname = entity.getNickname();
        int __id7 = nickname != null ? __ID_nickname : 0;

        // PUT_FLAG_FIRST opens the multi-call write, and this call passes 0 in place of the entity
        // id. Only the final call supplies the id.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id4, user_show_id, __id5, phone, __id6, email, __id7, nickname);

        String headerImg = entity.getHeaderImg();
        int __id8 = headerImg != null ? __ID_headerImg : 0;
        String wechatImg = entity.getWechatImg();
        // The name follows wechatImg's model id 12, not its ordinal 6, because the cursor keys
        // every value by model id.
        int __id12 = wechatImg != null ? __ID_wechatImg : 0;
        String personal_sign = entity.getPersonal_sign();
        int __id9 = personal_sign != null ? __ID_personal_sign : 0;
        String birthday = entity.getBirthday();
        int __id10 = birthday != null ? __ID_birthday : 0;

        // Flag 0 continues the same write with the next four strings.
        collect400000(cursor, 0, 0, __id8, headerImg, __id12, wechatImg, __id9, personal_sign, __id10, birthday);

        String age = entity.getAge();
        int __id11 = age != null ? __ID_age : 0;

        // The final call carries the real entity id and the last string, age, and puts the int
        // fields user_id and gender into numeric slots. Every unused slot is padded with id 0, and
        // PUT_FLAG_COMPLETE ends the write and returns the stored id.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE, __id11, age, 0, null, 0, null, 0, null, __ID_user_id, entity.getUser_id(), __ID_gender, entity.getGender(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // The assigned id is written back so that a later put of the same object targets that row;
        // in ObjectBox, an id of 0 asks for a new one to be assigned.
        entity.setId(__assignedId);
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<UserInfoEntity> {
        @Override
        public Cursor<UserInfoEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UserInfoEntityCursor(tx, cursor, boxStore);
        }
    }
}
