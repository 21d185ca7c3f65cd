/*
 * Shows the details of one cash record opened from a message, and marks that message as read.
 * initData reads the record id, the message id and the list position from the launching Intent,
 * then asks the presenter for both actions. The two MessageFinanceView callbacks fill the views
 * from a GetCashDetailsResult and set the activity result. The views are bound once in initView
 * into lateinit fields, so they must be bound before getCashDetails touches them.
 */
package com.lorvevia.massiveoffer.presentation.ui.my

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.network.result.GetCashDetailsResult
import com.lorvevia.massiveoffer.presentation.base.BaseActivity
import com.lorvevia.massiveoffer.presentation.mvp.my.presenter.MessageFinancePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.my.view.MessageFinanceView
import com.lorvevia.massiveoffer.util.DateFormatUtil

import java.math.BigDecimal
import java.math.RoundingMode

class MessageFinanceActivity : BaseActivity<MessageFinancePresenterImpl, MessageFinanceView>(), MessageFinanceView {

    override fun isSetStatusColor(): Boolean {
        return false
    }

    private lateinit var tvMoney: TextView
    private lateinit var tvStatus: TextView
    private lateinit var tvMoneyGet: TextView
    private lateinit var tvTimeApply: TextView
    private lateinit var llGet: LinearLayout
    private lateinit var tvTimeGet: TextView
    private lateinit var tvIdNo: TextView


    override fun initPresenter(): MessageFinancePresenterImpl {
        return MessageFinancePresenterImpl()
    }

    /**
     * Position of the message in the caller's list, sent back in the result. It stays -1 when the
     * Intent has no "position" extra.
     */
    private var position = -1

    override fun initView(savedInstanceState: Bundle) {
        setTitle(R.string.message_details)
        tvMoney = find(com.lorvevia.massiveoffer.R.id.tv_money)
        tvStatus = find(com.lorvevia.massiveoffer.R.id.tv_status)
        tvMoneyGet = find(R.id.tv_money_get)
        tvTimeApply = find(R.id.tv_time_apply)
        llGet = find(R.id.ll_get)
        tvTimeGet = find(R.id.tv_time_get)
        tvIdNo = find(R.id.tv_id_no)
    }

    override fun initData(savedInstanceState: Bundle) {
        // If the "id" or "msg_id" extra is missing, it falls back to 0, and the request is still
        // sent with that value.
        val id = intent.getIntExtra("id", 0)
        val msgId = intent.getIntExtra("msg_id", 0)
        position = intent.getIntExtra("position", -1)

        presenter!!.getCashDetails(id)
        // The message id is passed to the presenter as a String, e.g. 42 becomes "42".
        presenter!!.markMsgAsRead(msgId.toString())
    }

    override fun getContentView(): Int {
        return R.layout.activity_message_finance
    }

    override fun getCashDetails(details: GetCashDetailsResult) {
        // The amount is rounded half-up to two decimals and printed without exponent notation,
        // e.g. 12.5 shows 12.50 and 7.126 shows 7.13.
        tvMoney.text = BigDecimal(details.money).setScale(2, RoundingMode.HALF_UP).toPlainString()
        tvStatus.text = details.statusString

        //获取的金额
        tvMoneyGet.text = "¥${BigDecimal(details.money).setScale(2, RoundingMode.HALF_UP)}"
        //申请时间
        tvTimeApply.text = DateFormatUtil.formatWithPattern(details.create_time * 1000, "yyyy-MM-dd  HH:mm:ss")
        // Both timestamps are multiplied by 1000 before formatting, e.g. 1500 becomes 1500000.
        // Only status 3 shows the row with the second time; any other status hides it with GONE,
        // so the row takes no space.
        if (details.status == 3) {
            llGet.visibility = View.VISIBLE
            tvTimeGet.text = DateFormatUtil.formatWithPattern(details.get_time * 1000, "yyyy-MM-dd  HH:mm:ss")
        } else {
            llGet.visibility = View.GONE
        }

        tvIdNo.text = details.out_trade_no
    }

    override fun markMsgAsRead() {
        // Result code 1 carries type 1 and the stored position, so the caller can find the message
        // that was read. The position is -1 if it was never passed in.
        setResult(1, Intent().putExtra("type", 1).putExtra("position", position))
    }

}
