/*
 * Shows one order passed in through the intent and drives the actions allowed for its status.
 * initView binds views and click listeners. initData then fills the address, prices, goods and
 * timeline from the parcelled OrderResult, picks buttons and refund routes by the order_type
 * extra, and asks the presenter for full details. Presenter callbacks and results from the payment
 * and refund screens end the activity with result code 1 and a type extra for the caller. The
 * goods and timeline lists are changed in place and then refreshed through their adapters.
 */
package com.lorvevia.massiveoffer.presentation.ui.order

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.lorvevia.massiveoffer.Config
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.network.result.OrderDetailsResult
import com.lorvevia.massiveoffer.data.network.result.OrderGoodsResult
import com.lorvevia.massiveoffer.data.network.result.OrderResult
import com.lorvevia.massiveoffer.presentation.base.BaseActivity
import com.lorvevia.massiveoffer.presentation.mvp.order.presenter.OrderDetailsPresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.order.view.OrderDetailsView
import com.lorvevia.massiveoffer.presentation.ui.good.GoodDetailsActivity
import com.lorvevia.massiveoffer.presentation.ui.order.adapter.OrderDetailGoodsAdapter
import com.lorvevia.massiveoffer.presentation.ui.order.adapter.OrderDetailTimeAdapter
import com.lorvevia.massiveoffer.util.ui.ToastUtils

import java.io.Serializable
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 订单详情 => 退款退货
 */
class OrderDetailsActivity : BaseActivity<OrderDetailsPresenterImpl, OrderDetailsView>(), OrderDetailsView {
    private lateinit var tvOrderId: TextView

    private lateinit var tvStatus: TextView
    private lateinit var tvCountDonw: TextView
    private lateinit var tvName: TextView
    private lateinit var tvPhone: TextView
    private lateinit var tvAddress: TextView
    private lateinit var lvGoods: ListView
    /**
     * Public so ChangeGoodsAction can look up an item by the index its callback receives. The
     * goods adapter holds this same list, so changes to it need notifyDataSetChanged.
     */
    val mGoods = arrayListOf<OrderGoodsResult>()
    private lateinit var goodsAdapter: OrderDetailGoodsAdapter
    private lateinit var tvMoneyGoods: TextView
    private lateinit var tvMoneyLogistics: TextView
    private lateinit var tvMoneyAll: TextView
    private lateinit var tvCopy: TextView

    private lateinit var lvTimes: ListView
    /**
     * Timeline rows for the order; initData adds one to four entries depending on status.
     */
    private val mTimes = arrayListOf<OrderDetailTimeAdapter.OrderTimeBean>()
    private lateinit var timesAdapter: OrderDetailTimeAdapter
    private lateinit var clLogistics: ConstraintLayout
    private lateinit var tvLogisticsName: TextView
    private lateinit var tvLogisticsId: TextView
    private lateinit var tvContact: TextView

    private lateinit var tvDelete: TextView
    private lateinit var llUnpaid: LinearLayout
    private lateinit var tvCancelPay: TextView
    private lateinit var tvPay: TextView
    private lateinit var tvChangeAddress: TextView
    private lateinit var tvConfirmReceipted: TextView
    /**
     * Set in initData from the intent. The click listeners bound in initView read it only when
     * tapped, which is after initData has run.
     */
    lateinit var details: OrderResult
    /**
     * Order status taken from the order_type extra and matched against the companion constants in
     * initData and orderDetails.
     */
    private var type = 0
    override fun initPresenter(): OrderDetailsPresenterImpl {
        return OrderDetailsPresenterImpl()
    }

    override fun isSetStatusColor(): Boolean {
        return true
    }

    override fun getContentView(): Int {
        return R.layout.activity_order_details
    }

