/*
 * Shows a team summary: member counts and incomes for direct and indirect members in three
 * categories, plus overall income totals. initView binds every TextView and registers the activity
 * as the click listener for the title rows and the confirm button. initData asks the presenter for
 * the team data, and the myGroup view callback writes the result into those views. Taps on the
 * title rows open member or client lists, and the confirm button opens the invite screen.
 */
package com.lorvevia.massiveoffer.presentation.ui.store

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.network.result.MyGroupResult
import com.lorvevia.massiveoffer.presentation.base.BaseActivity
import com.lorvevia.massiveoffer.presentation.mvp.store.presenter.MyGroupPresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.store.view.MyGroupView

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 我的团队
 */
class MyGroupActivity : BaseActivity<MyGroupPresenterImpl, MyGroupView>(), MyGroupView {

    //直属合伙人收益、发展数量
    private lateinit var tvDirectPartnerIncome: TextView
    private lateinit var tvDirectPartnerNum: TextView
    //直属合伙人标题
    private lateinit var tvDirectPartnerTitle: TextView
    //直属代理商收益数量
    private lateinit var tvDirectAgentIncome: TextView
    private lateinit var tvDirectAgentNum: TextView
    //直属代理商标题
    private lateinit var tvDirectAgentTitle: TextView
    //直属创客数量、收益
    private lateinit var tvDirectStoreNum: TextView
    private lateinit var tvDirectStoreIncome: TextView
    //直属创客标题
    private lateinit var tvDirectStoreTitle: TextView
    //间接合伙人数量、收益
    private lateinit var tvIndirectPartnerNum: TextView
    private lateinit var tvIndirectPartnerIncome: TextView
    //间接创客
    private lateinit var tvIndirectStoreNum: TextView
    private lateinit var tvIndirectStoreIncome: TextView
    //间接代理商
    private lateinit var tvIndirectAgentNum: TextView
    private lateinit var tvIndirectAgentIncome: TextView

    //全部收益
    private lateinit var tvAllIncome: TextView
    //购机返利
    private lateinit var tvBuyIncome: TextView
    //团队收益
    private lateinit var tvGroupIncome: TextView
    private lateinit var tvConfirm: TextView

    /**
     * Every lateinit view must be assigned here, because myGroup writes to all of them without
     * checks and would throw UninitializedPropertyAccessException if it ran first.
     */
    override fun initView(savedInstanceState: Bundle) {
        setTitle(R.string.my_group)

        tvDirectPartnerNum = find(R.id.tv_direct_partner) as TextView
        tvDirectPartnerTitle = find(R.id.tv_title_direct_partner) as TextView
        // Only the three direct title rows and the client title get listeners; the indirect rows
        // are display only.
        tvDirectPartnerTitle.setOnClickListener(this)
        tvDirectAgentNum = find(R.id.tv_direct_agent) as TextView
        tvDirectAgentTitle = find(R.id.tv_title_direct_agent) as TextView
        tvDirectAgentTitle.setOnClickListener(this)
        tvDirectStoreNum = find(R.id.tv_direct_store) as TextView
        tvDirectStoreTitle = find(R.id.tv_title_direct_store) as TextView
        tvDirectStoreTitle.setOnClickListener(this)

        tvIndirectPartnerNum = find(R.id.tv_indirect_partner) as TextView
        tvIndirectStoreNum = find(R.id.tv_indirect_store) as TextView
        tvIndirectAgentNum = find(R.id.tv_indirect_agent) as TextView

        tvAllIncome = find(R.id.tv_income_all) as TextView
        tvBuyIncome = find(R.id.tv_income_buy) as TextView
        tvGroupIncome = find(R.id.tv_income_group) as TextView

        tvDirectPartnerIncome = find(R.id.tv_income_direct_partner) as TextView
        tvDirectStoreIncome = find(R.id.tv_income_direct_store) as TextView
        tvDirectAgentIncome = find(R.id.tv_income_direct_agent) as TextView

        tvIndirectPartnerIncome = find(R.id.tv_income_indirect_partner) as TextView
        tvIndirectStoreIncome = find(R.id.tv_income_indirect_store) as TextView
        tvIndirectAgentIncome = find(R.id.tv_income_indirect_agent) as TextView

        // This id comes from com.lorvevia.massiveoffer.R, not this package's R. onClick matches
        // against the same class, so both references must change together or the tap is not
        // routed.
        tvConfirm = find(com.lorvevia.massiveoffer.R.id.tv_confirm) as TextView
        tvConfirm.setOnClickListener(this)
        // The client title is looked up without keeping a field, and myGroup finds its count view
        // again each time it runs.
        find<TextView>(R.id.tv_title_my_client).setOnClickListener(this)
    }

