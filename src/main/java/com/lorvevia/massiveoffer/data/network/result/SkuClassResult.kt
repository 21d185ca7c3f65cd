/*
 * Pairs a string key with a list of SkuClassItemResult entries and makes the pair Parcelable, so
 * it can be passed between Android components.
 */
package com.lorvevia.massiveoffer.data.network.result

import android.os.Parcel
import android.os.Parcelable

data class SkuClassResult(var key:String = "",var value:List<SkuClassItemResult> = arrayListOf()):Parcelable {
    /**
     * A null key read from the parcel becomes an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "") {
        val list = arrayListOf<SkuClassItemResult>()
        // Read after the key because writeToParcel writes the key first; CREATOR rebuilds each
        // entry.
        parcel.readTypedList(list,SkuClassItemResult.CREATOR)
        value = list
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeTypedList(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SkuClassResult> {
        override fun createFromParcel(parcel: Parcel): SkuClassResult {
            return SkuClassResult(parcel)
        }

        override fun newArray(size: Int): Array<SkuClassResult?> {
            return arrayOfNulls(size)
        }
    }
}
