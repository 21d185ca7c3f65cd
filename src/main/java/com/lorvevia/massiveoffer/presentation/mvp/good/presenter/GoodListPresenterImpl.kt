/*
 * Drives a goods list screen: it reads and clears the local search history for the account stored
 * under "account_id", runs paged goods searches, and loads the category and brand lists for a
 * given id. Each method follows the same path. It builds a BaseBean request, subscribes a
 * CommonObserver tagged with a source name, and passes the result to the view from getMvpView(),
 * which may be null, so any view call is skipped when no view is attached. A successful search
 * with a non-empty keyword is also written to the ObjectBox SearchHistoryEntity box before the
 * page goes to showGoodsInit (page 1 or below) or showGoodsMore.
 */
package com.lorvevia.massiveoffer.presentation.mvp.good.presenter

import com.lorvevia.massiveoffer.data.EmptyData
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.input.GetGoodListBean
import com.lorvevia.massiveoffer.data.local.source.RealSearchHistoryModel
import com.lorvevia.massiveoffer.data.local.source.SearchHistoryEntity
import com.lorvevia.massiveoffer.data.local.source.SearchHistoryEntity_
import com.lorvevia.massiveoffer.data.local.test.TestGoodModel
import com.lorvevia.massiveoffer.data.network.map.RealGoodModel
import com.lorvevia.massiveoffer.data.network.result.BrandListItemResult
import com.lorvevia.massiveoffer.data.network.result.GoodCategoryResult
import com.lorvevia.massiveoffer.data.network.result.GoodDetailsResult
import com.lorvevia.massiveoffer.presentation.base.BaseApplication
import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.good.view.GoodListView
import com.lorvevia.massiveoffer.presentation.mvp.model.GoodModelImpl
import com.lorvevia.massiveoffer.presentation.ui.CommonObserver
import com.lorvevia.massiveoffer.util.storage.SPUtil

/**
Description: 商品列表
 */
class GoodListPresenterImpl : BasePresenterImpl<GoodListView>(), GoodListPresenter {

    /**
     * History source; each call here passes it the account id read fresh from SPUtil rather than a
     * value cached in this presenter.
     */
    private val historyModel = RealSearchHistoryModel() //历史记录

    /**
     * Built around TestGoodModel, but every request below first passes RealGoodModel.getInstance()
     * to source() and then queries whatever source() returns.
     */
    private val goodModel = GoodModelImpl(TestGoodModel()) //商品信息

    override fun getHistory() {
        // The account id comes from shared storage with 0L passed as the default, and is wrapped
        // in BaseBean as the request for this account's history.
        val x = SPUtil.get("account_id", 0L) as Long
        historyModel.getHistory(BaseBean(x))
            .subscribe(object : CommonObserver<List<String>>(
                "Local_search_history",
                getMvpView()
            ) {
                override fun next(baseResult: List<String>) {
                    getMvpView()?.showHistory(baseResult)
                }
            })
    }

    override fun clearHistory() {
        val x = SPUtil.get("account_id", 0L) as Long
        historyModel.clearHistory(BaseBean(x)).subscribe(object : CommonObserver<EmptyData>(
            "Local_search_history",
            getMvpView()
        ) {
            override fun next(baseResult: EmptyData) {
                // After a successful clear the view gets an empty list instead of a second history
                // read, so the screen matches the cleared store.
                getMvpView()?.showHistory(mutableListOf())
            }
        })
    }

    override fun search(bean: GetGoodListBean) {
        // Only a first-page request (page 0 or 1) calls showDialog(false); loading page 2 or later
        // leaves the dialog state as it is.
        if (bean.page <= 1) {
            getMvpView()?.showDialog(false)
        }
        goodModel.source(RealGoodModel.getInstance()).getGoodList(BaseBean(bean))
            .subscribe(object : CommonObserver<ArrayList<GoodDetailsResult>>("/mall/goods/getGoodsList", getMvpView()) {
                override fun next(baseResult: ArrayList<GoodDetailsResult>) {
                    // History is recorded only when the request succeeds and the keyword is
                    // non-empty; a failed search or an empty keyword stores nothing.
                    if (bean.keyword.isNotEmpty()) {
                        val box = BaseApplication.boxStore.boxFor(SearchHistoryEntity::class.java)
                        // Finds the newest stored entry whose content equals the keyword, so a
                        // repeated keyword updates that entry instead of adding another row.
                        val query = box.query().equal(SearchHistoryEntity_.content, bean.keyword)
                            .orderDesc(SearchHistoryEntity_.time).build()
                        val entity = query.findFirst()
                        // Closing releases the query's resources; the entity already returned
                        // stays usable for the update below.
                        query.close()
                        if (entity == null) {
                            box.put(
                                SearchHistoryEntity(
                                    bean.keyword,
                                    System.currentTimeMillis(),
                                    SPUtil.get("account_id", 0L) as Long
                                )
                            )
                        } else {
                            // For a repeated keyword only the timestamp moves forward; the content
                            // and account id on the stored entry are kept.
                            entity.time = System.currentTimeMillis()
                            box.put(entity)
                        }
                    }
                    // For example, page = 1 sends the results to showGoodsInit, and page = 3 sends
                    // them to showGoodsMore.
                    if (bean.page <= 1) {
                        getMvpView()?.showGoodsInit(baseResult)
                    } else {
                        getMvpView()?.showGoodsMore(baseResult)
                    }
                }

                // On failure the view still gets an empty list, routed by the same page rule as
                // next, so the first page and later pages are each answered even when the request
                // fails.
                override fun error(e: Throwable) {
                    if (bean.page <= 1) {
                        getMvpView()?.showGoodsInit(mutableListOf())
                    } else {
                        getMvpView()?.showGoodsMore(mutableListOf())
                    }
                }
            })
    }

    /**
     * The id goes into BaseBean as the request, and the category list is handed unchanged to the
     * view's getAllCategory.
     */
    override fun getAllCategory(id: Int) {
        goodModel.source(RealGoodModel.getInstance()).getAllCategory(BaseBean(id))
            .subscribe(object : CommonObserver<List<GoodCategoryResult>>("/mall/category/getAllCategory", getMvpView()) {
                override fun next(baseResult: List<GoodCategoryResult>) {
                    getMvpView()?.getAllCategory(baseResult)
                }
            })
    }

    /**
     * Same pattern as getAllCategory: the id is wrapped in BaseBean, and the brand list goes
     * straight to the view.
     */
    override fun getBrandList(id: Int) {
        goodModel.source(RealGoodModel.getInstance()).getBrandList(BaseBean(id))
            .subscribe(object : CommonObserver<List<BrandListItemResult>>("/mall/goods/goodsBrandList", getMvpView()) {
                override fun next(baseResult: List<BrandListItemResult>) {
                    getMvpView()?.getBrandList(baseResult)
                }
            })
    }
}
