/*
 * Declares the message calls as Rx Observables wrapped in BaseOutput. Each has a default body that
 * throws NotImplementedError, so an implementing class must override a method before it can be
 * called.
 */
package com.lorvevia.massiveoffer.presentation.mvp.model

import com.lorvevia.massiveoffer.data.EmptyData
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.input.MessageBean
import com.lorvevia.massiveoffer.data.local.input.PageBean
import com.lorvevia.massiveoffer.data.local.output.BaseOutput
import com.lorvevia.massiveoffer.data.local.source.MessageEntity
import com.lorvevia.massiveoffer.data.network.result.MessageResult
import com.lorvevia.massiveoffer.data.network.result.MsgUnreadCountResult

import io.reactivex.Observable

/**
 * 消息相关
 */
interface MessageModel {

    /**
     * 测试用
     */
    fun getMessageNet(bean: MessageBean): Observable<BaseOutput<List<MessageResult>>> {
        // Throws as soon as it is called, before any Observable is built. The error reaches the
        // caller directly instead of arriving through onError.
        throw NotImplementedError("An operation is not implemented: 测试用")
    }

    /**
     * 测试用
     */
    @Deprecated("弃用")
    fun getMessagesLocal(bean: BaseBean<Int>): Observable<BaseOutput<List<MessageEntity>>> {
        // The deprecation makes every call site get a compiler warning. The default body throws
        // like the others.
        throw NotImplementedError("An operation is not implemented: 测试用")
    }

    /**
     * 帮助中心
     */
    fun helpCenter(bean: PageBean): Observable<BaseOutput<List<MessageResult>>> {
        throw NotImplementedError("An operation is not implemented: 测试用")
    }

    /**
     * 标记消息为已读
     */
    fun markMsgAsRead(bean: BaseBean<String>): Observable<BaseOutput<List<EmptyData>>> {
        throw NotImplementedError("An operation is not implemented: 测试用")
    }

    /**
     * 未读消息数量
     */
    fun msgUnreadCount(bean: BaseBean<Int>): Observable<BaseOutput<MsgUnreadCountResult>> {
        // Returns a single MsgUnreadCountResult rather than a list, unlike the other calls here.
        throw NotImplementedError("An operation is not implemented: 测试用")
    }

}
