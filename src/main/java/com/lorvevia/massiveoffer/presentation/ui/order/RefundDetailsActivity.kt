/*
 * Shows one after-sale request and the goods in it. initView binds the views and makes the contact
 * row open the phone dialer. initData takes the request id from the launching intent and asks the
 * presenter to load it. The presenter then calls refundDetails with the result. That method fills
 * in the time, id and reason, picks the title, money rows and status text from af_type and status,
 * and finally refills the goods list shown by the adapter.
 */
package com.lorvevia.massiveoffer.presentation.ui.order

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import com.lorvevia.massiveoffer.Config
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.network.result.OrderGoodsResult
import com.lorvevia.massiveoffer.data.network.result.RefundDetailsResult
import com.lorvevia.massiveoffer.presentation.base.BaseActivity
import com.lorvevia.massiveoffer.presentation.mvp.order.presenter.RefundDetailsPresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.order.view.RefundDetailsView
import com.lorvevia.massiveoffer.presentation.ui.order.adapter.OrderDetailGoodsAdapter
import com.lorvevia.massiveoffer.util.DateFormatUtil

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Acts as the RefundDetailsView for its own presenter, so loaded data comes back through
 * refundDetails.
 */
class RefundDetailsActivity : BaseActivity<RefundDetailsPresenterImpl, RefundDetailsView>(), RefundDetailsView {

    private lateinit var tvStatus:TextView
    private lateinit var tvCountDown:TextView
    private lateinit var tvTips:TextView
    private  var type:Int= TYPE_REFUND_SUCCESS
    private lateinit var goodsAdapter:OrderDetailGoodsAdapter
    /**
     * refundDetails clears and refills this same list instead of replacing it, because this
     * instance is the one passed to the adapter in initGoodsView.
     */
    private val mGoods:ArrayList<OrderGoodsResult> = ArrayList<OrderGoodsResult>()
    private lateinit var lvGoods: ListView
    private lateinit var llRefundMoney:LinearLayout

    private lateinit var tvTitleReason:TextView
    private lateinit var tvTitleMoney:TextView
    private lateinit var tvID:TextView
    private lateinit var tvTime:TextView
    private lateinit var tvMoney:TextView
    private lateinit var tvMoneyGoods:TextView
    private lateinit var tvReason:TextView
    private lateinit var tvContact:TextView

    /**
     * These are four distinct codes, 0 to 3, and TYPE_REFUND_SUCCESS (0) is the starting value of
     * type.
     */
    companion object{
        const val TYPE_REFUNDING=1
        const val TYPE_REFUND_ACCEPTED=2
        const val TYPE_REFUND_SUCCESS=0
        const val TYPE_REFUND_FAIL=3
    }

    override fun isSetStatusColor(): Boolean {
        return true
    }

    override fun initPresenter(): RefundDetailsPresenterImpl {
        return RefundDetailsPresenterImpl()
    }

