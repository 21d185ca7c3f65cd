/*
 * Holds one order's info together with its list of goods, and can be written to an Android Parcel
 * and rebuilt from one. The parcel constructor reads the fields in the same order that
 * writeToParcel writes them: first the order info, then the typed goods list.
 */
package com.lorvevia.massiveoffer.data.network.result

import android.os.Parcel
import android.os.Parcelable

import com.lorvevia.massiveoffer.data.local.output.DataExtra

data class OrderResult(
    var order_info: OrderInfoResult = OrderInfoResult(),
    var order_goods: MutableList<OrderGoodsResult> = arrayListOf()
) : DataExtra , Parcelable {
    constructor(parcel: Parcel) : this() {
        order_info = parcel.readParcelable(OrderInfoResult::class.java.classLoader)!!
        // The delegated this() call creates an empty goods list, and readTypedList fills that
        // existing list in place.
        parcel.readTypedList(order_goods, OrderGoodsResult.CREATOR)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(order_info, flags)
        parcel.writeTypedList(order_goods)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderResult> {
        override fun createFromParcel(parcel: Parcel): OrderResult {
            return OrderResult(parcel)
        }

        override fun newArray(size: Int): Array<OrderResult?> {
            return arrayOfNulls(size)
        }
    }


}
