/*
 * Holds one order's data (ids, status and type codes, prices and times kept as strings, delivery
 * and address details) and lets it travel between Android components as a Parcelable.
 * writeToParcel flattens the properties into a Parcel, and CREATOR rebuilds an instance through
 * the Parcel constructor, which must read them back in the same sequence.
 */
package com.lorvevia.massiveoffer.data.network.result

import android.os.Parcel
import android.os.Parcelable

/**
 * 订单信息
 */
data class OrderInfoResult(
    var order_id:Int=0,
    var out_trade_no:String="",
    var order_no:String="",
    var user_id:Int=0,
    var goods_type:Int=0,
    var goods_total_price:String="",
    var pay_type:Int=0,
    var pay_price:String="",
    var pay_status:Int=0,
    var pay_time:String="0",
    var order_status:Int=0,
    var order_path:Int=0,
    var deliver_type:Int=0,
    var shipping_id:Int=0,
    var shipping_code:String="",
    var shipping_no:String="",
    var deliver_shop_id:Int=0,
    var deliver_self_phone:String="",
    var receive_actual_time:String="",
    var delivery_time:String="",
    var address_id:Int=0,
    var address_detail:String="",
    var address_name:String="",
    var address_phone:String="",
    var user_note:String="",
    var create_time:String="",
    var data_flag:String="",
    var shop_id:String="",
    var distribution_price:String="0"
):Parcelable{
    /**
     * Reads values by position, because a Parcel carries no field names. The read order and the
     * int-or-string kind must match writeToParcel exactly, or values land in the wrong properties.
     * readString()!! throws if a null string was stored. Because every String property here is
     * non-null, a parcel written by writeToParcel never holds one.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    /**
     * Writes all 29 properties in constructor order. Ints use writeInt and strings use
     * writeString. A new property must be added here and in the Parcel constructor at the same
     * position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(order_id)
        parcel.writeString(out_trade_no)
        parcel.writeString(order_no)
        parcel.writeInt(user_id)
        parcel.writeInt(goods_type)
        parcel.writeString(goods_total_price)
        parcel.writeInt(pay_type)
        parcel.writeString(pay_price)
        parcel.writeInt(pay_status)
        parcel.writeString(pay_time)
        parcel.writeInt(order_status)
        parcel.writeInt(order_path)
        parcel.writeInt(deliver_type)
        parcel.writeInt(shipping_id)
        parcel.writeString(shipping_code)
        parcel.writeString(shipping_no)
        parcel.writeInt(deliver_shop_id)
        parcel.writeString(deliver_self_phone)
        parcel.writeString(receive_actual_time)
        parcel.writeString(delivery_time)
        parcel.writeInt(address_id)
        parcel.writeString(address_detail)
        parcel.writeString(address_name)
        parcel.writeString(address_phone)
        parcel.writeString(user_note)
        parcel.writeString(create_time)
        parcel.writeString(data_flag)
        parcel.writeString(shop_id)
        parcel.writeString(distribution_price)
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this companion as CREATOR to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<OrderInfoResult> {
        override fun createFromParcel(parcel: Parcel): OrderInfoResult {
            return OrderInfoResult(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null, for the caller to fill.
         */
        override fun newArray(size: Int): Array<OrderInfoResult?> {
            return arrayOfNulls(size)
        }
    }

}
