/*
 * Sets up the ObjectBox store for four entities. builder() creates a BoxStoreBuilder from the
 * binary model that getModel returns and registers each entity's EntityInfo singleton. getModel
 * declares each entity with its (id, uid) pair, its properties with type codes, pairs and flags,
 * and the highest ids used so far. These ids must agree with the *_ metadata classes and the
 * cursors, which address entities and properties by the same numbers.
 */
package com.lorvevia.massiveoffer.data.local.source;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

/**
 * A factory to create BoxStore builder which can be used to create a BoxStore.
 */
public class MyObjectBox {

    /**
     * Creates a BoxStoreBuilder with the current configured Java ObjectBox model and defaults.
     */
    public static BoxStoreBuilder builder() {
        // The model bytes and the registered EntityInfo objects describe the same entities; each
        // of the four entities in getModel has a matching entity() call.
        BoxStoreBuilder builder  = new BoxStoreBuilder(getModel());
        builder.entity(AccountEntity_.__INSTANCE);
        builder.entity(MessageEntity_.__INSTANCE);
        builder.entity(SearchHistoryEntity_.__INSTANCE);
        builder.entity(UserInfoEntity_.__INSTANCE);
        return builder;
    }

    /**
     * Model information about the ObjectBox entities and their properties.
     */
    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();

        // Each last-id call repeats the pair of the highest id in use. Entity 4 is
        // SearchHistoryEntity's pair, and index 1 is the index attached to userInfoId.
        modelBuilder.lastEntityId(4, 4637635189423675478L);
        modelBuilder.lastIndexId(1, 1928272596215123390L);
        // Zero because no standalone relation is declared; the account's link to UserInfoEntity is
        // a ToOne kept in the userInfoId property.
        modelBuilder.lastRelationId(0, 0L);

        ModelBuilder.EntityBuilder account = modelBuilder.entity("AccountEntity");
        // lastPropertyId(18, …) reuses isRecommend's pair, the highest property id in this entity.
        account.id(2, 1960025378674081176L).lastPropertyId(18, 8927512337363338727L);
        account.flags(1);
        account.property("id", 6).id(1, 7308299589977418345L)
                .flags(1);
        account.property("phone", 9).id(2, 2502579543234354965L);
        account.property("password", 9).id(3, 6963725225790947749L);
        account.property("token", 9).id(4, 813330153042004816L);
        account.property("isMember", 1).id(6, 8743519540484588306L)
                .flags(4);
        account.property("member_level", 5).id(7, 2362570345592649516L)
                .flags(4);
        account.property("name", 9).id(8, 1080218727092355082L);
        account.property("remain_day", 5).id(9, 6249498579011024780L)
                .flags(4);
        account.property("member_last_time", 6).id(10, 171107864211008583L)
                .flags(4);
        account.property("hasSetPwd", 1).id(11, 6649183462427181901L)
                .flags(4);
        account.property("isAuth", 1).id(12, 6877385677687073049L)
                .flags(4);
        account.property("userRole", 5).id(14, 3016840848753438091L)
                .flags(4);
        account.property("recommendUserId", 6).id(15, 6925083217978669298L)
                .flags(4);
        // Declared at this position but with id 18, after recommend_no's 17. Ids, not declaration
        // order, must match AccountEntity_.
        account.property("isRecommend", 5).id(18, 8927512337363338727L)
                .flags(4);
        account.property("recommend_no", 9).id(17, 2415548365555027924L);
        account.property("user_status", 5).id(13, 3456121953562192948L)
                .flags(4);
        // This property names the target entity UserInfoEntity and the ToOne field userInfo. It
        // carries index id 1 with the same pair given to lastIndexId.
        account.property("userInfoId", "UserInfoEntity", "userInfo", 11).id(5, 1968510744177967601L).flags(1548).indexId(1, 1928272596215123390L);
        account.entityDone();

        ModelBuilder.EntityBuilder messageEntity = modelBuilder.entity("MessageEntity");
        // lastPropertyId 5 is time's pair. The id property is declared last but has id 1, as in
        // MessageEntity_.
        messageEntity.id(1, 2468372764828471438L).lastPropertyId(5, 8341870997800696102L);
        messageEntity.property("title", 9).id(2, 6451177880393991625L);
        messageEntity.property("description", 9).id(3, 7787112583837995044L);
        messageEntity.property("utl", 9).id(4, 1680106046157418032L);
        messageEntity.property("time", 6).id(5, 8341870997800696102L)
                .flags(4);
        messageEntity.property("id", 6).id(1, 6058587810618389121L)
                .flags(1);
        messageEntity.entityDone();

        ModelBuilder.EntityBuilder searchHistoryEntity = modelBuilder.entity("SearchHistoryEntity");
        // Entity id 4 is the value given to lastEntityId, and its id property, 4, is its highest
        // property id.
        searchHistoryEntity.id(4, 4637635189423675478L).lastPropertyId(4, 1654936778242881882L);
        searchHistoryEntity.property("content", 9).id(1, 8756815032709425400L);
        searchHistoryEntity.property("time", 6).id(2, 2353492326087753943L)
                .flags(4);
        searchHistoryEntity.property("accountId", 6).id(3, 1685310999575155550L)
                .flags(4);
        searchHistoryEntity.property("id", 6).id(4, 1654936778242881882L)
                .flags(1);
        searchHistoryEntity.entityDone();

        ModelBuilder.EntityBuilder userInfoEntity = modelBuilder.entity("UserInfoEntity");
        // lastPropertyId 12 belongs to wechatImg, which is declared between headerImg and gender
        // but has the highest id.
        userInfoEntity.id(3, 1083438880906199991L).lastPropertyId(12, 545366489522986264L);
        userInfoEntity.property("user_id", 5).id(1, 3559173413262735922L)
                .flags(4);
        userInfoEntity.property("user_show_id", 9).id(2, 7630689962418829901L);
        userInfoEntity.property("phone", 9).id(3, 3026102549675431347L);
        userInfoEntity.property("email", 9).id(4, 3343326121370351104L);
        userInfoEntity.property("nickname", 9).id(5, 3089539438452970802L);
        userInfoEntity.property("headerImg", 9).id(6, 2903025259050070638L);
        userInfoEntity.property("wechatImg", 9).id(12, 545366489522986264L);
        userInfoEntity.property("gender", 5).id(7, 3562352533249537984L)
                .flags(4);
        userInfoEntity.property("personal_sign", 9).id(8, 1722884741716019277L);
        userInfoEntity.property("birthday", 9).id(9, 2160814588329199721L);
        userInfoEntity.property("age", 9).id(10, 8377266034125273495L);
        userInfoEntity.property("id", 6).id(11, 8682535232705474487L)
                .flags(1);
        userInfoEntity.entityDone();

        // Turns the accumulated declarations into the byte array that builder() passes to
        // BoxStoreBuilder.
        return modelBuilder.build();
    }
}
