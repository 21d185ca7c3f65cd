/*
 * Holds an id and a label that travel through an Android Parcel, written and read back in the same
 * order.
 */
package com.lorvevia.massiveoffer.data.network.result

import android.os.Parcel
import android.os.Parcelable

data class SkuClassItemResult(
    var item_id:Int = 0,
    var item:String = ""
) :Parcelable{
    /**
     * Reads the int before the string, matching writeToParcel; the !! throws if the string comes
     * back null.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(item_id)
        parcel.writeString(item)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SkuClassItemResult> {
        override fun createFromParcel(parcel: Parcel): SkuClassItemResult {
            return SkuClassItemResult(parcel)
        }

        override fun newArray(size: Int): Array<SkuClassItemResult?> {
            return arrayOfNulls(size)
        }
    }
}
