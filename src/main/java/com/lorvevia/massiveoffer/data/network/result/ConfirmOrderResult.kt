/*
 * Holds an order confirmation with an order id, a list of RetResult entries and an already_pay
 * int, and turns it into and back from a Parcel.
 */
package com.lorvevia.massiveoffer.data.network.result

import android.os.Parcel
import android.os.Parcelable

data class ConfirmOrderResult(
    var order_id: String = "",
    var ret: MutableList<RetResult> = mutableListOf(),
    var already_pay: Int = 0
) : Parcelable {
    /**
     * Starts from the defaults, then reads in writeToParcel's order: string, typed list, int.
     */
    constructor(parcel: Parcel) : this() {
        // A null string becomes empty.
        order_id = parcel.readString() ?: ""
        // Fills the existing default ret list in place.
        parcel.readTypedList(ret, RetResult.CREATOR)
        already_pay = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(order_id)
        parcel.writeTypedList(ret)
        parcel.writeInt(already_pay)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConfirmOrderResult> {
        override fun createFromParcel(parcel: Parcel): ConfirmOrderResult {
            return ConfirmOrderResult(parcel)
        }

        override fun newArray(size: Int): Array<ConfirmOrderResult?> {
            return arrayOfNulls(size)
        }
    }
}
