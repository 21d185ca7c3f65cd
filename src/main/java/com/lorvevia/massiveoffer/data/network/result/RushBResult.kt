/*
 * Holds one flash-sale entry (item, pricing strings, time values, limits and counts), with a
 * default for every field so an empty instance can be built. It can travel as Serializable or
 * through an Android Parcel. Parcel transport relies on the secondary constructor and
 * writeToParcel using the same field order.
 */
package com.lorvevia.massiveoffer.data.network.result

import android.os.Parcel
import android.os.Parcelable
import com.lorvevia.massiveoffer.data.local.output.DataExtra
import java.io.Serializable

data class RushBResult(
    var flash_sale_id:Int = 0,
    var title:String = "",
    var img:String = "",
    var goods_id:Int = 0,
    var goods_name:String = "",
    var category_id:Int = 0,
    var brand_id:Int = 0,
    var sort:Int = 0,
    var start_time:Long = 0,
    var end_time:Long = 0,
    var status:Int = 0,
    var limit:Int = 0,
    var discount:String = "",
    var discount_price:String = "",
    var origin_price:String = "",
    var count:Long = 0,
    var total_number:Int = 0,
    var introduction:String = "",
    var create_time:Long = 0,
) : DataExtra, Serializable,Parcelable {
    /**
     * Reads the values in exactly the order writeToParcel writes them, matched by position and not
     * by name, so a reordered or added field must change both places. Each !! throws if a string
     * slot read back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readLong()
    ) {
    }

    /**
     * Writes every property as a fixed-width int or long or a string, in declaration order; the
     * constructor above consumes this same sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(flash_sale_id)
        parcel.writeString(title)
        parcel.writeString(img)
        parcel.writeInt(goods_id)
        parcel.writeString(goods_name)
        parcel.writeInt(category_id)
        parcel.writeInt(brand_id)
        parcel.writeInt(sort)
        parcel.writeLong(start_time)
        parcel.writeLong(end_time)
        parcel.writeInt(status)
        parcel.writeInt(limit)
        parcel.writeString(discount)
        parcel.writeString(discount_price)
        parcel.writeString(origin_price)
        parcel.writeLong(count)
        parcel.writeInt(total_number)
        parcel.writeString(introduction)
        parcel.writeLong(create_time)
    }

    /**
     * Returns 0 because none of the written values are file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up
     * when rebuilding the object from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<RushBResult> {
        override fun createFromParcel(parcel: Parcel): RushBResult {
            return RushBResult(parcel)
        }

        override fun newArray(size: Int): Array<RushBResult?> {
            return arrayOfNulls(size)
        }
    }

}
