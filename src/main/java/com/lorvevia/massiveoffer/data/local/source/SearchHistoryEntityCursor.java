/*
 * Stores SearchHistoryEntity objects for ObjectBox through a cursor built by the Factory that
 * SearchHistoryEntity_ exposes. put sends the content string and two long values, time and
 * accountId, in one native call marked both first and complete. It then writes the returned id
 * back into the entity.
 */
package com.lorvevia.massiveoffer.data.local.source;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class SearchHistoryEntityCursor extends Cursor<SearchHistoryEntity> {
    @Internal
    static final class Factory implements CursorFactory<SearchHistoryEntity> {
        @Override
        public Cursor<SearchHistoryEntity> createCursor(Transaction tx, long cursorHandle,
                                                        BoxStore boxStoreForEntities) {
            return new SearchHistoryEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final SearchHistoryEntity_.SearchHistoryEntityIdGetter ID_GETTER = SearchHistoryEntity_.__ID_GETTER;

    /**
     * Property ids are read from SearchHistoryEntity_; the model in MyObjectBox gives content 1,
     * time 2 and accountId 3.
     */
    private static final int __ID_content = SearchHistoryEntity_.content.id;
    private static final int __ID_time = SearchHistoryEntity_.time.id;
    private static final int __ID_accountId = SearchHistoryEntity_.accountId.id;

    public SearchHistoryEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SearchHistoryEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(SearchHistoryEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(SearchHistoryEntity entity) {
        // Collect all properties in a single call
        String content = entity.getContent();
        // A null content is sent with property id 0, so that slot is skipped rather than written.
        int __id1 = content != null ? __ID_content : 0;

        // Only one string is used, so the other three string slots and the spare numeric slots are
        // padded with id 0. For a new record, the returned id replaces 0.
        long id = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id1, content,
                0, null,
                0, null,
                0, null,
                __ID_time, entity.getTime(),
                __ID_accountId, entity.getAccountId(),
                0, 0L,
                0, 0, 0, 0, 0, 0,
                0, 0.0F, 0, 0.0);

        // Assign value to @Id property field
        entity.setId(id);

        return id;
    }

}
