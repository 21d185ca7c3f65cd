package com.lorvevia.massiveoffer.presentation.mvp.my.view

import com.lorvevia.massiveoffer.data.network.result.CollectGoodInfoResult
import com.lorvevia.massiveoffer.presentation.base.BaseView

interface MyCollectionView : BaseView {

    /**
     * 获取收藏的商品初始化
     */
    fun getCollectGoodListInit(list: List<CollectGoodInfoResult>)

    /**
     * 加载更多
     */
    fun getCollectGoodListLoadMore(list: List<CollectGoodInfoResult>)

    /**
     * 切换收藏/取消收藏
     */
    fun swtichCollection(isLike: Boolean)
}