    /**
     * Only finds views and attaches listeners. initData uses every lateinit view and adapter
     * assigned here, so this must run first.
     */
    override fun initView(savedInstanceState: Bundle) {
        setTitle(R.string.order_details)
        tvStatus = find(R.id.tv_status)
        tvCountDonw = find(R.id.tv_countdown)
        tvName = find(R.id.tv_user_name)
        tvPhone = find(R.id.tv_phone)
        tvAddress = find(R.id.tv_address)
        initGoodsView()
        tvMoneyGoods = find(R.id.tv_money_goods)
        tvMoneyLogistics = find(R.id.tv_money_logistics)
        tvMoneyAll = find(R.id.tv_money_total)
        tvCopy = find(R.id.tv_copy)
        tvOrderId = find(R.id.tv_order_id)

        initTimesView()
        clLogistics = find(R.id.cl_logistics)
        tvLogisticsName = find(R.id.tv_logistics_name)
        tvLogisticsId = find(R.id.tv_logistics_id)
        tvContact = find(R.id.tv_contact)
        // ACTION_DIAL opens the dialer with the service number filled in and leaves placing the
        // call to the user.
        tvContact.setOnClickListener {
            val mIntent =
                Intent(
                    Intent.ACTION_DIAL, Uri.parse("tel:" + Config.SERVICE_TELEPHONE)
                )
            startActivity(mIntent)
        }
        llUnpaid = find(R.id.ll_unpaid)
        tvCancelPay = find(R.id.tv_cancel_pay)
        tvPay = find(R.id.tv_pay)
        tvChangeAddress = find(R.id.tv_change_address)
        // The presenter answers by calling cancelOrder below, which returns to the caller.
        tvCancelPay.setOnClickListener {
            presenter!!.cancelOrder(details.order_info.order_id)
        }
        tvPay.setOnClickListener {
            // Request code 5000 is matched in onActivityResult. Here the order id is sent as a
            // String and the amount as a Double.
            startActivityForResult(
                Intent(mActivity, PayActivity::class.java)
                    .putExtra("is_order", true)
                    .putExtra("order_id", details.order_info.order_id.toString())
                    .putExtra("money", details.order_info.pay_price.toDouble()),
                5000
            )
        }
        tvConfirmReceipted = find(R.id.tv_confirm_receipted)
        tvConfirmReceipted.setOnClickListener {
            presenter!!.confirmReceive(details.order_info.order_id)
        }
        tvDelete = find(R.id.tv_delete)
        tvDelete.setOnClickListener {
            presenter!!.deleteOrder(details.order_info.order_id)
        }
    }

    private fun initGoodsView() {
        lvGoods = find(R.id.lv_list_goods)
        // The adapter is built on mGoods itself, so initData fills that list rather than handing
        // the adapter a new one.
        goodsAdapter = OrderDetailGoodsAdapter(mActivity, mGoods)
        lvGoods.adapter = goodsAdapter
        // Only the position is used. It indexes mGoods, which lines up with the adapter rows
        // because the adapter holds the same list.
        lvGoods.setOnItemClickListener { adapterView, view, i, l ->
            startActivity(Intent(mActivity, GoodDetailsActivity::class.java).putExtra("good_details_id", mGoods[i].goods_id))

        }
    }

    private fun initTimesView() {
        lvTimes = find(R.id.lv_list_order)
        timesAdapter = OrderDetailTimeAdapter(mActivity, mTimes)
        lvTimes.adapter = timesAdapter
    }

