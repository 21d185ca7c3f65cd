/*
 * Shows the user's wallet balance, today's income and total income as yuan amounts fetched through
 * the presenter. initData asks the presenter for the wallet, and the presenter answers through the
 * getWallet callback. The labels are bound in initView and are lateinit, so getWallet must not run
 * before initView. Clicks open income details, return to the main screen through a bus event, or
 * open cash withdrawal for a result; a successful withdrawal reloads the wallet.
 */
package com.lorvevia.massiveoffer.presentation.ui.order

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.lorvevia.massiveoffer.Config
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.network.result.WalletResult
import com.lorvevia.massiveoffer.presentation.base.BaseActivity
import com.lorvevia.massiveoffer.presentation.mvp.order.presenter.MyWalletPresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.order.view.MyWalletView
import com.lorvevia.massiveoffer.util.rxbus.RxBus

import java.math.BigDecimal
import java.math.RoundingMode

class MyWalletActivity : BaseActivity<MyWalletPresenterImpl, MyWalletView>(),MyWalletView{

    private lateinit var tvRemain: TextView
    private lateinit var tvIncome: TextView
    private lateinit var tvIncomeAll: TextView
    private lateinit var tvIncomeDetails: TextView
    private lateinit var tvShopping: TextView
    private lateinit var tvGetCash: TextView

    override fun initPresenter(): MyWalletPresenterImpl {
        return MyWalletPresenterImpl()
    }

    override fun initView(savedInstanceState: Bundle) {
        setTitle(R.string.my_wallet)
        tvRemain = find(com.lorvevia.massiveoffer.R.id.tv_remain)
        tvIncome = find(R.id.tv_income)
        tvIncomeAll = find(R.id.tv_income_all)
        tvIncomeDetails = find(R.id.tv_income_details)
        tvIncomeDetails.setOnClickListener(this)
        tvShopping = find(R.id.tv_shopping)
        tvShopping.setOnClickListener(this)
        tvGetCash = find(R.id.tv_get_cash)
        tvGetCash.setOnClickListener(this)
    }

    override fun initData(savedInstanceState: Bundle) {
        presenter!!.getWallet()
    }

    override fun isSetStatusColor(): Boolean {
        return true
    }

    override fun getContentView(): Int {
        return R.layout.activity_my_wallet
    }

    override fun getWallet(details: WalletResult) {
        // Going through the Double's string form keeps the digits as printed, and HALF_UP rounds
        // to two places, e.g. 12.345 becomes "¥12.35" and 3 becomes "¥3.00".
        val remain = BigDecimal(details.balance.toDouble().toString())
        tvRemain.text = "¥"+remain.setScale(2, RoundingMode.HALF_UP)
        val income = BigDecimal(details.today.toDouble().toString())
        tvIncome.text = "¥"+income.setScale(2, RoundingMode.HALF_UP)
        val incomeAll = BigDecimal(details.total.toDouble().toString())
        tvIncomeAll.text = "¥"+incomeAll.setScale(2, RoundingMode.HALF_UP)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_income_details -> startActivity(Intent(mActivity, IncomeDetailsActivity::class.java))
            R.id.tv_shopping -> {
                // The event is posted before finish so that listeners can switch to the main
                // screen as this one closes.
                RxBus.instance.post(Config.NEED_SHOW_MAIN, Unit)
                finish()
            }
            // Request code 1 is the one onActivityResult checks.
            R.id.tv_get_cash -> startActivityForResult(Intent(mActivity, GetCashActivity::class.java), 1)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // GetCashActivity must set result code 1; any other code, including a cancel, leaves the
        // shown amounts unchanged.
        if (requestCode == 1 && 1 == resultCode)
        {
            presenter!!.getWallet()
            RxBus.instance.post(Config.PUSH_SYSTEM_MSG, Unit)
        }
    }
}
