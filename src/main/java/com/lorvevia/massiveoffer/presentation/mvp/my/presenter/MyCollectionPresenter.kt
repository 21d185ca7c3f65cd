/*
 * Contract for paging through collected goods and toggling a good's collected state.
 */
package com.lorvevia.massiveoffer.presentation.mvp.my.presenter

import com.lorvevia.massiveoffer.data.local.input.PageBean

interface MyCollectionPresenter {

    //获取收藏商品列表
    fun getCollectGoodList(bean: PageBean)

    //切换收藏状态
    fun switchCollection(id: Int)
}
