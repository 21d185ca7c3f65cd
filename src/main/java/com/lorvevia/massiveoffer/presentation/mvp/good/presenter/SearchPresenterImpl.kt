/*
 * Runs the search screen: it loads and clears the local search history for the account stored
 * under "account_id", and runs paged goods searches. Requests are wrapped in BaseBean and
 * subscribed with a CommonObserver tagged by source. Results go to the view from getMvpView(),
 * which may be null. A successful search with a non-empty keyword is first recorded in the
 * ObjectBox history box, either as a new entry or by refreshing the time on the newest matching
 * one. The page then goes to showGoodsInit for page 1 or below, and to showGoodsMore otherwise.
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
import com.lorvevia.massiveoffer.data.network.result.GoodDetailsResult
import com.lorvevia.massiveoffer.presentation.base.BaseApplication
import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.good.view.SearchView
import com.lorvevia.massiveoffer.presentation.mvp.model.GoodModelImpl
import com.lorvevia.massiveoffer.presentation.ui.CommonObserver
import com.lorvevia.massiveoffer.util.storage.SPUtil

/**
Description: 搜索
 */

class SearchPresenterImpl : BasePresenterImpl<SearchView>(), SearchPresenter {

    // region local

    private val historyModel = RealSearchHistoryModel() //历史记录

    /**
     * Built with TestGoodModel; search calls source(RealGoodModel.getInstance()) on it before each
     * request and queries what that returns.
     */
    private val goodModel = GoodModelImpl(TestGoodModel()) //商品信息

    /**
    Description: 读取搜索历史
     */
    override fun getHistory() {
        // Reads the account id with 0L as the default and sends it in BaseBean so that history is
        // requested for this account.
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

    /**
    Description: 清除搜索历史
     */
    override fun clearHistory() {
        val x = SPUtil.get("account_id", 0L) as Long
        historyModel.clearHistory(BaseBean(x)).subscribe(object : CommonObserver<EmptyData>(
            "Local_search_history",
            getMvpView()
        ) {
            override fun next(baseResult: EmptyData) {
                // A successful clear answers the view with an empty list rather than reading the
                // history again.
                getMvpView()?.showHistory(mutableListOf())
            }
        })
    }

    //endregion

    // region custom

    override fun search(bean: GetGoodListBean) {
        // Only the first page (page 0 or 1) calls showDialog(false); requests for page 2 or later
        // skip it.
        if (bean.page <= 1) {
            getMvpView()?.showDialog(false)
        }
        goodModel.source(RealGoodModel.getInstance()).getGoodList(BaseBean(bean))
            .subscribe(object : CommonObserver<ArrayList<GoodDetailsResult>>("/mall/goods/getGoodsList", getMvpView()) {
                override fun next(baseResult: ArrayList<GoodDetailsResult>) {
                    // History is written only after a successful request and only for a non-empty
                    // keyword.
                    if (bean.keyword.isNotEmpty()) {
                        val box = BaseApplication.boxStore.boxFor(SearchHistoryEntity::class.java)
                        val query = box.query().equal(SearchHistoryEntity_.content, bean.keyword)
                            .orderDesc(SearchHistoryEntity_.time).build()
                        // The try/finally closes the query even if findFirst throws. Its value,
                        // the newest entry with this content or null, becomes entity.
                        val entity = try {
                            query.findFirst()
                        } finally {
                            query.close()
                        }
                        if (entity == null) {
                            box.put(
                                SearchHistoryEntity(
                                    bean.keyword,
                                    System.currentTimeMillis(),
                                    SPUtil.get("account_id", 0L) as Long
                                )
                            )
                        } else {
                            // For a keyword already stored, only its time is refreshed, so it
                            // sorts as newest without adding a duplicate row.
                            entity.time = System.currentTimeMillis()
                            box.put(entity)
                        }
                    }
                    // For example, page = 1 replaces the list through showGoodsInit, and page = 2
                    // goes to showGoodsMore.
                    if (bean.page <= 1) {
                        getMvpView()?.showGoodsInit(baseResult)
                    } else {
                        getMvpView()?.showGoodsMore(baseResult)
                    }
                }

                // A failed request still answers the view with an empty list, choosing
                // showGoodsInit or showGoodsMore by the same page rule as next.
                override fun error(e: Throwable) {
                    if (bean.page <= 1) {
                        getMvpView()?.showGoodsInit(mutableListOf())
                    } else {
                        getMvpView()?.showGoodsMore(mutableListOf())
                    }
                }
            })
    }

    //endregion
}
