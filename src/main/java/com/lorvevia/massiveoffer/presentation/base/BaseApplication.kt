/*
 * Sets up process-wide state when the app starts and exposes it through companion getters.
 * onCreate stores the instance, a Handler, screen pixel size, a registered WeChat API object and
 * the ObjectBox store, sets default refresh header and footer, then derives login status from a
 * saved account id. The notNull-delegated fields throw if read before onCreate assigns them.
 */
package com.lorvevia.massiveoffer.presentation.base

import android.app.Application
import android.content.Context
import android.os.Handler
import androidx.multidex.MultiDex
import com.lorvevia.massiveoffer.Config
import com.lorvevia.massiveoffer.data.local.source.MyObjectBox
import com.lorvevia.massiveoffer.util.storage.SPUtil
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.objectbox.BoxStore
import java.util.Timer
import kotlin.properties.Delegates

class BaseApplication : Application() {
    companion object {
        var userRole = 1
        var isLogin: Boolean = false

        lateinit var boxStore: BoxStore
            private set

        private var application: BaseApplication by Delegates.notNull()
        val mainThreadId = android.os.Process.myTid()
        private var mHandler: Handler by Delegates.notNull()
        private var Height: Int by Delegates.notNull()
        private var Width: Int by Delegates.notNull()
        private var mWxApi: IWXAPI by Delegates.notNull()

        val timer=Timer()

        fun application(): BaseApplication = application
        fun mHandler(): Handler = mHandler
        fun Height(): Int = Height
        fun Width(): Int = Width
        fun mWxApi(): IWXAPI = mWxApi

        /**
         * The JvmName annotations give Java callers distinct names, so these functions don't clash
         * with the getters and setter generated for the boxStore, timer and userRole properties.
         */
        @JvmName("boxStoreOf") fun getBoxStore(): BoxStore = boxStore
        @JvmName("timerOf") fun getTimer(): Timer = timer
        @JvmName("userRoleOf") fun getUserRole(): Int = userRole
        @JvmName("userRoleTo") fun setUserRole(role: Int) { userRole = role }
    }

    override fun onCreate() {
        super.onCreate()
        application = this
        // Handler() binds to the calling thread's looper, and onCreate runs on the main thread, so
        // mHandler posts there.
        mHandler = Handler()
        getScreen(this)
        registToWX()
        initObjectBox()
        // every refresh layout pulls with a header and loads more with a footer
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> ClassicsHeader(context) }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> ClassicsFooter(context) }

        val id = SPUtil["account_id", -1L] as Long
        // The -1L default makes a missing account id count as logged out, while any stored id of 0
        // or more counts as logged in.
        isLogin = id >= 0
    }

    /**
     * 获取手机屏幕宽高像素值
     * @param context
     */

    fun getScreen(context: Context) {
        context.resources.displayMetrics.apply {
            Height = heightPixels
            Width = widthPixels
        }
    }

    // 将应用注册到微信
    private fun registToWX() {
        // The final false turns off app signature checking; the same key is then used to register.
        mWxApi = WXAPIFactory.createWXAPI(this, Config.WEIXIN_KEY, false)
        mWxApi.registerApp(Config.WEIXIN_KEY)
    }

    private fun initObjectBox() {
        boxStore = MyObjectBox.builder().androidContext(this).build()
    }

    // 突破65535的限制
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // MultiDex is installed here, before onCreate, so classes in secondary dex files can load
        // by the time onCreate runs.
        MultiDex.install(base)
    }


}
