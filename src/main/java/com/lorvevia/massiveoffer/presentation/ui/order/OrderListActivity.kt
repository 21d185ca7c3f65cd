/*
 * Shows the user's orders and after-sale records in a tabbed list with pull-down refresh and
 * load-more. A tab click goes to switchTab, which resets the page and records which tab is active,
 * then asks the presenter for either the order list or the after-sale list. The presenter answers
 * through the OrderListView callbacks, which turn results into OrderListItem rows in mList and
 * notify the adapter. Refresh and load-more reuse status, isAfterSale and page so that each
 * request matches the current tab. Row buttons reach presenter actions or other screens through
 * adapter callbacks, and onActivityResult reloads the list when those screens return with matching
 * codes.
 */
package com.lorvevia.massiveoffer.presentation.ui.order

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.local.input.OrderListBean
import com.lorvevia.massiveoffer.data.local.input.PageBean
import com.lorvevia.massiveoffer.data.network.result.OrderGoodsResult
import com.lorvevia.massiveoffer.data.network.result.OrderResult
import com.lorvevia.massiveoffer.data.network.result.RefundListItemResult
import com.lorvevia.massiveoffer.presentation.base.BaseActivity
import com.lorvevia.massiveoffer.presentation.mvp.order.presenter.OrderListPresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.order.view.OrderListView
import com.lorvevia.massiveoffer.presentation.ui.good.GoodDetailsActivity
import com.lorvevia.massiveoffer.presentation.ui.order.adapter.OrderGoodListAdapter.OrderGoodListItem
import com.lorvevia.massiveoffer.presentation.ui.order.adapter.OrderListAdapter
import com.lorvevia.massiveoffer.presentation.ui.order.adapter.OrderListAdapter.OrderListItem
import com.lorvevia.massiveoffer.util.ui.ToastUtils
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout
import java.io.Serializable

/**
 * 订单列表
 */
class OrderListActivity : BaseActivity<OrderListPresenterImpl, OrderListView>(), OrderListView, BaseRefreshListener {
    /**
     * Tab labels; switchTab greys all six and then colours the selected one.
     */
    private lateinit var tvTabAll: TextView
    private lateinit var tvTabUnpaid: TextView
    private lateinit var tvTabPaid: TextView
    private lateinit var tvTabReceipting: TextView
    private lateinit var tvTabReceipted: TextView
    private lateinit var tvTabRefund: TextView
    private lateinit var plList: PullToRefreshLayout
    private lateinit var lvList: ListView
    private lateinit var mAdapter: OrderListAdapter

    /**
     * The same list instance is handed to the adapter, so rows added or cleared here show after
     * notifyDataSetChanged. Rows of type 0-3 carry an OrderResult in extra, while rows of type 4-6
     * carry a RefundListItemResult, so the casts in the callbacks rely on the row type.
     */
    private val mList = mutableListOf<OrderListAdapter.OrderListItem>()
    /**
     * 1-based page of the current request; switchTab and the refresh methods reset it to 1, and
     * loadMore increments it before each request.
     */
    private var page = 1
    /**
     * Order status filter sent in OrderListBean: 99 for tab 0, or 1-4 for tabs 1-4. The after-sale
     * tab does not change it, so it keeps the last order tab's value.
     */
    private var status = 99    // 99 全部
    /**
     * Chooses whether refresh and loadMore request the after-sale list or the order list.
     */
    private var isAfterSale = false
    override fun initPresenter(): OrderListPresenterImpl {
        return OrderListPresenterImpl()
    }

    override fun getContentView(): Int {
        return R.layout.activity_order_list
    }

    override fun isSetStatusColor(): Boolean {
        return true
    }

    /**
     * The six tabs send clicks to onClick, and the refresh layout calls refresh and loadMore on
     * this activity.
     */
    override fun initView(savedInstanceState: Bundle) {
        setTitle(R.string.my_order)

        tvTabAll = find(R.id.tv_tab_all)
        tvTabAll.setOnClickListener(this)
        tvTabUnpaid = find(R.id.tv_tab_unpaid)
        tvTabUnpaid.setOnClickListener(this)
        tvTabPaid = find(R.id.tv_tab_paid)
        tvTabPaid.setOnClickListener(this)
        tvTabReceipting = find(R.id.tv_tab_receipting)
        tvTabReceipting.setOnClickListener(this)
        tvTabReceipted = find(R.id.tv_tab_receipted)
        tvTabReceipted.setOnClickListener(this)
        tvTabRefund = find(R.id.tv_tab_refund_or_after_sale)
        tvTabRefund.setOnClickListener(this)

        plList = find(R.id.pl_list)
        plList.setRefreshListener(this)

        initListView()
    }

