/*
 * Withdrawal screen that shows the wallet balance, lets the user choose a bank card and submits an
 * amount in whole hundreds. initData asks the presenter for the wallet and the card list, and the
 * getWallet, bankCardList, deleteBankCard and getCash methods are its callbacks that update the
 * views. mList, selectedBankCard and position hold the card selection together and are reset as a
 * group whenever the list changes. Confirming checks the input, then asks for the pay password in
 * a popup before calling the presenter's getCash.
 */
package com.lorvevia.massiveoffer.presentation.ui.order

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.local.input.GetCashBean
import com.lorvevia.massiveoffer.data.network.result.BankCardResult
import com.lorvevia.massiveoffer.data.network.result.WalletResult
import com.lorvevia.massiveoffer.presentation.base.BaseActivity
import com.lorvevia.massiveoffer.presentation.mvp.order.presenter.GetCashPresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.order.view.GetCashView
import com.lorvevia.massiveoffer.presentation.ui.order.adapter.BankCardAdapter
import com.lorvevia.massiveoffer.util.ui.ToastUtils
import com.lorvevia.massiveoffer.util.ui.widgets.popup.InputPayPwdPopupWindow

/**
 * 提现页面
 */
class GetCashActivity : BaseActivity<GetCashPresenterImpl, GetCashView>(), GetCashView {

    /**
     * The base class uses this presenter for every presenter!! call below.
     */
    override fun initPresenter(): GetCashPresenterImpl {
        return GetCashPresenterImpl()
    }

    override fun getContentView(): Int {
        return R.layout.activity_get_cash
    }

    // 输入提现金额
    private lateinit var etMoney: EditText

    // 页面顶部剩余金额
    private lateinit var tvRemain: TextView

    // 全部提现
    private lateinit var tvGetAll: TextView

    // 立即提现
    private lateinit var tvConfirm: TextView

    // 钱包详情
    private lateinit var details: WalletResult

    // ################################# 银行卡列表 ###########################################
    // 银行卡列表
    private lateinit var rvList: RecyclerView

    /**
     * After initListView and after each bankCardList call, the last entry is a blank
     * BankCardResult rather than a real card.
     */
    private lateinit var mList: MutableList<BankCardResult>

    private lateinit var mAdapter: BankCardAdapter

    // 用于记录已经选中的银行卡
    private var selectedBankCard: BankCardResult? = null

    // 用于记录已经选中的银行卡的位置
    private var position = -1

    override fun isSetStatusColor(): Boolean {
        return true
    }

    /**
     * 初始化控件
     */
    override fun initView(savedInstanceState: Bundle) {

        setTitle(R.string.get_cash)

        etMoney = find(R.id.et_money)

        tvRemain = find(com.lorvevia.massiveoffer.R.id.tv_remain)

        tvGetAll = find(R.id.tv_get_all)

        // 初始化列表
        initListView()

        tvConfirm = find(com.lorvevia.massiveoffer.R.id.tv_confirm)

        tvConfirm.setOnClickListener(this)

        // 按整百填入可提现的最大金额
        tvGetAll.setOnClickListener {
            // The wallet callback may not have arrived yet, so tapping before then does nothing.
            if (!::details.isInitialized) return@setOnClickListener
            // Rounds down to whole hundreds; a balance of 1234.5 gives 12, so 1200 is filled in,
            // while a balance under 100 gives 0 and leaves the field unchanged.
            val canCash = (details.balance.toDouble() / 100).toInt()
            if (canCash > 0) {
                etMoney.setText((canCash * 100).toString())
            }
        }
    }

    /**************************************** 初始化列表 *******************************************/

