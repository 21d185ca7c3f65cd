/*
 * Holds one category record and passes it between Android components as a Parcelable, with
 * Serializable as a second route. The secondary constructor reads the fields in the same order
 * that writeToParcel writes them, and CREATOR rebuilds instances from a Parcel through that
 * constructor.
 */
package com.lorvevia.massiveoffer.data.network.result

import android.os.Parcel
import android.os.Parcelable
import com.lorvevia.massiveoffer.data.local.output.DataExtra
import java.io.Serializable

data class CategoryDetailsResult(
    var category_id: Int = 0,
    var category_name: String = "",
    var parent_id: Int = 0,
    var level: Int = 0,
    var image: String = "",
    var is_hot: Int = 0
) : DataExtra, Serializable,Parcelable {
    /**
     * A null string read back becomes empty, so a rebuilt object keeps the non-null defaults.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readInt()
    ) {
    }

    /**
     * Keep this order matched to the constructor's reads, because swapping two ints would silently
     * put values in the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(category_id)
        parcel.writeString(category_name)
        parcel.writeInt(parent_id)
        parcel.writeInt(level)
        parcel.writeString(image)
        parcel.writeInt(is_hot)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CategoryDetailsResult> {
        override fun createFromParcel(parcel: Parcel): CategoryDetailsResult {
            return CategoryDetailsResult(parcel)
        }

        override fun newArray(size: Int): Array<CategoryDetailsResult?> {
            return arrayOfNulls(size)
        }
    }

}
