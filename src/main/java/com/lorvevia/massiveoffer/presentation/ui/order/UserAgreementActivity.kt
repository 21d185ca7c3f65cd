/*
 * Shows three agreement sections in an expandable list, each pairing a title with the text of the
 * string resource a_lost_of_words. initView binds the adapter to an empty list, and initData then
 * appends the three entries and notifies the adapter so the groups appear.
 */
package com.lorvevia.massiveoffer.presentation.ui.order

import android.os.Bundle
import android.widget.ExpandableListView

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.presentation.base.BaseActivity
import com.lorvevia.massiveoffer.presentation.mvp.order.presenter.UserAgreementPresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.order.view.UserAgreementView
import com.lorvevia.massiveoffer.presentation.ui.order.adapter.UserAgreementAdapter

/**
 * @Describe 用户购买协议页面
 */
class UserAgreementActivity : BaseActivity<UserAgreementPresenterImpl, UserAgreementView>(), UserAgreementView {

    private lateinit var lvList: ExpandableListView
    private lateinit var mAdapter: UserAgreementAdapter
    /**
     * Shared with mAdapter by reference, so entries added in initData reach the adapter without
     * rebuilding it.
     */
    private lateinit var mList: MutableList<UserAgreementAdapter.Companion.AgreementBean>

    override fun initPresenter(): UserAgreementPresenterImpl {
        return UserAgreementPresenterImpl()
    }

    override fun initView(savedInstanceState: Bundle) {
        setTitle("海惠爆品用户购买协议")
        lvList = find(R.id.lv_list)
        mList = mutableListOf()
        mAdapter = UserAgreementAdapter(mList)
        lvList.setAdapter(mAdapter)
    }

    override fun isSetStatusColor(): Boolean {
        return true
    }

    override fun getContentView(): Int {
        return R.layout.activity_user_agreements
    }

    override fun initData(savedInstanceState: Bundle) {
        // All three entries take the same body string; only the titles differ.
        mList.add(UserAgreementAdapter.Companion.AgreementBean("进口个人委托申报委托", resources.getString(R.string.a_lost_of_words)))
        mList.add(UserAgreementAdapter.Companion.AgreementBean("海惠爆品服务协议", resources.getString(R.string.a_lost_of_words)))
        mList.add(UserAgreementAdapter.Companion.AgreementBean("海外站服务协议", resources.getString(R.string.a_lost_of_words)))
        // Tells the adapter its list grew from zero to three groups after it was bound.
        mAdapter.notifyDataSetChanged()
    }
}
