/*
 * Shows the about screen: it supplies its presenter, sets the title, and in initData reads the
 * installed app's version name from the package manager and writes it into the tv_version label of
 * the activity_about layout.
 */
package com.lorvevia.massiveoffer.presentation.ui.my

import android.os.Bundle
import android.widget.TextView

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.presentation.base.BaseActivity
import com.lorvevia.massiveoffer.presentation.base.BaseApplication
import com.lorvevia.massiveoffer.presentation.mvp.my.presenter.AboutUsPresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.my.view.AboutUsView

/**
 * 描述：关于我们界面
 */
class AboutUsActivity : BaseActivity<AboutUsPresenterImpl, AboutUsView>(), AboutUsView {

    override fun initPresenter(): AboutUsPresenterImpl {
        return AboutUsPresenterImpl()
    }

    override fun initView(savedInstanceState: Bundle) {
        setTitle("关于我们")
    }

    override fun initData(savedInstanceState: Bundle) {
        // 获取版本号
        // 获取包管理器
        val pm = BaseApplication.application().packageManager
        // 获取包信息
        val packageInfo = pm.getPackageInfo(BaseApplication.application().packageName, 0)
        val versionName = packageInfo.versionName
        findViewById<TextView>(R.id.tv_version).text = "版本号: $versionName"
    }

    override fun getContentView(): Int {
        return R.layout.activity_about
    }

    override fun isSetStatusColor(): Boolean {
        return false
    }
}
