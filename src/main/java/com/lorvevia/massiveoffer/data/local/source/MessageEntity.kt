/*
 * Stores a message as an ObjectBox entity that also serves as a row item for MyMessageAdapter.
 */
package com.lorvevia.massiveoffer.data.local.source

import com.lorvevia.massiveoffer.presentation.ui.my.adapter.MyMessageAdapter

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class MessageEntity(
    var title: String,
    var description: String,
    var utl: String,
    var time: Long,
    @Id
    var id: Long = 0
) : MyMessageAdapter.MessageData {
    /**
     * The adapter type is fixed at 0 for stored messages.
     */
    override fun getMessageType(): Int = 0
}
