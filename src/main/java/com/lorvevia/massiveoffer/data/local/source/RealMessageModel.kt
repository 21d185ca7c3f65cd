/*
 * Loads one page of locally stored messages, newest first, from the shared ObjectBox store as an
 * Observable. The query is built on the caller's thread, while the read runs on the IO scheduler
 * and the result arrives on the Android main thread.
 */
package com.lorvevia.massiveoffer.data.local.source

import com.lorvevia.massiveoffer.Config
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.output.BaseOutput
import com.lorvevia.massiveoffer.presentation.base.BaseApplication
import com.lorvevia.massiveoffer.presentation.mvp.model.MessageModel

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RealMessageModel : MessageModel {
    override fun getMessagesLocal(bean: BaseBean<Int>): Observable<BaseOutput<List<MessageEntity>>> {
        val messageEntityBox = BaseApplication.boxStore.boxFor(MessageEntity::class.java)
        val query = messageEntityBox.query()
            .orderDesc(MessageEntity_.time)
            .build()
        return Observable.create<BaseOutput<List<MessageEntity>>> {
            // Pages start at 1: with page 2 and a page size of 20, find skips 20 rows and returns
            // at most 20, and use closes the query afterwards.
            val data = query.use { it.find(
                (bean.data.toLong() - 1) * Config.PAGE_COUNT,
                Config.PAGE_COUNT.toLong()
            ) }
            it.onNext(BaseOutput(true, data))
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

}