    override fun initData(savedInstanceState: Bundle) {
        // A missing extra gives 0, which is ORDER_TYPE_UNPAID, so such a screen takes the unpaid
        // branch.
        type = intent.getIntExtra("order_type", 0)
        // The !! makes a missing order_details extra throw here rather than later.
        details = intent.getParcelableExtra<OrderResult>("order_details")!!
        // The adapter gets order_status from the order data, while the branch below follows the
        // separate order_type extra.
        goodsAdapter.orderType = details.order_info.order_status
        tvName.text = details.order_info.address_name
        tvPhone.text = details.order_info.address_phone
        tvAddress.text = details.order_info.address_detail
        // setScale(2, HALF_UP) always shows two decimals; for example, a value of 9.5 displays as
        // ¥9.50.
        tvMoneyGoods.text = "¥${BigDecimal(details.order_info.goods_total_price).setScale(2, RoundingMode.HALF_UP)}"
        // Shipping is always shown as zero and is not read from the order.
        tvMoneyLogistics.text = "¥0.00"
        tvMoneyAll.text = "¥${BigDecimal(details.order_info.pay_price).setScale(2, RoundingMode.HALF_UP)}"
        tvOrderId.text = details.order_info.order_no
        // Each branch sets the status text and copies goods_info.original_img onto each order
        // goods item before adding it to mGoods. It also toggles the action buttons and adds one
        // timeline row per stage reached. A type outside 0 to 3 matches nothing, which leaves the
        // lists empty and the views in their layout state.
        when (type) {
            ORDER_TYPE_UNPAID -> {
                tvStatus.text = "待付款"
                details.order_goods.forEach { bean ->
                    bean.original_img = bean.goods_info.original_img
                }
                mGoods.addAll(details.order_goods)
                llUnpaid.visibility = View.VISIBLE
                tvChangeAddress.visibility = View.GONE
                tvConfirmReceipted.visibility = View.GONE
                tvDelete.visibility = View.GONE
                // Unpaid orders get no onActionConfirm, so the adapter has no refund route to
                // call.
                mTimes.add(OrderDetailTimeAdapter.OrderTimeBean("下单时间:", details.order_info.create_time.toLong()))
            }
            ORDER_TYPE_PAID -> {
                tvStatus.text = "买家已付款"
                details.order_goods.forEach { bean ->
                    bean.original_img = bean.goods_info.original_img
                }
                mGoods.addAll(details.order_goods)
                tvCountDonw.visibility = View.INVISIBLE
                llUnpaid.visibility = View.GONE
                tvChangeAddress.visibility = View.GONE
                tvConfirmReceipted.visibility = View.GONE
                tvDelete.visibility = View.GONE
                mTimes.add(OrderDetailTimeAdapter.OrderTimeBean("下单时间:", details.order_info.create_time.toLong()))
                mTimes.add(OrderDetailTimeAdapter.OrderTimeBean("付款时间:", details.order_info.pay_time.toLong()))
                // The adapter passes the tapped item's index as it. Paid but unshipped items go
                // straight to RefundMoneyActivity with only that item in the list, and
                // onActivityResult handles request code 1.
                goodsAdapter.onActionConfirm = {
                    startActivityForResult(Intent(mActivity, RefundMoneyActivity::class.java)
                        .putExtra("list", arrayListOf(mGoods[it]) as Serializable)
                            .putExtra("order_id", details.order_info.order_id)
                            .putExtra("goods_status", 2)
                    ,1)
                }
            }
            ORDER_TYPE_RECEIPTING -> {
                tvStatus.text = "卖家已发货"
                details.order_goods.forEach { bean ->
                    bean.original_img = bean.goods_info.original_img
                }
                mGoods.addAll(details.order_goods)
                tvCountDonw.visibility = View.VISIBLE
                llUnpaid.visibility = View.GONE
                tvChangeAddress.visibility = View.GONE
                tvConfirmReceipted.visibility = View.VISIBLE
                tvDelete.visibility = View.GONE
                mTimes.add(OrderDetailTimeAdapter.OrderTimeBean("下单时间:", details.order_info.create_time.toLong()))
                mTimes.add(OrderDetailTimeAdapter.OrderTimeBean("付款时间:", details.order_info.pay_time.toLong()))
                mTimes.add(OrderDetailTimeAdapter.OrderTimeBean("发货时间:", details.order_info.delivery_time.toLong()))
                // Once the order has shipped, the item goes to RefundServiceSelectActivity
                // instead, with the same extras and request code.
                goodsAdapter.onActionConfirm = {
                    startActivityForResult(Intent(mActivity, RefundServiceSelectActivity::class.java)
                            .putExtra("list", arrayListOf(mGoods[it]) as Serializable)
                            .putExtra("order_id", details.order_info.order_id)
                            .putExtra("goods_status", 2)
                        ,1)
                }
            }
            ORDER_TYPE_RECEIPTED -> {
                tvStatus.text = "交易成功"
                details.order_goods.forEach { bean ->
                    bean.original_img = bean.goods_info.original_img
                }
                mGoods.addAll(details.order_goods)
                tvCountDonw.visibility = View.INVISIBLE
                llUnpaid.visibility = View.GONE
                tvChangeAddress.visibility = View.GONE
                tvConfirmReceipted.visibility = View.GONE
                tvDelete.visibility = View.VISIBLE
                mTimes.add(OrderDetailTimeAdapter.OrderTimeBean("下单时间:", details.order_info.create_time.toLong()))
                mTimes.add(OrderDetailTimeAdapter.OrderTimeBean("付款时间:", details.order_info.pay_time.toLong()))
                mTimes.add(OrderDetailTimeAdapter.OrderTimeBean("发货时间:", details.order_info.delivery_time.toLong()))
                mTimes.add(OrderDetailTimeAdapter.OrderTimeBean("收货时间:", details.order_info.receive_actual_time.toLong()))
                goodsAdapter.onActionConfirm = {
                    // After-sale requests are allowed for 7 days (in seconds) after receipt
                    if ((System.currentTimeMillis() / 1000) - details.order_info.receive_actual_time.toLong() > 604800) {
                        ToastUtils.showToastShort("超出售后申请时间")
                    } else {
                        startActivityForResult(Intent(mActivity, RefundServiceSelectActivity::class.java)
                                .putExtra("list", arrayListOf(mGoods[it]) as Serializable)
                                .putExtra("order_id", details.order_info.order_id)
                                .putExtra("goods_status", 2)
                            ,1)
                    }
                }

            }
        }
        // mGoods and mTimes were changed in place, so the adapters must be told to redraw.
        goodsAdapter.notifyDataSetChanged()
        timesAdapter.notifyDataSetChanged()
        tvCopy.setOnClickListener {
            val clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // Copies the displayed order_no, not the numeric order_id.
            val clipData = ClipData.newPlainText("simple txt", tvOrderId.text)
            clipboardManager.primaryClip = clipData
            ToastUtils.showToastShort("已复制")
        }
        // Fetches the full details. The result arrives in orderDetails(OrderDetailsResult) and
        // only fills the logistics block.
        presenter!!.orderDetails(details.order_info.order_id)
    }

