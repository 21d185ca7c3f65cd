/*
 * A message or help article that can be passed to another screen as a Parcelable. Its six fields
 * are written in declaration order and read back in the same order by the Parcel constructor, so
 * the two lists must stay in step.
 */
package com.lorvevia.massiveoffer.data.network.result

import android.os.Parcel
import android.os.Parcelable
import com.lorvevia.massiveoffer.data.local.output.DataExtra

/**
 * A message or a help article; detail holds its text (a withdrawal message lists its fields
 * separated by commas).
 */
data class MessageResult(
    var id: Int = 0,
    var title: String = "",
    var detail: String = "",
    var type: Int = 0,
    var is_read: Int = 0,
    var create_time: Long = 0
) : DataExtra, Parcelable {

    /**
     * Reads Int, String, String, Int, Int, Long, matching writeToParcel; a null title or detail
     * becomes an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(), parcel.readString() ?: "", parcel.readString() ?: "",
        parcel.readInt(), parcel.readInt(), parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(detail)
        parcel.writeInt(type)
        parcel.writeInt(is_read)
        // create_time is a Long, so it needs writeLong here and the matching readLong last in the
        // constructor.
        parcel.writeLong(create_time)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MessageResult> {
        override fun createFromParcel(parcel: Parcel): MessageResult = MessageResult(parcel)

        override fun newArray(size: Int): Array<MessageResult?> = arrayOfNulls(size)
    }
}
