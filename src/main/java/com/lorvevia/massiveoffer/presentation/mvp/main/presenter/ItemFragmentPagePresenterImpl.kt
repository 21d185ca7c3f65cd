/*
 * Fetches category tabs and a short recommendation list through the goods model and hands each
 * response list to the view unchanged. Each request goes through
 * goodModel.source(RealGoodModel.getInstance()) with a CommonObserver tagged by its endpoint path,
 * and results reach the view only while mvpView is non-null.
 */
package com.lorvevia.massiveoffer.presentation.mvp.main.presenter

import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.input.GetGoodListBean
import com.lorvevia.massiveoffer.data.local.output.DataExtra
import com.lorvevia.massiveoffer.data.local.output.ItemData
import com.lorvevia.massiveoffer.data.local.output.OutputData
import com.lorvevia.massiveoffer.data.local.output.TabData
import com.lorvevia.massiveoffer.data.network.map.RealGoodModel
import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.main.view.ItemFragmentPageView
import com.lorvevia.massiveoffer.presentation.mvp.model.GoodModelImpl
import com.lorvevia.massiveoffer.presentation.ui.CommonObserver

class ItemFragmentPagePresenterImpl : BasePresenterImpl<ItemFragmentPageView>(),ItemFragmentPagePresenter {
    /**
     * Constructed with a new RealGoodModel, while each call also passes the shared
     * RealGoodModel.getInstance() to source().
     */
    private val goodModel = GoodModelImpl(RealGoodModel())

    override fun tabs(id: Int) {
        // The id is wrapped in BaseBean as given, with no range check.
        goodModel.source(RealGoodModel.getInstance()).tabs(BaseBean(id))
            .subscribe(object :CommonObserver<ArrayList<OutputData<TabData, DataExtra>>>("/mall/category/getAllCategory",mvpView){
                override fun next(baseResult: ArrayList<OutputData<TabData, DataExtra>>) {
                    mvpView?.tabs(baseResult)
                }
            })
    }

    override fun recommends(category_id: Int) {
        // The positional arguments are category_id as a string, 1 and "-99", with page_count fixed
        // at 4; recommends(7) sends category "7".
        goodModel.source(RealGoodModel.getInstance()).recommends(BaseBean(GetGoodListBean(category_id.toString(),1,"-99", page_count = 4)))
            .subscribe(object :CommonObserver<ArrayList<OutputData<ItemData, DataExtra>>>("/mall/goods/getGoodsList",mvpView){
                override fun next(baseResult: ArrayList<OutputData<ItemData, DataExtra>>) {
                    mvpView?.recommends(baseResult)
                }
            })
    }
}