    override fun initData(savedInstanceState: Bundle) {
        // The !! throws NullPointerException if presenter is still null at this point.
        presenter!!.myGroup()
    }

    /**
     * Fills every bound view from one result. Counts are shown as plain toString output. The son_
     * fields fill the direct rows and the grandson_ fields fill the indirect rows, with suffixes
     * 2, 3 and 4 paired with store, agent and partner.
     */
    override fun myGroup(details: MyGroupResult) {
        tvDirectPartnerNum.text = details.son_4_number.toString()
        tvDirectAgentNum.text = details.son_3_number.toString()
        tvDirectStoreNum.text = details.son_2_number.toString()
        tvIndirectPartnerNum.text = details.grandson_4_number.toString()
        tvIndirectAgentNum.text = details.grandson_3_number.toString()
        tvIndirectStoreNum.text = details.grandson_2_number.toString()
        find<TextView>(R.id.tv_my_client).text = details.my_client.toString()

        // Each amount is wrapped in BigDecimal, fixed to two decimals with half-up rounding and
        // prefixed with ¥, so 3 shows as ¥3.00 and 0.125 as ¥0.13.
        tvAllIncome.text = "¥" + BigDecimal(details.total_price).setScale(2, RoundingMode.HALF_UP)
        tvBuyIncome.text = "¥" + BigDecimal(details.total_distribution_price).setScale(2, RoundingMode.HALF_UP)
        tvGroupIncome.text = "¥" + BigDecimal(details.total_team_price).setScale(2, RoundingMode.HALF_UP)
        tvDirectPartnerIncome.text = "¥" + BigDecimal(details.son_4_price).setScale(2, RoundingMode.HALF_UP)
        tvDirectStoreIncome.text = "¥" + BigDecimal(details.son_2_price).setScale(2, RoundingMode.HALF_UP)
        tvDirectAgentIncome.text = "¥" + BigDecimal(details.son_3_price).setScale(2, RoundingMode.HALF_UP)
        tvIndirectPartnerIncome.text = "¥" + BigDecimal(details.grandson_4_price).setScale(2, RoundingMode.HALF_UP)
        tvIndirectStoreIncome.text = "¥" + BigDecimal(details.grandson_2_price).setScale(2, RoundingMode.HALF_UP)
        tvIndirectAgentIncome.text = "¥" + BigDecimal(details.grandson_3_price).setScale(2, RoundingMode.HALF_UP)
    }

    override fun getContentView(): Int {
        return R.layout.activity_my_group
    }

    override fun initPresenter(): MyGroupPresenterImpl {
        return MyGroupPresenterImpl()
    }

    override fun isSetStatusColor(): Boolean {
        return false
    }

    /**
     * Dispatches on view id. The three direct title rows all open MinionsActivity and differ only
     * in the "type" extra: 0 for store, 1 for agent and 2 for partner, the same order as the
     * son_2, son_3 and son_4 fields. Any other id is ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            com.lorvevia.massiveoffer.R.id.tv_confirm -> {
                // Confirm opens the invite screen with no extras.
                startActivity(Intent(mActivity, InviteFriendsActivity::class.java))
            }
            R.id.tv_title_direct_store -> {
                startActivity(Intent(mActivity, MinionsActivity::class.java).putExtra("type", 0))
            }
            R.id.tv_title_direct_agent -> {
                startActivity(Intent(mActivity, MinionsActivity::class.java).putExtra("type", 1))
            }
            R.id.tv_title_direct_partner -> {
                startActivity(Intent(mActivity, MinionsActivity::class.java).putExtra("type", 2))
            }
            R.id.tv_title_my_client -> {
                startActivity(Intent(mActivity, MyClientActivity::class.java))
            }
        }
    }
}