    private fun initListView() {
        rvList = find(R.id.rv_list)
        // Starts with only the blank trailing entry until the card list arrives.
        mList = mutableListOf<BankCardResult>().apply { add(BankCardResult()) }
        mAdapter = BankCardAdapter(mList).apply {
            // 点击列表中添加项时的回调
            onActionAdd = {
                // 跳转到输入支付密码页面，返回后刷新银行卡列表
                startActivityForResult(Intent(mActivity, InputPayPwdActivity::class.java), 1)
            }

            // 当选中银行卡中的其中一张的时候的回调
            onActionSelected = {
                // 先把之前选中的银行卡变成未选中
                selectedBankCard?.run { selected = 0 }
                // 把当前选中的银行卡赋值给“selectedBankCard”,用于提交服务器接口
                selectedBankCard = mList[it]
                // 记录当前选中的银行卡的位置
                position = it
                // 当点击的时候标记为选中
                selectedBankCard!!.selected = 1
                mAdapter.notifyDataSetChanged()
            }

            // 当从“银行列表”中删除银行卡的时候的回调
            onActionDelete = setOnActionDelete@{
                if (selectedBankCard == null) {
                    ToastUtils.showToastShort("请先选择需要删除的银行卡")
                    return@setOnActionDelete
                } else {
                    // The card stays in the list until the presenter calls deleteBankCard back.
                    presenter!!.deleteBankCard(selectedBankCard!!.bank_id)
                }
            }
        }
        rvList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvList.adapter = mAdapter
    }

    override fun initData(savedInstanceState: Bundle) {
        // The two requests are independent, so their callbacks may arrive in either order.
        presenter!!.getWallet()
        presenter!!.bankList()
    }

    /**
     * 钱包数据的回调，用于显示余额
     */
    override fun getWallet(details: WalletResult) {
        // Kept so the "all" button can compute the maximum amount.
        this.details = details
        tvRemain.text = "¥${details.balance}"
    }

    /**
     * 获取到银行卡列表的时候的回调
     */
    override fun bankCardList(list: List<BankCardResult>) {
        mList.clear()
        // The old selected object is no longer in the list, so selection and position are reset
        // with it.
        selectedBankCard = null
        position = -1
        mList.addAll(list)
        // Re-adds the blank entry so it stays last after the new cards.
        mList.add(BankCardResult())
        mAdapter.notifyDataSetChanged()
    }

    /**
     * 申请提现成功的回调，直接关闭页面
     */
    override fun getCash() {
        ToastUtils.showToastShort("提现申请提交成功")
        // Result code 1 tells the calling screen that a withdrawal was submitted.
        setResult(1)
        finish()
    }

    /**
     * 删除银行卡的时候的回调
     */
    override fun deleteBankCard() {
        // Uses the index saved when the card was selected, then clears the selection because that
        // card is gone.
        mList.removeAt(position)
        position = -1
        selectedBankCard = null
        mAdapter.notifyDataSetChanged()
    }

    override fun onClick(v: View) {
        when (v.id) {
            com.lorvevia.massiveoffer.R.id.tv_confirm -> {
                if (selectedBankCard == null) {
                    ToastUtils.showToastShort("请先选择银行卡")
                    return
                }
                if (etMoney.text.toString().isEmpty()) {
                    ToastUtils.showToastShort("请先填写提现金额")
                    return
                }
                val money = etMoney.text.toString()
                // Rejects input such as "12.5" or "-100"; only plain digits reach the hundreds
                // check.
                if (!TextUtils.isDigitsOnly(money)) {
                    ToastUtils.showToastShort("输入金额必须为整数")
                    return
                }
                // "1200" leaves remainder 0 and passes, while "150" leaves 50 and is rejected.
                if (money.toDouble() % 100 != 0.00) {
                    ToastUtils.showToastShort("输入金额必须整百起")
                    return
                }
                // 校验完成之后弹出输入密码的弹窗
                InputPayPwdPopupWindow(mActivity).apply {
                    // The popup passes the entered password, which is sent with the chosen card's
                    // bank_id and the amount string as typed.
                    onActionCompleted = {
                        presenter!!.getCash(GetCashBean(selectedBankCard!!.bank_id, money, it))
                    }
                    showAtLocation(tvConfirm, Gravity.CENTER, 0, 0)
                }
            }
        }
    }

    /**
     * 从InputPayPwdActivity回来之后走的
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only reloads the cards when the add flow returns with result code 1.
        if (requestCode == 1 && resultCode == 1) {
            presenter!!.bankList()
        }
    }
}