    /**
     * refundDetails reads every lateinit view bound here, so each one must be assigned before data
     * arrives, or the access throws UninitializedPropertyAccessException.
     */
    override fun initView(savedInstanceState: Bundle) {
        setTitle(R.string.refund_details)
        tvStatus = find(com.lorvevia.massiveoffer.R.id.tv_status) as TextView
        tvCountDown = find(R.id.tv_countdown) as TextView
        tvTips = find(R.id.tv_tips_refund) as TextView
        llRefundMoney = find(R.id.ll_refund_money) as LinearLayout
        tvMoney =find(com.lorvevia.massiveoffer.R.id.tv_money) as TextView
        initGoodsView()
        tvTitleReason = find(R.id.tv_title_reason) as TextView
        tvReason = find(com.lorvevia.massiveoffer.R.id.tv_reason) as TextView
        tvTitleMoney = find(R.id.tv_title_money_goods) as TextView
        tvMoneyGoods = find(com.lorvevia.massiveoffer.R.id.tv_money_goods) as TextView
        tvTime =find(R.id.tv_time) as TextView
        tvID = find(R.id.tv_id) as TextView
        tvContact = find(R.id.tv_contact) as TextView
        // ACTION_DIAL only opens the dialer with the service number filled in, so the user still
        // has to confirm the call.
        tvContact .setOnClickListener {
            //客服电话
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Config.SERVICE_TELEPHONE)))
        }
    }

    /**
     * 商品集合
     */
    private fun initGoodsView(){
        lvGoods =find(R.id.lv_list_goods) as ListView
        // The adapter is built once over mGoods, which is empty at this point; rows appear only
        // after refundDetails fills the list and notifies the adapter.
        goodsAdapter = OrderDetailGoodsAdapter(mActivity,mGoods)
        lvGoods.adapter=goodsAdapter

    }

    override fun initData(savedInstanceState: Bundle) {
        /**
         * 售后id
         */
        val afSaleId =intent.getIntExtra("id",0)
        // This throws a NullPointerException if the base class has not set presenter by the time
        // initData runs.
        presenter!!.refundDetails(afSaleId)
    }
    /**
     * 售后界面的数据
     */
    override fun refundDetails(details: RefundDetailsResult) {

        // create_time is multiplied by 1000 before formatting, so a value of 1 becomes 1000; the
        // pattern puts two spaces between the date and the time.
        tvTime.text=DateFormatUtil.formatWithPattern(details.after_sell_info.create_time * 1000, "yyyy-MM-dd  HH:mm:ss")
        tvID.text=details.after_sell_info.after_sell_id.toString()
        tvReason.text=details.after_sell_info.reason
        // af_type chooses the screen variant: 1 is refund, 2 is return and refund, 3 is exchange.
        // Code 0, or any other value, leaves the title, money rows and status as the layout or an
        // earlier call left them.
        when(details.after_sell_info.af_type){
            0->{
            }
            1->{//退款
                setTitle("退款详情")
                llRefundMoney.visibility= View.VISIBLE
                tvTitleMoney.visibility= View.VISIBLE
                tvMoneyGoods.visibility=View.VISIBLE
                // Rounds to two decimals with HALF_UP, so 19.5 is shown as ¥19.50; the same figure
                // fills both the refund-money row and the goods-money row.
                tvMoney.setText("¥"+ BigDecimal(details.after_sell_info.total_value).setScale(2, RoundingMode.HALF_UP))
                tvMoneyGoods.setText("¥"+ BigDecimal(details.after_sell_info.total_value).setScale(2, RoundingMode.HALF_UP))
                tvTitleReason.setText("退款原因:  ")
                tvTitleMoney.setText("退款金额:  ")
                // Only status 2 shows tvCountDown with a follow-up hint. Statuses -1, 1 and 3 hide
                // it, and 0 or any unlisted code changes neither the status text nor the
                // countdown.
                when(details.after_sell_info.status){
                    -1->{
                        tvStatus.setText("退款失败")
                        tvCountDown.visibility=View.GONE
                    }
                    0->{

                    }
                    1->{
                        tvStatus.text="退款处理中"
                        tvCountDown.visibility=View.GONE
                    }
                    2->{
                        tvStatus.text="商城接受退款"
                        tvCountDown.visibility=View.VISIBLE
                        tvCountDown.text="等待商城退款"
                    }
                    3->{
                        tvStatus.text="退款成功"
                        tvCountDown.visibility=View.GONE

                    }
                }
            }
            2->{//退货退款
                setTitle("退货退款详情")
                llRefundMoney.visibility= View.VISIBLE
                tvTitleMoney.visibility= View.VISIBLE
                tvMoneyGoods.visibility=View.VISIBLE
                tvMoney.setText("¥"+ BigDecimal(details.after_sell_info.total_value).setScale(2, RoundingMode.HALF_UP))
                tvMoneyGoods.setText("¥"+ BigDecimal(details.after_sell_info.total_value).setScale(2, RoundingMode.HALF_UP))
                tvTitleReason.setText("退货退款原因:  ")
                tvTitleMoney.setText("退款金额:  ")
                // This follows the same status mapping as plain refund, but at status 2 it asks
                // the user to mail the goods back to the address given by customer service.
                when(details.after_sell_info.status){
                    -1->{
                        tvStatus.setText("退货退款失败")
                        tvCountDown.visibility=View.GONE
                    }
                    0->{

                    }
                    1->{
                        tvStatus.text="退货退款处理中"
                        tvCountDown.visibility=View.GONE
                    }
                    2->{
                        tvStatus.text="商城接受退货退款"
                        tvCountDown.visibility=View.VISIBLE
                        tvCountDown.text="请将货物按照客服提供的地址寄回"
                    }
                    3->{
                        tvStatus.text="退货退款成功"
                        tvCountDown.visibility=View.GONE
                    }
                }
            }
            3->{//换货
                setTitle("换货详情")
                // Exchanges carry no money, so both money rows are hidden and tvMoney is not
                // written.
                llRefundMoney.visibility= View.GONE
                tvTitleMoney.visibility= View.GONE
                tvMoneyGoods.visibility=View.GONE
                tvTitleReason.setText("换货原因:  ")
                when(details.after_sell_info.status){
                    -1->{
                        tvStatus.setText("换货失败")
                        tvCountDown.visibility=View.GONE
                    }
                    0->{

                    }
                    1->{
                        tvStatus.text="换货处理中"
                        tvCountDown.visibility=View.GONE
                    }
                    2->{
                        tvStatus.text="商城接受换货"
                        tvCountDown.visibility=View.VISIBLE
                        tvCountDown.text="请将货物按照客服提供的地址寄回"
                    }
                    3->{
                        tvStatus.text="换货成功"
                        tvCountDown.visibility=View.GONE
                    }
                }
            }
        }
        // The goods are replaced for every af_type, including 0, so a repeated call shows only the
        // latest goods and does not append to the old ones.
        mGoods.clear()
        mGoods.addAll(details.after_sell_goods_info)
        goodsAdapter.notifyDataSetChanged()
    }

    override fun getContentView(): Int {
        return  R.layout.activity_refund_details
    }



}
