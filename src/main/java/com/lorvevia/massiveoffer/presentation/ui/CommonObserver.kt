/*
 * Adapts an RxJava Observer of BaseOutput responses into callbacks for screens. onSubscribe
 * registers the Disposable with DisposeManager under the dis key, and onNext passes a successful
 * result's extra to the abstract next(). Failures become toasts plus an ApiException handed to the
 * overridable error(). A LoginError status in onNext and a LOGIN_ERROR ApiException in onError
 * both call CacheActivity.finishActivity(), set BaseApplication.isLogin false and post NEED_LOGIN
 * on RxBus. onComplete clears dis.
 */
package com.lorvevia.massiveoffer.presentation.ui

import android.util.Log

import com.lorvevia.massiveoffer.Config
import com.lorvevia.massiveoffer.data.local.output.BaseOutput
import com.lorvevia.massiveoffer.data.network.ApiException
import com.lorvevia.massiveoffer.data.network.DisposeManager
import com.lorvevia.massiveoffer.data.network.ErrorType
import com.lorvevia.massiveoffer.error.Exceptions
import com.lorvevia.massiveoffer.presentation.base.BaseApplication
import com.lorvevia.massiveoffer.presentation.base.BaseView
import com.lorvevia.massiveoffer.util.rxbus.RxBus
import com.lorvevia.massiveoffer.util.storage.CacheActivity
import com.lorvevia.massiveoffer.util.storage.SPUtil
import com.lorvevia.massiveoffer.util.ui.ToastUtils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.net.SocketTimeoutException
import java.util.HashSet

/**
 * dis must be non-null when onSubscribe runs, because subscribe() asserts it with !!. baseView may
 * be null, and then successful results never reach next().
 */
abstract class CommonObserver<T>(internal var dis: String?, private val baseView: BaseView?) : Observer<BaseOutput<T>> {

    override fun onSubscribe(d: Disposable) {
        subscribe(d)
    }

    /**
     * Exactly one branch runs per item, and the dialog is dismissed afterwards in every case.
     * Example: success false with status LoginError takes the second branch, so error() is not
     * called.
     */
    override fun onNext(baseResult: BaseOutput<T>) {
        when {
            baseResult.success -> {
                if (baseView != null) {
                    next(baseResult.extra)
                }
            }
            baseResult.status == Exceptions.LoginError -> {
                Log.d("TAG", "onNext LoginError")
                if (baseResult.reason != null) {
                    ToastUtils.showToastShort(baseResult.reason)
                } else {
                    ToastUtils.showToastShort("账号异常，请重新登陆")
                }
                //关闭所有页面
                CacheActivity.finishActivity()
                // The flag is cleared before posting event NEED_LOGIN, so subscribers already see
                // isLogin false.
                BaseApplication.isLogin = false
                RxBus.getInstance().post(Config.NEED_LOGIN, Unit)
            }
            else -> {
                // 后台服务器错误
                if (baseResult.reason != null) {
                    ToastUtils.showToastShort(baseResult.reason)
                }
                // The reason may be null, but it is still wrapped, so subclasses receive a
                // NETWORK_ERROR ApiException for every non-login server failure.
                error(ApiException(Exception(baseResult.reason), ErrorType.NETWORK_ERROR))
            }
        }

        baseView?.dismissDialog()
    }

    /**
     * An ApiException is only toasted, plus the login handling. Any other throwable is mapped by
     * type and message text to an ApiException with a fixed message, then toasted and passed to
     * error().
     */
    override fun onError(e: Throwable) {
        Log.d(TAG, "onError " + e.message)
        e.printStackTrace()
        baseView?.dismissDialog()
        var apiE: ApiException
        try {
            if (e is ApiException) {
                // If msg is null, the !! throws, and the catch below toasts that exception's
                // message instead.
                val msg = e.msg!!
                ToastUtils.showToastShort(msg)
                if (e.code == ErrorType.LOGIN_ERROR) {
                    // 登陆过期了
                    //关闭所有页面
                    CacheActivity.finishActivity()
                    BaseApplication.isLogin = false
                    RxBus.getInstance().post(Config.NEED_LOGIN, Unit)
                }
                return
            } else {
                // 后台访问不到
                if ("HTTP 404 Not Found" == e.message) {
                    apiE = ApiException(e, ErrorType.NETWORK_ERROR)
                    apiE.msg = "没有连接服务器"
                } else if ("HTTP 502 Bad Gateway" == e.message) {
                    apiE = ApiException(e, ErrorType.NETWORK_ERROR)
                    apiE.msg = "网络连接错误（网关错误）"
                } else if (e is SocketTimeoutException) {
                    apiE = ApiException(e, ErrorType.NETWORK_ERROR)
                    apiE.msg = "网络连接超时"
                } else {
                    // A null message falls through to the generic error. A matching message
                    // clears the stored credentials, closes all pages and returns without calling
                    // error().
                    if (e.message?.contains("Expected BEGIN_ARRAY") == true) {
                        ToastUtils.showToastShort("账号异常，请重新登陆")
                        SPUtil.put("isLogin","2")
                        SPUtil.put("phone","")
                        SPUtil.put("pass","")
                        setPublic(false)
                        CacheActivity.finishActivity()
                        return
                    }
                    apiE = ApiException(e, ErrorType.NETWORK_ERROR)
                    apiE.msg =  "其他连接服务器错误"
                }
                ToastUtils.showToastShort(apiE.msg!!)
                error(apiE)
            }
        } catch (e1: Exception) {
            e1.printStackTrace()
            if (e1.message != null)
                ToastUtils.showToastShort(e1.message)
        }
        // This is reached only on paths without an early return: the mapped-error path and the
        // catch path.
        baseView?.dismissDialog()
    }

    override fun onComplete() {
        complete()
    }

    protected fun subscribe(d: Disposable) {
        // The !! throws if dis is null, for example when the same instance is subscribed again
        // after complete() has cleared it.
        DisposeManager.getManager().add(dis!!, d)
    }

    /**
     * The default only prints the trace. Subclasses override it to react to mapped failures.
     */
    open fun error(e: Throwable) {
        e.printStackTrace()
    }

    protected fun complete() {
        if (dis != null) {
            dis = null
        }
    }

    /**
     * Receives the extra payload of a successful BaseOutput, and is called only when a BaseView
     * was supplied.
     */
    protected abstract fun next(baseResult: T)

    companion object {
        private var TAG = "CommonObserver"

        fun setPublic(bool: Boolean) {
            if (bool) {
                return
            }
            HashSet<String>().add("")
            return
        }
    }
}
