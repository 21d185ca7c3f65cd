/*
 * Bundles an order's details, its goods lines and the buyer's user record. It makes them
 * Parcelable so they can be flattened by writeToParcel and rebuilt by CREATOR through the Parcel
 * constructor.
 */
package com.lorvevia.massiveoffer.data.network.result

import android.os.Parcel
import android.os.Parcelable
import com.lorvevia.massiveoffer.data.local.output.DataExtra

data class StoreOrderResult(
        var order_info: OrderInfoResult = OrderInfoResult(),
        var order_goods: List<OrderGoodsResult> = mutableListOf(),
        var user_info: LoginResult = LoginResult()
):DataExtra,Parcelable{


    /**
     * Reads the fields in the same order that writeToParcel writes them. The !! makes a null
     * nested object throw instead of keeping the default.
     */
    constructor(parcel: Parcel) : this() {
        order_info = parcel.readParcelable(OrderInfoResult::class.java.classLoader)!!
        // Fills, in place, the list that the primary constructor created as its default.
        parcel.readTypedList(order_goods, OrderGoodsResult.CREATOR)
        user_info = parcel.readParcelable(LoginResult::class.java.classLoader)!!
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(order_info, flags)
        parcel.writeTypedList(order_goods)
        parcel.writeParcelable(user_info, flags)
    }

    /**
     * Zero means no file descriptors are among the contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StoreOrderResult> {
        override fun createFromParcel(parcel: Parcel): StoreOrderResult {
            return StoreOrderResult(parcel)
        }

        override fun newArray(size: Int): Array<StoreOrderResult?> {
            return arrayOfNulls(size)
        }
    }
}
