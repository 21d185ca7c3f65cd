/*
 * Holds one purchased line item of an order: identity, quantity and pricing, chosen spec,
 * after-sale state, shipping, shop and the nested goods details. Being Parcelable, it can be
 * passed between Android components through Parcels. writeToParcel flattens all 27 properties in
 * declaration order, and the secondary constructor reads them back in that same order. CREATOR is
 * the factory Android calls to rebuild instances and arrays.
 */
package com.lorvevia.massiveoffer.data.network.result

import android.os.Parcel
import android.os.Parcelable

/**
 * As a data class, its equality, hashCode and copy cover every constructor property, including the
 * nested goods_info object.
 */
data class OrderGoodsResult (
    /**
     * 订单商品表ID
     */
    var order_goods_id: Int = 0,
    /**
     * 定单id
     */
    var order_id: Int = 0,
    /**
     * 购物车id
     */
    var cart_id: Int = 0,
    /**
     * 商品id
     */
    var goods_id : Int = 0,
    /**
     * 商品类型0普通商品1试吃商品2虚拟商品
     */
    var goods_type : Int = 0,
    /**
     * 货号
     */
    var goods_sn : String = "",
    /**
     * 商品名称
     */
    var goods_name : String = "",
    /**
     * 购买数量
     */
    var goods_number : Int = 0,
    /**
     * 是否有规格 0:无，1：有
     */
    var is_sku : Int = 0,
    /**
     * 属性值id
     */
    var goods_price_id : Int = 0,
    /**
     * 1:小龙币，0:钱
     */
    var price_type : Int = 0,
    /**
     * 购买商品单价
     */
    var pay_price : String = "0",
    /**
     * 原价
     */
    var pay_single_price : String = "0",
    /**
     * 是否评论
     */
    var is_comment : Int = 0,
    /**
     * 商品规格key，以_下划线链接。
     */
    var spec_key : String = "",
    /**
     * 商品规格描述例如【爆米花口味-甜味 爆米花数量-一份】
     */
    var spec_key_name : String = "",
    /**
     * 售后成功的数量
     */
    var after_sell_number : Int = 0,
    /**
     * 售后状态 -4：同意取消申请，-3：取消售后，-2：驳回申请，-1：拒绝申请，0，申请 1：同意，未退款等操作,2：退款中 3退款完成。
     */
    var after_sell_status : Int = 0,
    /**
     * 售后服务类型1：取消订单，2：退货不退款，3：退货退款，4：换货
     */
    var after_sell_type : Int = 0,
    /**
     * 售后服务id
     */
    var after_sell_id : Int = 0,
    /**
     * 物流公司id
     */
    var shipping_id : Int = 0,
    /**
     * 物流公司编号
     */
    var shipping_code : String = "",
    /**
     *物流公司名字
     */
    var shipping_name : String = "",
    /**
     * 店铺ID
     */
    var shop_id : Int = 0,
    /**
     * 店铺商品表id
     */
    var shop_goods_id : Int = 0,
    /**
     * 商品图片
     */
    var original_img : String = "",
    /**
     * 商品详情数据
     */
    var goods_info : GoodDetailsResult = GoodDetailsResult()
) : Parcelable {
    /**
     * Reads values strictly by position, so this order must match writeToParcel exactly; adding or
     * moving a field in only one of the two corrupts every later value. Null strings fall back to
     * the same defaults as the primary constructor, "0" for the two price fields and "" for the
     * others. A null nested object becomes a fresh GoodDetailsResult.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString() ?: "0",
        parcel.readString() ?: "0",
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readParcelable<GoodDetailsResult>(GoodDetailsResult::class.java.classLoader) ?: GoodDetailsResult()) {
    }

    /**
     * Prices are written as strings, not numbers, so their text round-trips unchanged.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(order_goods_id)
        parcel.writeInt(order_id)
        parcel.writeInt(cart_id)
        parcel.writeInt(goods_id)
        parcel.writeInt(goods_type)
        parcel.writeString(goods_sn)
        parcel.writeString(goods_name)
        parcel.writeInt(goods_number)
        parcel.writeInt(is_sku)
        parcel.writeInt(goods_price_id)
        parcel.writeInt(price_type)
        parcel.writeString(pay_price)
        parcel.writeString(pay_single_price)
        parcel.writeInt(is_comment)
        parcel.writeString(spec_key)
        parcel.writeString(spec_key_name)
        parcel.writeInt(after_sell_number)
        parcel.writeInt(after_sell_status)
        parcel.writeInt(after_sell_type)
        parcel.writeInt(after_sell_id)
        parcel.writeInt(shipping_id)
        parcel.writeString(shipping_code)
        parcel.writeString(shipping_name)
        parcel.writeInt(shop_id)
        parcel.writeInt(shop_goods_id)
        parcel.writeString(original_img)
        // writeParcelable also records the object's class name, which is why the constructor
        // passes a class loader to readParcelable.
        parcel.writeParcelable(goods_info, flags)
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android locates this factory by the name CREATOR when unmarshalling, so the companion's name
     * must stay as it is.
     */
    companion object CREATOR : Parcelable.Creator<OrderGoodsResult> {
        override fun createFromParcel(parcel: Parcel): OrderGoodsResult {
            return OrderGoodsResult(
                parcel
            )
        }

        /**
         * Returns an all-null array of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<OrderGoodsResult?> {
            return arrayOfNulls(size)
        }
    }
}