    private fun initListView() {
        lvList = find(R.id.lv_list)
        mAdapter = OrderListAdapter(mActivity, mList)
        // Only forwards to the presenter; the list is not reloaded here.
        mAdapter.onActionCancel = { orderId: Int ->
            presenter!!.cancelOrder(orderId)
        }
        // Request code 5000 is matched in onActivityResult, which reloads the current status from
        // page 1 when the pay screen returns result 5000. The order id is passed as a string.
        mAdapter.onActionPay = { orderId: Int, money: Double ->
            startActivityForResult(
                    Intent(mActivity, PayActivity::class.java)
                            .putExtra("is_order", true)
                            .putExtra("order_id", orderId.toString())
                            .putExtra("money", money)
                    , 5000)
        }
        mAdapter.onActionChangeAddress = {
            startActivity(Intent(mActivity, ChangeAddressActivity::class.java))
        }
        mAdapter.onActionViewLogistics = {
            startActivity(Intent(mActivity, LogisticsActivity::class.java))
        }
        mAdapter.onActionAfterSaleDetails = {
            startActivity(
                    Intent(mActivity, RefundDetailsActivity::class.java)
                            .putExtra("id", it)
            )
        }
        // The label lets the early return leave only this lambda. The argument is the row position
        // in mList.
        mAdapter.onActionApplyAfterSale = setOnActionApplyAfterSale@{
            val data = mList[it].extra as OrderResult
            // 收货后 7 天内可申请售后
            if (System.currentTimeMillis() / 1000 - data.order_info.receive_actual_time.toLong() <= 604800) {
                val canRefundList = mutableListOf<OrderGoodsResult>()
                // Only goods with after_sell_status 0 are offered. The filtered result is copied
                // into canRefundList, which is cast so that putExtra takes the Serializable
                // overload.
                data.order_goods.filter {
                    it.after_sell_status == 0
                }.apply {
                    canRefundList.addAll(this)
                }
                if (canRefundList.isEmpty()) {
                    ToastUtils.showToastShort("没有符合售后条件的商品")
                    return@setOnActionApplyAfterSale
                }
                // Shares request code 1 with the order details screen, so its result is handled by
                // the same branch in onActivityResult.
                startActivityForResult(
                        Intent(mActivity, RefundServiceSelectActivity::class.java)
                                .putExtra("list", canRefundList as Serializable)
                                .putExtra("order_id", data.order_info.order_id)
                                .putExtra("goods_status", 2), 1
                )
            } else {
                ToastUtils.showToastShort("超出售后申请时间")
            }
        }
        mAdapter.onActionConfirmReceipted = { orderId: Int ->
            presenter!!.confirmReceive(orderId)
        }
        // Row types 0-3 open OrderDetailsActivity with order_type equal to the row type, and types
        // 4-6 open RefundDetailsActivity with the record's after_sell_id. A row of type -1, from
        // an unknown af_type, matches no branch, so the click does nothing.
        mAdapter.onActionClick = {
            Log.d("TAG", "onsetOnItemClickListener position = $it")
            // 0-3 订单, 4-6 售后
            when (mList[it].type) {
                0 -> {
                    startActivityForResult(
                            Intent(mActivity, OrderDetailsActivity::class.java)
                                    .putExtra("order_type", 0)
                                    .putExtra("order_details", mList[it].extra as OrderResult)
                            ,
                            1
                    )
                }
                1 -> {
                    startActivityForResult(
                            Intent(mActivity, OrderDetailsActivity::class.java)
                                    .putExtra("order_type", 1)
                                    .putExtra("order_details", mList[it].extra as OrderResult)
                            ,
                            1
                    )
                }
                2 -> {
                    startActivityForResult(
                            Intent(mActivity, OrderDetailsActivity::class.java)
                                    .putExtra("order_type", 2)
                                    .putExtra("order_details", mList[it].extra as OrderResult)
                            ,
                            1
                    )
                }
                3 -> {
                    startActivityForResult(
                            Intent(mActivity, OrderDetailsActivity::class.java)
                                    .putExtra("order_type", 3)
                                    .putExtra("order_details", mList[it].extra as OrderResult)
                            ,
                            1
                    )
                }
                4 -> {
                    startActivity(
                            Intent(
                                    mActivity,
                                    RefundDetailsActivity::class.java
                            ).putExtra("id", (mList[it].extra as RefundListItemResult).after_sell_id)
                    )
                }
                5 -> {
                    startActivity(
                            Intent(
                                    mActivity,
                                    RefundDetailsActivity::class.java
                            ).putExtra("id", (mList[it].extra as RefundListItemResult).after_sell_id)
                    )
                }
                6 -> {
                    startActivity(
                            Intent(
                                    mActivity,
                                    RefundDetailsActivity::class.java
                            ).putExtra("id", (mList[it].extra as RefundListItemResult).after_sell_id)
                    )
                }
            }
        }
        lvList.adapter = mAdapter
        // Opens the goods detail screen with the id the adapter passes in.
        mAdapter.onActionItemClick = {
            startActivity(
                    Intent(
                            mActivity,
                            GoodDetailsActivity::class.java
                    ).putExtra("good_details_id", it)
            )
        }

        // Reads the order id from the row's OrderResult, so it only works on order rows, not
        // after-sale rows.
        mAdapter.onActionDelete = {
            presenter!!.deleteOrder((mList[it].extra as OrderResult).order_info.order_id)
        }
        Log.d("TAG", "onsetOnItemClickListener")
    }

