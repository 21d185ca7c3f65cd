/*
 * Shows how many direct and indirect members sit under the account. initData asks the presenter to
 * load the group data. The presenter answers through the myGroup callback, which writes the two
 * totals into the views bound in initView.
 */
package com.lorvevia.massiveoffer.presentation.ui.store

import android.os.Bundle
import android.widget.TextView

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.network.result.MyGroupResult
import com.lorvevia.massiveoffer.presentation.base.BaseActivity
import com.lorvevia.massiveoffer.presentation.mvp.store.presenter.VipLevelPresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.store.view.VipLevelView

//会员等级
class VipLevelActivity : BaseActivity<VipLevelPresenterImpl, VipLevelView>(), VipLevelView {
    private lateinit var tvDirect: TextView
    private lateinit var tvIndirect: TextView


    override fun initPresenter(): VipLevelPresenterImpl = VipLevelPresenterImpl()

    override fun getContentView(): Int = R.layout.activity_vip_level

    override fun initView(savedInstanceState: Bundle) {
        setTitle(R.string.vip_level)
        tvDirect = find(R.id.tv_direct)
        tvIndirect = find(R.id.tv_indirect)
    }

    override fun initData(savedInstanceState: Bundle) {
        // The !! throws a NullPointerException if no presenter is available at this point.
        getPresenter<VipLevelPresenterImpl>()!!.myGroup()
    }

    override fun isSetStatusColor(): Boolean = false


    /**
     * Only the _2, _3 and _4 counts are added. For example, son counts of 1, 2 and 3 show 6 as the
     * direct total, and the grandson counts are summed the same way for the indirect total.
     */
    override fun myGroup(details: MyGroupResult) {
        tvDirect.text = (details.son_2_number + details.son_3_number + details.son_4_number).toString()
        tvIndirect.text = (details.grandson_2_number + details.grandson_3_number + details.grandson_4_number).toString()
    }
}