    /**
     * Presenter callback after the cancel request; the caller receives result code 1 with type 1.
     */
    override fun cancelOrder() {
        setResult(1, Intent().putExtra("type", 1))
        finish()
    }

    /**
     * Called by the presenter after the receipt is confirmed; reports type 4 before closing.
     */
    override fun confirmReceive() {
        setResult(1, Intent().putExtra("type", 4))
        finish()
    }

    /**
     * Called by the presenter after deletion; reports type 4 before closing.
     */
    override fun deleteOrder() {
        setResult(1, Intent().putExtra("type", 4))
        finish()
    }

    /**
     * The parameter shadows the details field. The logistics name and tracking number are shown
     * only for shipped and received orders, using the type read in initData.
     */
    override fun orderDetails(details: OrderDetailsResult) {
        when (type) {
            ORDER_TYPE_UNPAID -> {
                clLogistics.visibility = View.GONE
            }
            ORDER_TYPE_PAID -> {
                clLogistics.visibility = View.GONE
            }
            ORDER_TYPE_RECEIPTING -> {
                clLogistics.visibility = View.VISIBLE
                tvLogisticsName.text = details.delivery_info.shipping_name
                tvLogisticsId.text = details.delivery_info.shipping_no
            }
            ORDER_TYPE_RECEIPTED -> {
                clLogistics.visibility = View.VISIBLE
                tvLogisticsName.text = details.delivery_info.shipping_name
                tvLogisticsId.text = details.delivery_info.shipping_no
            }
        }
    }

    /**
     * Request 1 comes from the refund screens and request 5000 from PayActivity. Only the matching
     * result code forwards a type (5 or 2) to the caller and closes this screen; any other result
     * leaves it open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            1 -> {
                if (resultCode == 1) {
                    setResult(1, Intent().putExtra("type", 5))
                    finish()
                }
            }
            5000 -> {
                if (resultCode == 5000) {
                    setResult(1, Intent().putExtra("type", 2))
                    finish()
                }
            }
        }
    }

    /**
     * Values matched against the order_type extra; 0 is also the default when that extra is
     * missing.
     */
    companion object {
        /**
         * 已付款
         */
        const val ORDER_TYPE_PAID = 1

        /**
         * 配送中
         */
        const val ORDER_TYPE_RECEIPTING = 2

        /**
         * 已收货
         */
        const val ORDER_TYPE_RECEIPTED = 3

        /**
         * 待付款
         */
        const val ORDER_TYPE_UNPAID = 0
    }
}
