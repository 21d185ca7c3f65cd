/*
 * Holds one flash-sale list entry, including its product details, SKU classes and SKU prices, so
 * it can be passed between Android components either through Java serialization or through a
 * Parcel. writeToParcel writes every field in declaration order, and the Parcel constructor reads
 * them back in exactly that order. The companion CREATOR sends each Parcel read to that
 * constructor.
 */
package com.lorvevia.massiveoffer.data.network.result

import android.os.Parcel
import android.os.Parcelable
import com.lorvevia.massiveoffer.data.local.output.DataExtra
import java.io.Serializable

data class RushBListItemResult(
    /*秒杀开 id*/
    var flash_sale_id: Int = 0,
    /*秒杀开 title*/
    var title: String = "",
    /*秒杀开 sub_title*/
    var sub_title: String = "",
    /*秒杀开 img*/
    var img: String = "",
    /*秒杀开 goods_id*/
    var goods_id: Int = 0,
    /*秒杀开 goods_name*/
    var goods_name: String = "",
    /*秒杀开 category_id*/
    var category_id: Int = 0,
    /*秒杀开 brand_id*/
    var brand_id: Int = 0,
    /*秒杀开 sort*/
    var sort: Int = 0,
    /*秒杀开 start_time*/
    var start_time: Long = 0,
    /*秒杀开 end_time*/
    var end_time: Long = 0,
    /*秒杀开 status*/
    var status: Int = 0,
    /*秒杀开 limit*/
    var limit: Int = 0,
    /*秒杀开 discount 折扣*/
    var discount: String = "",
    /*秒杀开 discount_price 折扣价格*/
    var discount_price: String = "",
    /*秒杀开 origin_price 起始价格*/
    var origin_price: String = "",
    /*秒杀开 count*/
    var count: Long = 0,
    /*秒杀开 total_number*/
    var total_number: Int = 0,
    /*秒杀开 introduction*/
    var introduction: String = "",
    /*秒杀开 create_time*/
    var create_time: Long = 0,
    /*秒杀开 商品*/
    var goods_info: GoodDetailsResult = GoodDetailsResult(),
    /*sku_class_info*/
    var sku_info: MutableList<SkuClassResult> = mutableListOf(),
    /*sku_price_info*/
    var sku_price_info: MutableList<SkuPriceResult> = mutableListOf()
) : DataExtra, Serializable, Parcelable {

    /**
     * Each read must match the type and position of the matching write in writeToParcel. If
     * goods_id and goods_name were swapped on one side only, every later field would be misread. A
     * null string becomes "", a missing goods_info becomes a default GoodDetailsResult, and a null
     * list becomes an empty mutable list, so no field is null after unparceling.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readLong(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readLong(),
        parcel.readParcelable<GoodDetailsResult>(GoodDetailsResult::class.java.classLoader) ?: GoodDetailsResult(),
        parcel.createTypedArrayList(SkuClassResult.CREATOR) ?: mutableListOf(),
        parcel.createTypedArrayList(SkuPriceResult.CREATOR) ?: mutableListOf()
    ) {
    }

    /**
     * Any field added here must also be read at the same position in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(flash_sale_id)
        parcel.writeString(title)
        parcel.writeString(sub_title)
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
        // Written with writeParcelable, which the constructor reads back using GoodDetailsResult's
        // class loader. The SKU lists that follow are typed lists and are rebuilt through their
        // element CREATORs.
        parcel.writeParcelable(goods_info, flags)
        parcel.writeTypedList(sku_info)
        parcel.writeTypedList(sku_price_info)
    }

    /**
     * Returns 0, marking no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up
     * when unparceling this class.
     */
    companion object CREATOR : Parcelable.Creator<RushBListItemResult> {
        override fun createFromParcel(parcel: Parcel): RushBListItemResult {
            return RushBListItemResult(parcel)
        }

        /**
         * Returns an array of the requested size filled with nulls, which the caller then fills.
         */
        override fun newArray(size: Int): Array<RushBListItemResult?> {
            return arrayOfNulls(size)
        }
    }
}