    override fun initData(savedInstanceState: Bundle) {
        // The "type" extra picks the starting tab. A missing extra or one outside 0..5 falls back
        // to tab 0; for example, 7 opens tab 0.
        val intExtra = intent.getIntExtra("type", 0)

        switchTab(if (intExtra in 0..5) intExtra else 0)
    }

    /**
     * A first-page result replaces every row, so the list is cleared before appending.
     */
    override fun getOrderListInit(list: List<OrderResult>) {
        plList.finishRefresh()
        mList.clear()
        setOrderListData(list)
    }

    /**
     * Load-more results are appended after the existing rows without clearing them.
     */
    override fun getOrderListLoadMore(list: List<OrderResult>) {
        plList.finishLoadMore()
        setOrderListData(list)
    }

    private fun setOrderListData(list: List<OrderResult>) {
        for (item in list) {
            val time = item.order_info.create_time.toLong()
            // Maps order_status 1-4 to row types 0-3. Any other status is also given row type 0.
            val type = when (item.order_info.order_status) {
                1 -> {
                    0
                }
                2 -> {
                    1
                }
                3 -> {
                    2
                }
                4 -> {
                    3
                }
                else -> {
                    0
                }
            }

            val orderGoodsListItems = mutableListOf<OrderGoodListItem>()
            // Total item count across the order's goods. Example: goods with quantities 2 and 3
            // give number = 5.
            var i = 0
            for (good in item.order_goods) {
                i += good.goods_number
                orderGoodsListItems.add(
                        OrderGoodListItem(
                                good.goods_info.original_img,
                                good.goods_name,
                                good.spec_key_name,
                                good.pay_single_price.toDouble(),
                                good.goods_number,
                                good.goods_id
                        )
                )

            }
            Log.d("TAG", "inner $orderGoodsListItems")
            mList.add(
                    OrderListItem(
                            type = type, number = i, time = time,
                            money = item.order_info.pay_price.toDouble(),
                            list = orderGoodsListItems,
                            extra = item
                    )
            )
        }
        // Notifies the adapter once, after every row of this batch has been added.
        mAdapter.notifyDataSetChanged()
    }

    override fun getRefundListInit(list: List<RefundListItemResult>) {
        plList.finishRefresh()
        mList.clear()
        setRefundListData(list)
    }

    override fun getRefundListLoadMore(list: List<RefundListItemResult>) {
        plList.finishLoadMore()
        setRefundListData(list)
    }

    private fun setRefundListData(list: List<RefundListItemResult>) {
        for (item in list) {
            val time = item.create_time
            // Maps af_type 1→5, 2→4 and 3→6. Any other value gives -1, which no branch in
            // onActionClick handles.
            val type = when (item.af_type) {
                1 -> {
                    5
                }
                2 -> {
                    4
                }
                3 -> {
                    6
                }
                else -> -1
            }
            val orderGoodsListItems = mutableListOf<OrderGoodListItem>()
            var i = 0
            for (good in item.after_sell_goods_info) {
                i += good.goods_number
                orderGoodsListItems.add(
                        OrderGoodListItem(
                                good.original_img,
                                good.goods_name,
                                good.spec_key_name,
                                good.pay_single_price.toDouble(),
                                good.goods_number,
                                good.goods_id
                        )
                )

            }
            Log.d("TAG", "inner $orderGoodsListItems")
            mList.add(
                    OrderListItem(
                            type = type, number = i, time = time,
                            money = item.total_value.toDouble(),
                            list = orderGoodsListItems,
                            extra = item
                    )
            )
        }
        mAdapter.notifyDataSetChanged()
    }

    /**
     * The pre-increment makes the first load-more after page 1 request page 2. It follows
     * isAfterSale, so it continues whichever list the current tab shows.
     */
    override fun loadMore() {
        if (isAfterSale) {
            presenter!!.getAfterSaleList(PageBean(++page))
        } else {
            presenter!!.getOrderList(OrderListBean(status, ++page))
        }
    }

