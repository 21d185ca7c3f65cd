/*
 * Fetches the main page data in one request and passes it to the attached MainFragmentView.
 * getMainPage passes RealGoodModel.instance to source() on orderModel, which is itself built from
 * that same instance, sends a BaseBean holding EmptyData.EMPTY, and subscribes a CommonObserver
 * given a path string and getMvpView().
 */
package com.lorvevia.massiveoffer.presentation.mvp.main.presenter

import com.lorvevia.massiveoffer.data.EmptyData
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.output.DataExtra
import com.lorvevia.massiveoffer.data.local.output.OutputData
import com.lorvevia.massiveoffer.data.network.map.RealGoodModel
import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.main.view.MainFragmentView
import com.lorvevia.massiveoffer.presentation.mvp.model.GoodModelImpl
import com.lorvevia.massiveoffer.presentation.ui.CommonObserver

class MainFragmentPresenterImpl : BasePresenterImpl<MainFragmentView>(), MainFragmentPresenter {
    private val orderModel: GoodModelImpl = GoodModelImpl(RealGoodModel.instance)
    override fun getMainPage() {
        orderModel.source(RealGoodModel.instance)
            .getMainPage(BaseBean(EmptyData.EMPTY))
            .subscribe(object :
                CommonObserver<ArrayList<OutputData<String, DataExtra>>>("/mall/category/getAllCategory", getMvpView()) {

                override fun next(baseResult: ArrayList<OutputData<String, DataExtra>>) {
                    // The list goes to the view as received, empty or not; the call is skipped
                    // when mvpView is null.
                    mvpView?.getMainPage(baseResult)
                }
            })
    }
}
