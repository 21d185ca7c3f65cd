/*
 * Works as a click callback that takes a goods index and opens ChangeGoodsActivity for just that
 * item of the activity's mGoods, passing the order id and goods status 2.
 */
package com.lorvevia.massiveoffer.presentation.ui.order

import android.content.Intent

import java.io.Serializable

internal class ChangeGoodsAction(val activity: OrderDetailsActivity) : (Int) -> Unit {
    override fun invoke(goodsIndex: Int) {
        activity.startActivity(Intent(activity.mActivity, ChangeGoodsActivity::class.java)
            .putExtra("list", arrayListOf(activity.mGoods[goodsIndex]) as Serializable)
            .putExtra("order_id", activity.details.order_info.order_id)
            .putExtra("goods_status", 2)
        )
    }

}
