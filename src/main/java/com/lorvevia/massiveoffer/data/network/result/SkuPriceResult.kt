/*
 * Describes one price entry for a goods item (image, key and name, VIP, shop, cost and market
 * prices as strings, stock and sales counts) and makes it Parcelable. The parcel constructor reads
 * fields in exactly the order writeToParcel writes them, so both must change together.
 */
package com.lorvevia.massiveoffer.data.network.result

import android.os.Parcel
import android.os.Parcelable

data class SkuPriceResult(
    /**
     * 价格表ID
     */
    var goods_price_id:Int = 0,
    /**
     * skuID
     */
    var goods_id:Int = 0,
    /**
     * sku图片
     */
    var img:String = "",
    /**
     * id
     */
    var key:String = "",
    /**
     * 名称
     */
    var key_name:String = "",
    /**
     * id+空格
     */
    var key_arr:String = "",
    /**
     * 是否是VIP价格
     */
    var is_vip_price:Int = 0,
    /**
     * VIP价格
     */
    var vip_price:String = "",
    /**
     * 店铺价格
     */
    var shop_price:String = "",
    /**
     * 成本价格
     */
    var cost_price:String = "",
    /**
     * 原价
     */
    var market_price:String = "",
    /**
     * 仓库里数量
     */
    var store_count:Long = 0,
    /**
     * 实际销量
     */
    var sell_count:Long = 0,
    /**
     * 活动类型
     */
    var type_id:Int = 0,
    /**
     * 店铺
     */
    var shop_goods_id:Int = 0,
    /**
     * 店铺Id
     */
    var shop_id:Int = 0
):Parcelable {
    /**
     * Reads sixteen values by position: two Ints, four strings, an Int, four strings, two Longs,
     * then three Ints; any null string becomes an empty string, like the defaults.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()) {
    }

    /**
     * Writes each property in declaration order; adding or moving a write without the same change
     * in the constructor shifts every later read onto the wrong field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(goods_price_id)
        parcel.writeInt(goods_id)
        parcel.writeString(img)
        parcel.writeString(key)
        parcel.writeString(key_name)
        parcel.writeString(key_arr)
        parcel.writeInt(is_vip_price)
        parcel.writeString(vip_price)
        parcel.writeString(shop_price)
        parcel.writeString(cost_price)
        parcel.writeString(market_price)
        // The counts are Longs, so reading them back with readInt would misalign the rest of the
        // parcel.
        parcel.writeLong(store_count)
        parcel.writeLong(sell_count)
        parcel.writeInt(type_id)
        parcel.writeInt(shop_goods_id)
        parcel.writeInt(shop_id)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR because Android's Parcelable lookup expects that field; it delegates to the
     * parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<SkuPriceResult> {
        override fun createFromParcel(parcel: Parcel): SkuPriceResult {
            return SkuPriceResult(parcel)
        }

        override fun newArray(size: Int): Array<SkuPriceResult?> {
            return arrayOfNulls(size)
        }
    }
}
