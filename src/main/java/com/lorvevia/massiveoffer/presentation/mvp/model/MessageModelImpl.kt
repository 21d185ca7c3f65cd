/*
 * Implements MessageModel around a client instance, but only getMessagesLocal reaches client. The
 * other four overrides call the interface defaults through super.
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
 * client is used only by getMessagesLocal.
 */
class MessageModelImpl(private val client: MessageModel) : MessageModel {

    /**
     * Returns its argument as is, without changing client.
     */
    fun source(source: MessageModel): MessageModel = source

    /**
     * super resolves to the MessageModel default, which throws NotImplementedError. This override
     * and the next three therefore fail the same way when called.
     */
    override fun getMessageNet(bean: MessageBean): Observable<BaseOutput<List<MessageResult>>> {
        return super.getMessageNet(bean)
    }

    override fun helpCenter(bean: PageBean): Observable<BaseOutput<List<MessageResult>>> {
        return super.helpCenter(bean)
    }

    override fun markMsgAsRead(bean: BaseBean<String>): Observable<BaseOutput<List<EmptyData>>> {
        return super.markMsgAsRead(bean)
    }

    override fun msgUnreadCount(bean: BaseBean<Int>): Observable<BaseOutput<MsgUnreadCountResult>> {
        return super.msgUnreadCount(bean)
    }

    /**
     * Forwards to client, so the result comes from client, or the exception does if client keeps
     * the default body.
     */
    override fun getMessagesLocal(bean: BaseBean<Int>): Observable<BaseOutput<List<MessageEntity>>> {
        return client.getMessagesLocal(bean)
    }
}
