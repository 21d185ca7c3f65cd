/*
 * Holds one cart entry (ids, quantity, selection flag, prices kept as strings, nested goods and
 * SKU objects with their JSON text, a timestamp and a collect flag) and moves it through Android
 * Parcels. The secondary constructor reads values in the same order that writeToParcel writes
 * them, and CREATOR rebuilds instances through that constructor.
 */
package com.lorvevia.massiveoffer.data.network.result

import android.os.Parcel
import android.os.Parcelable

/**
 * @Description 购物车列表实体
 **/
data class CartDetailsResult(
    var cart_id:Int = 0,
    var goods_id:Int= 0,
    var is_sku:Int= 0,
    var number:Int= 0,
    var selected:Int= 0,
    var single_price: String="0",
    var single_vip_price: String="0",
    var total_price: String="0",
    var total_vip_price: String="0",
    var goods_info_json:String="{}",
    var goods_info: GoodDetailsResult= GoodDetailsResult(),
    var sku_info_json:String="{}",
    var sku_info: SkuPriceResult= SkuPriceResult(),
    var create_time:Long=0,
    var is_collect:Int=0
) : Parcelable {
    /**
     * Each read must match the write order; swapping two reads shifts every later value. The !!
     * makes a null string or nested object throw NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readParcelable<GoodDetailsResult>(GoodDetailsResult::class.java.classLoader)!!,
        parcel.readString()!!,
        parcel.readParcelable<SkuPriceResult>(SkuPriceResult::class.java.classLoader)!!,
        parcel.readLong(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(cart_id)
        parcel.writeInt(goods_id)
        parcel.writeInt(is_sku)
        parcel.writeInt(number)
        parcel.writeInt(selected)
        parcel.writeString(single_price)
        parcel.writeString(single_vip_price)
        parcel.writeString(total_price)
        parcel.writeString(total_vip_price)
        parcel.writeString(goods_info_json)
        // writeParcelable records the class name, which readParcelable uses with the given class
        // loader to find the nested CREATOR.
        parcel.writeParcelable(goods_info, flags)
        parcel.writeString(sku_info_json)
        parcel.writeParcelable(sku_info, flags)
        parcel.writeLong(create_time)
        parcel.writeInt(is_collect)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CartDetailsResult> {
        override fun createFromParcel(parcel: Parcel): CartDetailsResult {
            return CartDetailsResult(parcel)
        }

        /**
         * Filled with nulls for Parcel array reads.
         */
        override fun newArray(size: Int): Array<CartDetailsResult?> {
            return arrayOfNulls(size)
        }
    }


}
