/*
 * Loads brands for a FoundBrandView. getBrandList shows a non-cancelable dialog, then requests the
 * list through GoodModelImpl with the RealGoodModel singleton passed to source(). The response
 * arrives in a CommonObserver tagged with the brand list path, whose next hands the list to the
 * view. Only next is overridden, so any other outcome is left to CommonObserver.
 */
package com.lorvevia.massiveoffer.presentation.mvp.found.presenter

import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.test.TestGoodModel
import com.lorvevia.massiveoffer.data.network.map.RealGoodModel
import com.lorvevia.massiveoffer.data.network.result.BrandListItemResult
import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.found.view.FoundBrandView
import com.lorvevia.massiveoffer.presentation.mvp.model.GoodModelImpl
import com.lorvevia.massiveoffer.presentation.ui.CommonObserver

class FoundBrandPresenterImpl : BasePresenterImpl<FoundBrandView>(), FoundBrandPresenter {
    /**
     * Built around a TestGoodModel, but each request first passes RealGoodModel.getInstance() to
     * source().
     */
    private val goodModel = GoodModelImpl(TestGoodModel())
    override fun getBrandList() {
        mvpView?.showDialog(false)
        goodModel.source(RealGoodModel.getInstance()).getBrandList(BaseBean(0))
                .subscribe(object : CommonObserver<List<BrandListItemResult>>("/mall/goods/goodsBrandList", getMvpView()){
                    override fun next(baseResult: List<BrandListItemResult>) {
                        mvpView?.getBrandList(baseResult)
                    }
                })
    }

}
