/*
 * Bundles a goods detail, its sku price, a total price string and a goods count so they can travel
 * in an Android Parcel; the CREATOR companion rebuilds an instance through the Parcel constructor.
 */
package com.lorvevia.massiveoffer.data.network.result

import android.os.Parcel
import android.os.Parcelable

data class RetResult(
    var goods_info: GoodDetailsResult = GoodDetailsResult(),
    var sku_info: SkuPriceResult = SkuPriceResult(),
    var goods_total_price: String = "0",// ": "0.00", // 商品所有价格
    var goods_number: Int = 0// ": 0 // 商品总数
) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them, and a null nested object or string
     * falls back to the defaults.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(GoodDetailsResult::class.java.classLoader) ?: GoodDetailsResult(),
        parcel.readParcelable(SkuPriceResult::class.java.classLoader) ?: SkuPriceResult(),
        parcel.readString() ?: "0",
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(goods_info, flags)
        parcel.writeParcelable(sku_info, flags)
        parcel.writeString(goods_total_price)
        parcel.writeInt(goods_number)
    }

    /**
     * Returning 0 declares that the content holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RetResult> {
        override fun createFromParcel(parcel: Parcel): RetResult {
            return RetResult(parcel)
        }

        override fun newArray(size: Int): Array<RetResult?> {
            return arrayOfNulls(size)
        }
    }
}
