/*
 * Drives a BrandDetailsView. search fetches one page of goods and stores a non-empty keyword in
 * the local ObjectBox search history. It then sends the page to the view either as the first page,
 * which replaces the list, or as a later page, which is appended. On error the view still gets an
 * empty list in the matching callback. getAllCategory loads the categories for an id and forwards
 * them unchanged. Every request passes the RealGoodModel singleton to source() first.
 */
package com.lorvevia.massiveoffer.presentation.mvp.good.presenter

import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.input.GetGoodListBean
import com.lorvevia.massiveoffer.data.local.source.SearchHistoryEntity
import com.lorvevia.massiveoffer.data.local.source.SearchHistoryEntity_
import com.lorvevia.massiveoffer.data.local.test.TestGoodModel
import com.lorvevia.massiveoffer.data.network.map.RealGoodModel
import com.lorvevia.massiveoffer.data.network.result.GoodCategoryResult
import com.lorvevia.massiveoffer.data.network.result.GoodDetailsResult
import com.lorvevia.massiveoffer.presentation.base.BaseApplication
import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.good.view.BrandDetailsView
import com.lorvevia.massiveoffer.presentation.mvp.model.GoodModelImpl
import com.lorvevia.massiveoffer.presentation.ui.CommonObserver
import com.lorvevia.massiveoffer.util.storage.SPUtil

class BrandDetailsPresenterImpl : BasePresenterImpl<BrandDetailsView>(), BrandDetailsPresenter {

    private val goodModel = GoodModelImpl(TestGoodModel())

    override fun search(bean: GetGoodListBean) {
        // Only page 1 or lower shows the non-cancelable dialog, and later pages load without it.
        if(bean.page<=1){
            mvpView?.showDialog(false)
        }
        // The whole bean, keyword and page included, is wrapped in a BaseBean as the request.
        goodModel.source(RealGoodModel.getInstance()).getGoodList(BaseBean(bean))
                .subscribe(object : CommonObserver<ArrayList<GoodDetailsResult>>("/mall/goods/getGoodsList", getMvpView()){
                    override fun next(baseResult: ArrayList<GoodDetailsResult>) {
                        // Record the keyword in the local search history
                        if (bean.keyword.isNotEmpty()) {
                            val box = BaseApplication.getBoxStore().boxFor(SearchHistoryEntity::class.java)
                            // Finds the newest history row whose content equals the keyword.
                            // Closing the query through use releases it after findFirst.
                            val entity = box.query().equal(SearchHistoryEntity_.content, bean.keyword).orderDesc(SearchHistoryEntity_.time).build().use { it.findFirst() }
                            // A new keyword gets a row with the current time and the account id
                            // from SPUtil. A repeated keyword only gets its time refreshed, so the
                            // same keyword is not stored twice.
                            if (entity == null) {
                                box.put(SearchHistoryEntity(bean.keyword, System.currentTimeMillis(), SPUtil.get("account_id", 0L) as Long))
                            } else {
                                entity.time = System.currentTimeMillis()
                                box.put(entity)
                            }
                        }
                        // For example, page 1 replaces the list through showGoodsInit, and page 3
                        // appends through showGoodsMore.
                        if(bean.page<=1){
                            mvpView?.showGoodsInit(baseResult)
                        }else{
                            mvpView?.showGoodsMore(baseResult)
                        }

                    }

                    // Failures still deliver an empty list to the init or more callback chosen by
                    // page, and no history is written.
                    override fun error(e: Throwable) {
                        if(bean.page<=1){
                            mvpView?.showGoodsInit(arrayListOf())
                        }else{
                            mvpView?.showGoodsMore(arrayListOf())
                        }
                    }
                })
    }

    override fun getAllCategory(id: Int) {
        // The id is wrapped in a BaseBean for a by-brand category request, and the result goes
        // straight to the view.
        goodModel.source(RealGoodModel.getInstance()).getAllCategoryByBrand(BaseBean(id))
                .subscribe(object : CommonObserver<List<GoodCategoryResult>>("/mall/category/getAllCategory", mvpView){
                    override fun next(baseResult: List<GoodCategoryResult>) {
                        mvpView?.getAllCategory(baseResult)
                    }
                })
    }

}
