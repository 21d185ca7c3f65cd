/*
 * Function object that shows a short toast saying the selected goods quantity is wrong.
 */
package com.lorvevia.massiveoffer.presentation.ui.good

import com.lorvevia.massiveoffer.util.ui.ToastUtils

object QuantityErrorToastAction : () -> Unit {
    override fun invoke() {
        ToastUtils.showToastShort("所选商品数量有误")
    }
}
