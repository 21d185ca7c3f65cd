/*
 * Reads and clears one account's search history in the shared ObjectBox store, with each call
 * wrapped in an Observable that runs on the IO scheduler and delivers on the main thread. Both
 * methods build the same query, filtered by the account id in bean.data and ordered newest first,
 * and run it once inside the Observable.
 */
package com.lorvevia.massiveoffer.data.local.source

import com.lorvevia.massiveoffer.data.EmptyData
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.output.BaseOutput
import com.lorvevia.massiveoffer.presentation.base.BaseApplication
import com.lorvevia.massiveoffer.presentation.mvp.model.SearchHistoryModel

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RealSearchHistoryModel : SearchHistoryModel {

    override fun getHistory(bean: BaseBean<Long>): Observable<BaseOutput<List<String>>> {
        val searchHistoryEntityBox = BaseApplication.boxStore.boxFor(SearchHistoryEntity::class.java)
        // Only entries whose accountId equals bean.data match, and sorting time descending puts
        // the latest search first.
        val query = searchHistoryEntityBox.query()
            .equal(SearchHistoryEntity_.accountId, bean.data)
            .orderDesc(SearchHistoryEntity_.time)
            .build()
        return Observable.create<BaseOutput<List<String>>> {
            val data = query.use { it.find() }
            val result = ArrayList<String>()
            // Only the search text is kept, in the query's newest-first order.
            for (i in data) {
                result.add(i.content)
            }
            it.onNext(BaseOutput(true, result))
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun clearHistory(bean: BaseBean<Long>): Observable<BaseOutput<EmptyData>> {
        val searchHistoryEntityBox = BaseApplication.boxStore.boxFor(SearchHistoryEntity::class.java)
        val query = searchHistoryEntityBox.query()
            .equal(SearchHistoryEntity_.accountId, bean.data)
            .orderDesc(SearchHistoryEntity_.time)
            .build()
        return Observable.create<BaseOutput<EmptyData>> {

            val data = query.use { it.find() }

            // Matched entities are removed one at a time; an account with no history removes
            // nothing and still reports success.
            for (d in data){
               searchHistoryEntityBox.remove(d)
            }

            it.onNext(BaseOutput(true, EmptyData.EMPTY))
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
