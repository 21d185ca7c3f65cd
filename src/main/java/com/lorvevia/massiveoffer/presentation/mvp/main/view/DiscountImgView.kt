package com.lorvevia.massiveoffer.presentation.mvp.main.view

import com.lorvevia.massiveoffer.presentation.base.BaseView

/**
 * 抹零专区 中的商品详情福袋界面
 */
interface DiscountImgView : BaseView {

}
