package com.lorvevia.massiveoffer.presentation.mvp.good.presenter

import com.lorvevia.massiveoffer.data.local.input.GetGoodListBean

/**
Description: 搜索
 */
interface SearchPresenter {

    // region local

    /**
    Description: 读取搜索历史
     */
    fun getHistory()

    /**
    Description: 清除搜索历史
     */
    fun clearHistory()

    //endregion

    // region custom

    /**
    Description: 搜索商品
     */
    fun search(bean: GetGoodListBean)

    //endregion
}
