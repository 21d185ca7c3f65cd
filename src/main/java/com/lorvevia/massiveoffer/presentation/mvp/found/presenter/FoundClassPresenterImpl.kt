/*
 * Fetches the category list and passes it to a FoundClassView. getAllCategory goes through
 * GoodModelImpl with the RealGoodModel singleton given to source(), and the observer's next
 * delivers the list. Unlike the brand presenter, it shows no dialog before the request.
 */
package com.lorvevia.massiveoffer.presentation.mvp.found.presenter

import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.network.map.RealGoodModel
import com.lorvevia.massiveoffer.data.network.result.GoodCategoryResult
import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.found.view.FoundClassView
import com.lorvevia.massiveoffer.presentation.mvp.model.GoodModelImpl
import com.lorvevia.massiveoffer.presentation.ui.CommonObserver

class FoundClassPresenterImpl : BasePresenterImpl<FoundClassView>(), FoundClassPresenter {

    /**
     * Constructed with a new RealGoodModel, yet the request hands the shared singleton to
     * source().
     */
    private val orderModel = GoodModelImpl(RealGoodModel())

    override fun getAllCategory() {
        orderModel.source(RealGoodModel.getInstance()).getAllCategory(BaseBean(0))
                .subscribe(object : CommonObserver<List<GoodCategoryResult>>("/mall/category/getAllCategory", mvpView){
                  override  fun next(baseResult: List<GoodCategoryResult>) {
                        mvpView?.getAllCategory(baseResult)
                    }
                })
    }
}
