/*
 * A recruited user or a store client that can be passed between screens as a Parcelable. The seven
 * fields are written in declaration order and read back by position in the Parcel constructor, so
 * both must change together.
 */
package com.lorvevia.massiveoffer.data.network.result

import android.os.Parcel
import android.os.Parcelable
import com.lorvevia.massiveoffer.data.local.output.DataExtra

/**
 * A user that this user recruited, or one of this store's clients.
 */
data class MinionResult(
    var user_id: Int = 0,
    var nickname: String = "",
    var phone: String = "",
    var avatar_img: String = "",
    var recommend_no: String = "",
    var create_time: Long = 0,
    var total_price: String = "0"
) : DataExtra, Parcelable {

    /**
     * A null string read back becomes the property's default: "0" for total_price, empty for the
     * other strings.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(), parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "",
        parcel.readString() ?: "", parcel.readLong(), parcel.readString() ?: "0"
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(user_id)
        parcel.writeString(nickname)
        parcel.writeString(phone)
        parcel.writeString(avatar_img)
        parcel.writeString(recommend_no)
        // The only Long among the fields, read back with readLong at the sixth position.
        parcel.writeLong(create_time)
        parcel.writeString(total_price)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MinionResult> {
        override fun createFromParcel(parcel: Parcel): MinionResult = MinionResult(parcel)

        override fun newArray(size: Int): Array<MinionResult?> = arrayOfNulls(size)
    }
}