    /**
     * Jumps to tab 4, which highlights that tab and reloads it from page 1.
     */
    override fun confirmReceive() {
        switchTab(4)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_tab_all -> {
                switchTab(0)
            }
            R.id.tv_tab_unpaid -> {
                switchTab(1)
            }
            R.id.tv_tab_paid -> {
                switchTab(2)
            }
            R.id.tv_tab_receipting -> {
                switchTab(3)
            }
            R.id.tv_tab_receipted -> {
                switchTab(4)
            }
            R.id.tv_tab_refund_or_after_sale -> {
                switchTab(5)
            }
        }
    }

    /**
     * Resets every tab to grey and the page to 1 before choosing. Tabs 0-4 set status and request
     * the order list, while tab 5 requests the after-sale list. A value outside 0..5 leaves every
     * tab grey and sends no request.
     */
    private fun switchTab(type: Int) {
        tvTabAll.setTextColor(resources.getColor(R.color.color_999999))
        tvTabPaid.setTextColor(resources.getColor(R.color.color_999999))
        tvTabUnpaid.setTextColor(resources.getColor(R.color.color_999999))
        tvTabReceipted.setTextColor(resources.getColor(R.color.color_999999))
        tvTabReceipting.setTextColor(resources.getColor(R.color.color_999999))
        tvTabRefund.setTextColor(resources.getColor(R.color.color_999999))
        page = 1
        when (type) {
            0 -> {
                tvTabAll.setTextColor(resources.getColor(R.color.color_ff3939))
                status = 99
                isAfterSale = false
                presenter!!.getOrderList(OrderListBean(status, page))
            }
            1 -> {
                tvTabUnpaid.setTextColor(resources.getColor(R.color.color_ff3939))
                status = 1
                isAfterSale = false
                presenter!!.getOrderList(OrderListBean(status, page))
            }
            2 -> {
                tvTabPaid.setTextColor(resources.getColor(R.color.color_ff3939))
                status = 2
                isAfterSale = false
                presenter!!.getOrderList(OrderListBean(status, page))
            }
            3 -> {
                tvTabReceipting.setTextColor(resources.getColor(R.color.color_ff3939))
                status = 3
                isAfterSale = false
                presenter!!.getOrderList(OrderListBean(status, page))
            }
            4 -> {
                tvTabReceipted.setTextColor(resources.getColor(R.color.color_ff3939))
                status = 4
                isAfterSale = false
                presenter!!.getOrderList(OrderListBean(status, page))
            }
            5 -> {
                tvTabRefund.setTextColor(resources.getColor(R.color.color_ff3939))
                // status is left unchanged, so leaving this tab through onActivityResult's no-data
                // path reloads the order list for the last order status.
                isAfterSale = true
                presenter!!.getAfterSaleList(PageBean(page))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            1 -> {
                if (resultCode == 1) {
                    if (data != null) {
                        // A result of 1 carrying data switches to the tab named by its "type"
                        // extra, or to tab 0 if that extra is missing. The switch resets the page
                        // and reloads that tab.
                        switchTab(data.getIntExtra("type", 0))
                    } else {
                        // With no data, the current status is reloaded from the first page.
                        page = 1
                        presenter!!.getOrderList(OrderListBean(status, page))
                    }
                }
            }
            // Returned from PayActivity. Only result code 5000 reloads the order list for the
            // current status from page 1.
            5000 -> {
                if (resultCode == 5000) {
                    page = 1
                    presenter!!.getOrderList(OrderListBean(status, page))
                }
            }
        }
    }


    /**
     * Same steps as refresh: restart at page 1 and reload whichever list the current tab shows.
     */
    override fun refreshList() {
        page = 1
        if (isAfterSale) {
            presenter!!.getAfterSaleList(PageBean(page))
        } else {
            presenter!!.getOrderList(OrderListBean(status, page))
        }
    }

    /**
     * Called by the pull-to-refresh layout. It restarts at page 1, and the result arrives through
     * the Init callbacks, which replace the rows.
     */
    override fun refresh() {
        page = 1
        if (isAfterSale) {
            presenter!!.getAfterSaleList(PageBean(page))
        } else {
            presenter!!.getOrderList(OrderListBean(status, page))
        }
    }

    /**
     * These values match the tab indices that switchTab takes and that initData reads from the
     * "type" extra.
     */
    companion object {
        const val TYEP_ALL = 0
        const val TYEP_UNPAID = 1
        const val TYEP_PAID = 2
        const val TYEP_RECEIPTING = 3
        const val TYEP_RECEIPTED = 4
        const val TYEP_REFUNDS = 5
    }

}
