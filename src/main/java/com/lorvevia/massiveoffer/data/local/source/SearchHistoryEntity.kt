/*
 * ObjectBox record holding one search string, when it was made, and its owning account id.
 */
package com.lorvevia.massiveoffer.data.local.source

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class SearchHistoryEntity(
    var content: String = "",
    var time: Long = 0,
    var accountId: Long = 0,
    @Id
    var id: Long = 0
)
