/*
 * Implements MessageModel's network calls for the message list, help centre, marking messages read
 * and the unread count. Each call builds its parameters with GenerateParam, gets an HttpService
 * from HttpClient with the default factory, subscribes on the io scheduler, maps through
 * BaseMapper and delivers results on the Android main thread. A single lazily created instance is
 * shared through the companion.
 */
package com.lorvevia.massiveoffer.data.network.map

import com.lorvevia.massiveoffer.data.EmptyData
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.input.MessageBean
import com.lorvevia.massiveoffer.data.local.input.PageBean
import com.lorvevia.massiveoffer.data.local.output.BaseOutput
import com.lorvevia.massiveoffer.data.local.source.MessageEntity
import com.lorvevia.massiveoffer.data.network.GenerateParam
import com.lorvevia.massiveoffer.data.network.http.HttpClient
import com.lorvevia.massiveoffer.data.network.http.HttpService
import com.lorvevia.massiveoffer.data.network.result.MessageResult
import com.lorvevia.massiveoffer.data.network.result.MsgUnreadCountResult
import com.lorvevia.massiveoffer.presentation.mvp.model.MessageModel

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 *  Title:         NetMessageModel
 *  Description:    消息的业务实现层
 */
class NetMessageModel : MessageModel {
    /**
     * Deprecated and not backed by the network; it only defers to MessageModel's own default body.
     */
    @Suppress("OverridingDeprecatedMember")
    @Deprecated("弃用")
    override fun getMessagesLocal(bean: BaseBean<Int>): Observable<BaseOutput<List<MessageEntity>>> {
        return super.getMessagesLocal(bean)
    }

    /**
     * map sits before observeOn, so BaseMapper runs on an io thread and its ApiException is
     * delivered to onError on the main thread. The MessageBean is first wrapped in a new BaseBean,
     * while markMsgAsRead and msgUnreadCount pass their BaseBean on as given.
     */
    override fun getMessageNet(bean: MessageBean): Observable<BaseOutput<List<MessageResult>>> {
        return HttpClient.getInstance(HttpClient.DEFAULT_FACTORY)
                .create(HttpService::class.java)
                .messageList(GenerateParam.messageList(BaseBean(bean)))
                .subscribeOn(Schedulers.io())
                .map(BaseMapper())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Same pipeline as getMessageNet, with the PageBean wrapped in a BaseBean, and it yields the
     * same MessageResult list type.
     */
    override fun helpCenter(bean: PageBean): Observable<BaseOutput<List<MessageResult>>> {
        return HttpClient.getInstance(HttpClient.DEFAULT_FACTORY)
                .create(HttpService::class.java)
                .helpCenter(GenerateParam.helpCenter(BaseBean(bean)))
                .subscribeOn(Schedulers.io())
                .map(BaseMapper())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The payload is a list of EmptyData, so a caller learns the outcome from BaseOutput's success
     * flag or from onError.
     */
    override fun markMsgAsRead(bean: BaseBean<String>): Observable<BaseOutput<List<EmptyData>>> {
        return HttpClient.getInstance(HttpClient.DEFAULT_FACTORY)
                .create(HttpService::class.java)
                .markMsgAsRead(GenerateParam.markMsgAsRead(bean))
                .subscribeOn(Schedulers.io())
                .map(BaseMapper())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Unlike the list calls, this yields a single MsgUnreadCountResult.
     */
    override fun msgUnreadCount(bean: BaseBean<Int>): Observable<BaseOutput<MsgUnreadCountResult>> {
        return HttpClient.getInstance(HttpClient.DEFAULT_FACTORY)
                .create(HttpService::class.java)
                .msgUnreadCount(GenerateParam.msgUnreadCount(bean))
                .subscribeOn(Schedulers.io())
                .map(BaseMapper())
                .observeOn(AndroidSchedulers.mainThread())
    }


    companion object {
        /**
         * by lazy uses its default synchronized mode, so concurrent first reads still create just
         * one instance.
         */
        val instance: NetMessageModel by lazy { NetMessageModel() }
    }
}
