/*
 * Holds one product's detail record, with a default for every field, and carries it between
 * Android components as a Parcelable; it is also marked Serializable and DataExtra. The Parcel
 * constructor and writeToParcel form a pair that must keep the same field order and value types.
 * The nested brand, price range and flash objects travel through their own Parcelable support.
 * getPrice4UserRole picks the price to show from the flash flag, the sku flag, the user role and
 * the vip flag, parsing the chosen price string to Double.
 */
package com.lorvevia.massiveoffer.data.network.result

import android.os.Parcel
import android.os.Parcelable
import com.lorvevia.massiveoffer.data.local.output.DataExtra
import java.io.Serializable

/**
 * Because every property has a default, GoodDetailsResult() builds an empty record: type starts at
 * 1 and return_cash at "0", and the rest start at zero, empty strings, fresh nested objects or
 * empty lists.
 */
data class GoodDetailsResult(
    var goods_id: Int = 0,
    var type: Int = 1,
    var goods_sn: String = "",
    var goods_name: String = "",
    var sub_title: String = "",
    var brand_id: Int = 0,
    var brand_name: String = "",
    var original_img: String = "",
    var picture_id_path: String = "",
    var introduction: String = "",
    var video_img: String = "",
    var video_url: String = "",
    var is_sku: Int = 0,
    var return_cash: String = "0",
    var market_price: String = "",
    var shop_price: String = "",
    var is_vip_price: Int = 0,
    var vip_price: String = "",
    var cost_price: String = "",
    var point_price: String = "",
    var store_count: Long = 0,
    var sell_count: Long = 0,
    var is_on_sale: Int = 0,
    var is_hot: Int = 0,
    var is_new: Int = 0,
    var is_recommend: Int = 0,
    var brand_detail: BrandDetailsResult = BrandDetailsResult(),
    var goods_remark: String = "",
    var goods_content: String = "",
    var package_shop: String = "",
    var available_start_time: Int = 0,
    var available_end_time: Int = 0,
    var shop_tel: String = "",
    var package_notice: String = "",
    var freight_price: String = "",
    var price_range: PriceRange = PriceRange(),
    var is_flash: Int = 0,
    var flash: RushBResult = RushBResult(),
    var is_collect: Int = 0,
    var need_validate: Int = 0,
    var production_origin: String = "",
    var promote_img: String = "",
    var virtual_sales_sum: Long = 0,
    var limit: Long = 0,
    var sku_info: List<SkuClassResult> = ArrayList(),
    var sku_price_info: List<SkuPriceResult> = ArrayList()
) : DataExtra, Serializable, Parcelable {
    // sku_info and sku_price_info are not parcelled and fall back to empty lists
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString() ?: "0",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readParcelable<BrandDetailsResult>(BrandDetailsResult::class.java.classLoader) ?: BrandDetailsResult(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readParcelable<PriceRange>(PriceRange::class.java.classLoader) ?: PriceRange(),
        parcel.readInt(),
        parcel.readParcelable<RushBResult>(RushBResult::class.java.classLoader) ?: RushBResult(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readLong(),
        parcel.readLong()
    ) {
    }

    // Fields are written in exactly the order and with the same Int, Long or String width that the
    // Parcel constructor reads them. Adding, removing or reordering a field on only one side
    // shifts every later read.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(goods_id)
        parcel.writeInt(type)
        parcel.writeString(goods_sn)
        parcel.writeString(goods_name)
        parcel.writeString(sub_title)
        parcel.writeInt(brand_id)
        parcel.writeString(brand_name)
        parcel.writeString(original_img)
        parcel.writeString(picture_id_path)
        parcel.writeString(introduction)
        parcel.writeString(video_img)
        parcel.writeString(video_url)
        parcel.writeInt(is_sku)
        parcel.writeString(return_cash)
        parcel.writeString(market_price)
        parcel.writeString(shop_price)
        parcel.writeInt(is_vip_price)
        parcel.writeString(vip_price)
        parcel.writeString(cost_price)
        parcel.writeString(point_price)
        parcel.writeLong(store_count)
        parcel.writeLong(sell_count)
        parcel.writeInt(is_on_sale)
        parcel.writeInt(is_hot)
        parcel.writeInt(is_new)
        parcel.writeInt(is_recommend)
        // writeParcelable records the nested object's class, so readParcelable with the matching
        // class loader can rebuild it. A null read back is replaced by a fresh default instance.
        parcel.writeParcelable(brand_detail, flags)
        parcel.writeString(goods_remark)
        parcel.writeString(goods_content)
        parcel.writeString(package_shop)
        parcel.writeInt(available_start_time)
        parcel.writeInt(available_end_time)
        parcel.writeString(shop_tel)
        parcel.writeString(package_notice)
        parcel.writeString(freight_price)
        parcel.writeParcelable(price_range, flags)
        parcel.writeInt(is_flash)
        parcel.writeParcelable(flash, flags)
        parcel.writeInt(is_collect)
        parcel.writeInt(need_validate)
        parcel.writeString(production_origin)
        parcel.writeString(promote_img)
        parcel.writeLong(virtual_sales_sum)
        parcel.writeLong(limit)
    }

    // Returns 0 because nothing written here is a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    fun getPrice4UserRole(userRole: Int): Double {
        return if (is_flash == 1) {
            //秒杀中
            if (is_sku == 1) {
                // Sku items use the lowest price of price_range, both during a flash sale and for
                // users whose role is not 1.
                price_range.min.toDouble()
            } else {
                flash.discount_price.toDouble()
            }
        } else {
            // Example: with is_flash 0, userRole 2, is_sku 0, is_vip_price 1 and vip_price "89.5",
            // the result is 89.5. With userRole 1, the same record returns shop_price instead.
            if (userRole == 1) {
                //普通用户
                shop_price.toDouble()
            } else {
                //vip用户
                if (is_sku == 1) {
                    //是否是sku
                    price_range.min.toDouble()
                } else {
                    if (is_vip_price == 1) {
                        //是否有vip价格
                        vip_price.toDouble()
                    } else {
                        shop_price.toDouble()
                    }
                }
            }
        }
    }

    // Naming the companion CREATOR gives Android the static creator field it looks up when
    // unparcelling GoodDetailsResult.
    companion object CREATOR : Parcelable.Creator<GoodDetailsResult> {
        override fun createFromParcel(parcel: Parcel): GoodDetailsResult {
            return GoodDetailsResult(parcel)
        }

        /**
         * Returns an array of nulls of the requested size, for the framework to fill.
         */
        override fun newArray(size: Int): Array<GoodDetailsResult?> {
            return arrayOfNulls(size)
        }
    }


}
