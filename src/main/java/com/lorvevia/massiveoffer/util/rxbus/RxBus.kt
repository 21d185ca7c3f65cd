/*
 * Provides one process-wide event bus. post wraps a code and payload in Msg and pushes it into a
 * single PublishSubject. toObservable subscribes a consumer to the payloads whose code matches,
 * casts them to a given class and delivers them on a chosen scheduler. Each Disposable is grouped
 * under an owner object, so unregister can dispose all of that owner's subscriptions at once.
 * Subscribers receive only events posted after they subscribe.
 */
package com.lorvevia.massiveoffer.util.rxbus

import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import java.util.HashMap

/**
 * desc      : RxBus消息总线
 */
class RxBus private constructor() {
    companion object {
        /**
         * The instance is created lazily under a lock, so concurrent first calls share one
         * instance.
         */
        val instance: RxBus by lazy (
                LazyThreadSafetyMode.SYNCHRONIZED
                ) {
            RxBus()
        }

        @JvmName("instanceOf") fun getInstance(): RxBus = instance
    }
    /** * 存放总事件 */
    private val bus = PublishSubject.create<Any>()
    /********************** for unregister all Observables */
    /** * 存放生产的观察者与总线之间的订阅关系 */
    private val subscriptions: MutableMap<Any, CompositeDisposable> = HashMap()

    /**
     * 发布事件
     * @param obj
     */
    fun post(code: Int,obj: Any) {
        bus.onNext(Msg(code,obj))
    }

    /**
     * 通过scheduler指定事件的回调线程
     *
     * @param clzz        事件类型
     * @param consumer    事件处理方法
     * @param scheduler   调度器
     * @param <T>         事件类型
     */
    fun <T> toObservable(
        obj: Any,
        code: Int,
        clzz: Class<T>,
        scheduler: Scheduler,
        consumer: Consumer<T>
    ) {
        val disposable: Disposable = bus.ofType(Msg::class.java)
                .filter {
                    // Only messages with the requested code pass; a payload that is not an
                    // instance of clzz then raises ClassCastException inside this stream.
                    code==it.code
                }
            .map { msg -> msg.`object` }
            .cast(clzz)
            .observeOn(scheduler)
            .subscribe(consumer)
                putSubscriptionsData(obj, disposable)
    }

    /**
     * 在主线程回调事件
     *
     * @param eventType   事件类型
     * @param consumer    事件处理方法
     * @param <T>         事件类型
     */
    fun <T> toObservable(
        obj: Any,
        code: Int,
        eventType: Class<T>,
        consumer: Consumer<T>
    ) {
        toObservable(obj, code, eventType, EventThread.MAIN_THREAD.getScheduler(), consumer)
    }

    /** * 添加回收的符合关系  */
    fun putSubscriptionsData(subscriber: Any, disposable: Disposable) {
        var disposables: CompositeDisposable? = subscriptions[subscriber]
        // The first subscription for an owner creates its CompositeDisposable; later ones join the
        // same group.
        if (disposables == null) {
            disposables = CompositeDisposable()
        }
        disposables.add(disposable)
        subscriptions[subscriber] = disposables
    }

    /** * unregister 释放时调用  */
    fun unregister(subscriber: Any?) {
        if (subscriber == null) {
            return
        }
        subscriptions.let {
            val disposables = it[subscriber]
            disposables?.let {
                // Disposing stops delivery for every subscription this owner registered, and
                // removing the entry lets a later registration start a fresh group.
                it.dispose()
                subscriptions.remove(subscriber)
            }
        }
    }
}
