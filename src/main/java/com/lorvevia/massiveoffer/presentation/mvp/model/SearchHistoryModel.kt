/*
 * Declares reads and clears of a string history, each taking a Long inside BaseBean.
 * clearHistory's payload is a single EmptyData, not a list. Default bodies throw
 * NotImplementedError until they are overridden.
 */
package com.lorvevia.massiveoffer.presentation.mvp.model

import com.lorvevia.massiveoffer.data.EmptyData
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.output.BaseOutput

import io.reactivex.Observable

interface SearchHistoryModel {

    fun getHistory(bean: BaseBean<Long>): Observable<BaseOutput<List<String>>>{
        TODO("测试用")
    }

    fun clearHistory(bean: BaseBean<Long>): Observable<BaseOutput<EmptyData>>{
        TODO("测试用")
    }

}
