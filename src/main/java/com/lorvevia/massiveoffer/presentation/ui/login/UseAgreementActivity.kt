/*
 * Shows an agreement document whose title comes from the "title_in_assets" intent extra or a
 * default, and that same title names the asset text file loaded into the content view. initData
 * relies on initView having set titleInAssets and bound tvContent, since the background load reads
 * the one and writes the other. The asset is read on the IO dispatcher and the text is applied on
 * the main dispatcher.
 */
package com.lorvevia.massiveoffer.presentation.ui.login

import android.os.Bundle
import android.widget.TextView

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.presentation.base.BaseActivity
import com.lorvevia.massiveoffer.presentation.mvp.login.presenter.UseAgreementPresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.login.view.UseAgreementView
import com.lorvevia.massiveoffer.util.CommonUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UseAgreementActivity : BaseActivity<UseAgreementPresenterImpl, UseAgreementView>(), UseAgreementView {
    var titleInAssets = "海惠爆品用户注册服务协议"
    lateinit var tvContent: TextView
    private lateinit var tvTitle: TextView
    private lateinit var tvTime: TextView
    override fun getContentView() = R.layout.activity_use_agreement

    override fun isSetStatusColor() = false

    override fun initPresenter(): UseAgreementPresenterImpl {
        return UseAgreementPresenterImpl()
    }

    override fun initView(savedInstanceState: Bundle) {
        // A missing extra falls back to the same default as the field, and that title also picks
        // which asset file is read.
        titleInAssets = intent.getStringExtra("title_in_assets") ?: "海惠爆品用户注册服务协议"
        setTitle(titleInAssets)

        tvTitle = find(R.id.tv_title) as TextView
        tvTitle.text = titleInAssets

        // Without a "time_updated" extra, a fixed update label is shown.
        var timeUpdated = intent.getStringExtra("time_updated")
        if (null == timeUpdated) {
            timeUpdated = "2019年07月05日更新"
        }

        tvTime = find(R.id.tv_time) as TextView
        tvTime.text = timeUpdated

        tvContent = find(R.id.tv_content) as TextView
    }

    override fun initData(savedInstanceState: Bundle) {
        // Agreement text lives in assets as "<title>.txt"
        GlobalScope.launch(Dispatchers.IO) {
            val str = CommonUtils.readStringFromAssets(mActivity, "$titleInAssets.txt")
            // Views may only be changed on the main thread, so the result is handed back there
            // before it is set.
            withContext(Dispatchers.Main) {
                tvContent.text = str
            }
        }
    }
}
