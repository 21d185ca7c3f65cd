/*
 * Base RxJava observer that registers its subscription in DisposeManager under the dis key,
 * unwraps BaseResult responses and turns errors into toast messages. A code of "1" passes the
 * result to the subclass's next, but only when a view is attached. Code "0006" or a JSON shape
 * error logs the user out by clearing the stored credentials and finishing activities; other codes
 * toast the server message. Both onNext and onError dismiss the view's dialog at the end.
 */
package com.lorvevia.massiveoffer.data.network

import android.util.Log

import com.lorvevia.massiveoffer.data.network.result.BaseResult
import com.lorvevia.massiveoffer.presentation.base.BaseView
import com.lorvevia.massiveoffer.util.storage.CacheActivity
import com.lorvevia.massiveoffer.util.storage.SPUtil
import com.lorvevia.massiveoffer.util.ui.ToastUtils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * 统一异常处理类
 */
abstract class MyObserver<T> protected constructor(dis:String?,private val baseView: BaseView?) :
    Observer<T> {

    companion object {
        private var TAG = "MyObserver"
        fun setPublic(f: Boolean) {
            if (f) {
                return
            }
            val isLoginThread = HashSet<String>()
            isLoginThread.add("")
        }

    }


    internal var dis: String? = dis

    override fun onSubscribe(d: Disposable) {
        subscribe(d)
    }

    /**
     * Values that are not a BaseResult never reach next; they only dismiss the dialog.
     */
    override fun onNext(baseResult: T & Any) {
        if (baseResult is BaseResult<*>) {
            val result = baseResult as BaseResult<*>
            if ("1" == result!!.code) {

                if (baseView != null) {

                    next(baseResult)
                }
            }else if("0006" == result!!.code){
                ToastUtils.showToastShort("账号异常，请重新登陆");
                // Marks isLogin as "2" and blanks phone and pass before the activities are closed.
                SPUtil.put("isLogin","2");
                SPUtil.put("phone","");
                SPUtil.put("pass","");
                CacheActivity.finishActivity()
            } else {
                ToastUtils.showToastShort(result.message);
            }
        }

        baseView?.dismissDialog()
    }

    override fun onError(e: Throwable) {
        Log.d(TAG, "onError ")
        e.printStackTrace()
        // If mapping itself throws, that exception's message is shown instead.
        try {
            val apiException: ApiException
            //网络请求错误
            if ("HTTP 404 Not Found" == e.message) {
                apiException = ApiException(e, ErrorType.NETWORK_ERROR)
                apiException.msg = "没有连接服务器"

            } else if ("HTTP 502 Bad Gateway" == e.message) {
                apiException = ApiException(e, ErrorType.NETWORK_ERROR)
                apiException.msg = "网络连接错误（网关错误）"
            } else if (e is java.net.SocketTimeoutException) {
                apiException = ApiException(e, ErrorType.NETWORK_ERROR)
                apiException.msg = "网络连接超时"
            } else if (e.message?.contains("Expected BEGIN_ARRAY") == true) {
                ToastUtils.showToastShort("账号异常，请重新登陆");
                SPUtil.put("isLogin","2");
                SPUtil.put("phone","");
                SPUtil.put("pass","");
                setPublic(false);
                CacheActivity.finishActivity()
                return
            } else {
                apiException = ApiException(e, ErrorType.NETWORK_ERROR)
                apiException.msg = "其他连接服务器错误"
            }
            ToastUtils.showToastShort(apiException.msg!!);
        } catch (e1: Exception) {
            e1.printStackTrace()
            if (null != e1.message) {
                ToastUtils.showToastShort(e1.message!!);

            }
        }
        baseView?.dismissDialog()
    }

    override fun onComplete() {
        complete()
    }

    protected fun subscribe(d: Disposable) {
        // dis must be set before subscribing; a null key throws here.
        DisposeManager.manager.add(dis!!, d)
    }

    protected fun error(e: Throwable) {
        e.printStackTrace()
    }

    protected fun complete() {
        // Clears the key after completion; the DisposeManager entry is not removed here.
        if (dis != null) {
            dis = null
        }
    }

    protected abstract fun next(baseResult: T)
}
