/*
 * Holds one collected goods record, with its goods details and its SKU class and price lists, and
 * turns it into and back from an Android Parcel. The Parcel constructor must read fields in the
 * order writeToParcel writes them: four ints, the details object, then the two typed lists.
 */
package com.lorvevia.massiveoffer.data.network.result

import android.os.Parcel
import android.os.Parcelable

data class CollectGoodInfoResult(
    var goods_collect_id: Int = 0,
    var goods_id: Int = 0,
    var user_id: Int = 0,
    var create_time: Int = 0,
    var goods_info: GoodDetailsResult = GoodDetailsResult(),
    var sku_info: MutableList<SkuClassResult> = mutableListOf(),
    var sku_price_info: MutableList<SkuPriceResult> = mutableListOf()
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readParcelable(GoodDetailsResult::class.java.classLoader)!!
    ) {
        // The lists are read in the body, replacing the empty defaults the primary constructor
        // set.
        sku_info = mutableListOf<SkuClassResult>().apply {
            parcel.readTypedList(this, SkuClassResult.CREATOR)
        }
        sku_price_info = mutableListOf<SkuPriceResult>().apply {
            parcel.readTypedList(this, SkuPriceResult.CREATOR)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(goods_collect_id)
        parcel.writeInt(goods_id)
        parcel.writeInt(user_id)
        parcel.writeInt(create_time)
        parcel.writeParcelable(goods_info, flags)
        parcel.writeTypedList(sku_info)
        parcel.writeTypedList(sku_price_info)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The name CREATOR lets Android find this creator when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<CollectGoodInfoResult> {
        override fun createFromParcel(parcel: Parcel): CollectGoodInfoResult {
            return CollectGoodInfoResult(parcel)
        }

        override fun newArray(size: Int): Array<CollectGoodInfoResult?> {
            return arrayOfNulls(size)
        }
    }
}
