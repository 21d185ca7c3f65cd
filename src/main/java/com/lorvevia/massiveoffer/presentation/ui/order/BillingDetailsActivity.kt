/*
 * Shows one billing record, an IncomeDetailResult passed in under the intent extra "details".
 * initView binds the lateinit TextViews and initData fills them, so the views must be bound before
 * initData runs, or reading them throws. The presenter has no part in loading the data.
 */
package com.lorvevia.massiveoffer.presentation.ui.order

import android.os.Bundle
import android.widget.TextView

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.network.result.IncomeDetailResult
import com.lorvevia.massiveoffer.presentation.base.BaseActivity
import com.lorvevia.massiveoffer.presentation.mvp.order.presenter.BillingDetailsPresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.order.view.BillingDetailsView
import com.lorvevia.massiveoffer.util.DateFormatUtil

class BillingDetailsActivity : BaseActivity<BillingDetailsPresenterImpl, BillingDetailsView>(), BillingDetailsView {

    private lateinit var tvMoney  :TextView
    private lateinit var tvStatus  :TextView
    private lateinit var tvPayType  :TextView
    private lateinit var tvDesc  :TextView
    private lateinit var tvAddress  :TextView
    private lateinit var tvTime  :TextView
    private lateinit var tvOrderId  :TextView

    override fun getContentView(): Int {
        return R.layout.activity_billing_details;
    }

    override fun isSetStatusColor(): Boolean {
        return  true
    }

    override fun initView(savedInstanceState: Bundle) {

        setTitle(R.string.billing_details)

        tvMoney = find(com.lorvevia.massiveoffer.R.id.tv_money)
        tvStatus = find(com.lorvevia.massiveoffer.R.id.tv_status)
        tvPayType = find(R.id.tv_pay_type)
        tvDesc = find(R.id.tv_desc)
        tvAddress = find(com.lorvevia.massiveoffer.R.id.tv_address)
        tvTime = find(R.id.tv_time)
        tvOrderId = find(R.id.tv_order_id)





    }

    override fun initData(savedInstanceState: Bundle) {

        // The extra is assigned to a non-null type, so the screen fails here if the caller did not
        // attach "details".
        var details: IncomeDetailResult = intent.getParcelableExtra("details")

        // transaction_type 1 is income, anything else is an expense
        if (details.transaction_type==1){
            // The amount is shown as stored, with only a sign put in front. For example, 12.5
            // becomes "+12.5" for income or "-12.5" otherwise.
            tvMoney.setText("+"+details.total_amount);
        }else{
            tvMoney.setText("-"+details.total_amount);
        }
        // The unit field fills the pay type view, and subject fills the status view.
        tvPayType.setText(details.unit);
        tvStatus.setText(details.subject);
        tvDesc.setText(details.body);
        // create_time is multiplied by 1000 to turn seconds into milliseconds before formatting. A
        // value of 1 becomes 1000 ms. The pattern puts two spaces between the date and the time.
        tvTime.setText(DateFormatUtil.formatWithPattern(details.create_time*1000,"yyyy.MM.dd  HH:mm:ss"))
        tvOrderId.setText(details.out_trade_no);



    }

    override fun initPresenter(): BillingDetailsPresenterImpl {
        return BillingDetailsPresenterImpl()
    }



}
