/*
 * Stores MessageEntity objects for ObjectBox. MessageEntity_ hands out this cursor through its
 * Factory, and put sends every field in one native collect call marked both first and complete.
 * Three strings and the time value go in, and nulls are skipped by giving them property id 0. The
 * returned id is written back into the entity.
 */
package com.lorvevia.massiveoffer.data.local.source;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class MessageEntityCursor extends Cursor<MessageEntity> {
    @Internal
    static final class Factory implements CursorFactory<MessageEntity> {
        @Override
        public Cursor<MessageEntity> createCursor(Transaction tx, long cursorHandle,
                                                  BoxStore boxStoreForEntities) {
            return new MessageEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final MessageEntity_.MessageEntityIdGetter ID_GETTER = MessageEntity_.__ID_GETTER;

    /**
     * Property ids come from MessageEntity_: title 2, description 3, utl 4 and time 5.
     */
    private static final int __ID_title = MessageEntity_.title.id;
    private static final int __ID_description = MessageEntity_.description.id;
    private static final int __ID_utl = MessageEntity_.utl.id;
    private static final int __ID_time = MessageEntity_.time.id;

    public MessageEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MessageEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(MessageEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(MessageEntity entity) {
        // Collect all properties in a single call
        String title = entity.getTitle();
        // A null title is sent with id 0 so that slot is left out; description and utl follow the
        // same rule.
        int __id1 = title != null ? __ID_title : 0;
        String description = entity.getDescription();
        int __id2 = description != null ? __ID_description : 0;
        String utl = entity.getUtl();
        int __id3 = utl != null ? __ID_utl : 0;

        // One call is enough because three strings and one long fit in a single call's slots. The
        // fourth string slot and the spare numeric slots are padded with 0. For a new message,
        // getId() is 0 and the returned id is the one assigned.
        long id = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id1, title,
                __id2, description,
                __id3, utl,
                0, null,
                __ID_time, entity.getTime(),
                0, 0L, 0, 0L,
                0, 0, 0, 0, 0, 0,
                0, 0.0F, 0, 0.0);

        // Assign value to @Id property field
        entity.setId(id);

        return id;
    }

}
