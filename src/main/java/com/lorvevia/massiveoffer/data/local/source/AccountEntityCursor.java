/*
 * Writes AccountEntity objects into the ObjectBox store and reads their ids; AccountEntity_ hands
 * this cursor out through its nested Factory. A put first stores the linked UserInfoEntity when
 * its ToOne needs it. It then sends the account's fields to the native cursor in three collect
 * calls: strings with PUT_FLAG_FIRST, then longs and ints, then the remaining ints with
 * PUT_FLAG_COMPLETE, which returns the stored id. Property ids are read once from AccountEntity_,
 * so the two classes must agree on them. After the put, the entity gets its id and a reference to
 * the store.
 */
package com.lorvevia.massiveoffer.data.local.source;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

public final class AccountEntityCursor extends Cursor<AccountEntity> {
    /**
     * Reached through AccountEntity_.__CURSOR_FACTORY. It only forwards the transaction, the
     * native cursor handle and the store to the constructor.
     */
    @Internal
    static final class Factory implements CursorFactory<AccountEntity> {
        @Override
        public Cursor<AccountEntity> createCursor(Transaction tx, long cursorHandle,
                                                  BoxStore boxStoreForEntities) {
            return new AccountEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    /**
     * Shared with AccountEntity_, so id reads here and through the metadata use the same getter.
     */
    private static final AccountEntity_.AccountEntityIdGetter ID_GETTER = AccountEntity_.__ID_GETTER;

    /**
     * Each constant copies a property id, the third Property argument in AccountEntity_. For
     * example, __ID_isRecommend is 18 and __ID_userInfoId is 5. These numbers, not field order,
     * address the values in the native put.
     */
    private static final int __ID_phone = AccountEntity_.phone.id;
    private static final int __ID_password = AccountEntity_.password.id;
    private static final int __ID_token = AccountEntity_.token.id;
    private static final int __ID_isMember = AccountEntity_.isMember.id;
    private static final int __ID_member_level = AccountEntity_.member_level.id;
    private static final int __ID_name = AccountEntity_.name.id;
    private static final int __ID_remain_day = AccountEntity_.remain_day.id;
    private static final int __ID_member_last_time = AccountEntity_.member_last_time.id;
    private static final int __ID_hasSetPwd = AccountEntity_.hasSetPwd.id;
    private static final int __ID_isAuth = AccountEntity_.isAuth.id;
    private static final int __ID_userRole = AccountEntity_.userRole.id;
    private static final int __ID_recommendUserId = AccountEntity_.recommendUserId.id;
    private static final int __ID_isRecommend = AccountEntity_.isRecommend.id;
    private static final int __ID_recommend_no = AccountEntity_.recommend_no.id;
    private static final int __ID_user_status = AccountEntity_.user_status.id;
    private static final int __ID_userInfoId = AccountEntity_.userInfoId.id;

    public AccountEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, AccountEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(AccountEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(AccountEntity entity) {
        // Collect references to other entities
        {
            // Runs only when the ToOne reports a target that still needs storing. The target
            // cursor is closed in finally, even if its put throws.
            final ToOne<UserInfoEntity> toOne = entity.userInfo;
            if (toOne != null && toOne.internalRequiresPutTarget()) {
                Cursor<UserInfoEntity> targetCursor = getRelationTargetCursor(UserInfoEntity.class);
                try {
                    toOne.internalPutTarget(targetCursor);
                } finally {
                    targetCursor.close();
                }
            }
        }

        // Collect all String properties
        {
            String phone = entity.getPhone();
            // A null string is passed with property id 0, so the native call skips that slot
            // instead of writing a value. Every string in this put follows the same rule.
            int __id1 = phone != null ? __ID_phone : 0;
            String password = entity.getPassword();
            int __id2 = password != null ? __ID_password : 0;
            String token = entity.getToken();
            int __id3 = token != null ? __ID_token : 0;
            String name = entity.getName();
            int __id4 = name != null ? __ID_name : 0;

            // Starts the multi-call put with PUT_FLAG_FIRST and id 0; the real entity id is given
            // only in the last call.
            collect400000(cursor, 0, PUT_FLAG_FIRST,
                    __id1, phone, __id2, password, __id3, token, __id4, name);
        }

        // Collect all other properties
        {
            String recommend_no = entity.getRecommend_no();
            int __id18 = recommend_no != null ? __ID_recommend_no : 0;

            // Middle call with flags 0. recommend_no goes in the first string slot because the
            // first call's four string slots are full, and the unused slots are padded with id 0.
            // userInfoId is filled from the ToOne's target id, not from a field.
            collect313311(cursor, 0, 0,
                    __id18, recommend_no,
                    0, null, 0, null, 0, null,
                    __ID_member_last_time, entity.getMember_last_time(),
                    __ID_recommendUserId, entity.getRecommendUserId(),
                    __ID_userInfoId, entity.userInfo.getTargetId(),
                    __ID_member_level, entity.getMember_level(),
                    __ID_remain_day, entity.getRemain_day(),
                    __ID_userRole, entity.getUserRole(),
                    0, 0.0F, 0, 0.0);
        }
        // Holds the id returned by the final call. For a new entity whose getId() is 0, this is
        // the id the store assigns.
        long __assignedId0;
        {
            // Booleans are written as 1 or 0: isMember as a long, hasSetPwd and isAuth as ints.
            // isRecommend and user_status are already ints.
            __assignedId0 = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                    0, null, 0, null, 0, null, 0, null,
                    __ID_isRecommend, entity.isRecommend(),
                    __ID_user_status, entity.getUser_status(),
                    __ID_isMember, entity.isMember() ? 1L : 0L,
                    __ID_hasSetPwd, entity.getHasSetPwd() ? 1 : 0,
                    __ID_isAuth, entity.isAuth() ? 1 : 0,
                    0, 0,
                    0, 0.0F, 0, 0.0);
        }

        // Assign value to @Id property field
        entity.setId(__assignedId0);
        // After every put, the entity gets the store handle in its __boxStore field.
        attachEntity(entity);
        return __assignedId0;
    }

    /**
     * Uses boxStoreForEntities, the store this cursor was created with.
     */
    private void attachEntity(AccountEntity entity) {
        entity.__boxStore = boxStoreForEntities;
    }
}
