/*
 * Turns an (id, quantity) callback into an add-to-cart request for the product held by
 * GoodDetailsActivity.
 */
package com.lorvevia.massiveoffer.presentation.ui.good

import com.lorvevia.massiveoffer.data.local.input.AddToCartBean

/**
 * 购物车点击监听器
 */
class AddToCartSelectionListener(val activity: GoodDetailsActivity) :
    Function2<String?, Int, Unit> {

    override fun invoke(id: String?, num: Int) {
        // A null id is sent as "0"; presenter must be non-null here, or the !! throws.
        activity.presenter!!.addToCart(
            AddToCartBean(
                activity.goodDetails.goods_info.goods_id.toString(),
                id ?: "0",
                num.toString(),
                "1"
            )
        )
    }
}
