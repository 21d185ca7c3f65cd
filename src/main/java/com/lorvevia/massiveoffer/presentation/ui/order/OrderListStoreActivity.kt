/*
 * Shows a store's orders in a pull-to-refresh list with five status tabs, the last of which
 * switches to refund and after-sale records. A tab press or the launch intent goes through
 * switchTab, which resets paging, records which request type is active and asks the presenter for
 * page one. The presenter answers through the view callbacks: the Init callbacks replace the list
 * contents and the LoadMore callbacks append to them. Both kinds of record are mapped into the
 * same StoreOrderListItem rows in mList, which the adapter reads directly. Refresh and load-more
 * re-issue whichever request type switchTab last chose.
 */
package com.lorvevia.massiveoffer.presentation.ui.order

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ListView
import android.widget.TextView

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.local.input.PageBean
import com.lorvevia.massiveoffer.data.local.input.StoreOrderListBean
import com.lorvevia.massiveoffer.data.network.result.StoreOrderResult
import com.lorvevia.massiveoffer.data.network.result.StoreRefundListItemResult
import com.lorvevia.massiveoffer.presentation.base.BaseActivity
import com.lorvevia.massiveoffer.presentation.mvp.order.presenter.OrderListStorePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.order.view.OrderListStoreView
import com.lorvevia.massiveoffer.presentation.ui.order.adapter.OrderGoodListAdapter.OrderGoodListItem
import com.lorvevia.massiveoffer.presentation.ui.order.adapter.OrderListStoreAdapter
import com.lorvevia.massiveoffer.presentation.ui.order.adapter.OrderListStoreAdapter.StoreOrderListItem
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout

import java.util.ArrayList

/**
 * Acts as its own presenter view, click listener for the tabs and listener for the pull-to-refresh
 * layout, so every callback lands in this class.
 */
class OrderListStoreActivity :
    BaseActivity<OrderListStorePresenterImpl, OrderListStoreView>(), OrderListStoreView,
    BaseRefreshListener {
    private lateinit var tvTabAll: TextView
    private lateinit var tvTabShip: TextView
    private lateinit var tvTabReceipting: TextView
    private lateinit var tvTabReceipted: TextView
    private lateinit var tvTabRefund: TextView

    private lateinit var plList: PullToRefreshLayout
    private lateinit var lvList: ListView
    /**
     * The same list instance is handed to the adapter, so rows appear only when this list is
     * mutated and notifyDataSetChanged is then called; replacing the reference would detach it
     * from the adapter.
     */
    private val mList: MutableList<StoreOrderListItem> = ArrayList()
    private lateinit var mAdapter: OrderListStoreAdapter
    /**
     * One-based page of the active request; reset to 1 on tab switch and refresh, and incremented
     * before each load-more request.
     */
    private var page = 1
    /**
     * Order status sent with refresh and load-more requests; 99 is the value used for the all tab,
     * and the refund tab leaves it unchanged because refund requests do not use it.
     */
    private var status = 99
    /**
     * Chooses between the refund request and the order request in refresh and loadMore, and is set
     * only by switchTab.
     */
    private var isAfterSale = false
    override fun initPresenter(): OrderListStorePresenterImpl {
        return OrderListStorePresenterImpl()
    }

    override fun initView(savedInstanceState: Bundle) {
        setTitle("店铺订单")
        tvTabAll = find(R.id.tv_tab_all)
        tvTabAll.setOnClickListener(this)
        tvTabShip = find(R.id.tv_tab_ship)
        tvTabShip.setOnClickListener(this)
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
        mAdapter = OrderListStoreAdapter(mActivity, mList)
        lvList.adapter = mAdapter
    }

    /**
     * Out-of-range intent values fall back to the all tab, so a type of 7 or -1 opens TYEP_ALL;
     * this relies on initView having assigned the tab views, since switchTab touches them.
     */
    override fun initData(savedInstanceState: Bundle) {
        val type = intent.getIntExtra("type", TYEP_ALL)
        var _type = type
        if (type < TYEP_ALL || type > TYEP_REFUNDS) {
            _type = TYEP_ALL
        }
        switchTab(_type)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_tab_all ->

                switchTab(TYEP_ALL)
            R.id.tv_tab_ship ->
                switchTab(
                    TYEP_SHIP
                )

            R.id.tv_tab_receipting ->
                switchTab(TYEP_RECEIPTING)

            R.id.tv_tab_receipted ->
                switchTab(TYEP_RECEIPTED)

            R.id.tv_tab_refund_or_after_sale ->
                switchTab(TYEP_REFUNDS)

        }
    }

    /**
     * Resets every tab to the unselected color, then colors the chosen one and issues a fresh
     * first-page request for it; an unknown value only resets the colors and page.
     */
    private fun switchTab(typeTab: Int) {

        tvTabAll.setTextColor(resources.getColor(R.color.color_999999))
        tvTabShip.setTextColor(resources.getColor(R.color.color_999999))
        tvTabReceipted.setTextColor(resources.getColor(R.color.color_999999))
        tvTabReceipting.setTextColor(resources.getColor(R.color.color_999999))
        tvTabRefund.setTextColor(resources.getColor(R.color.color_999999))
        page = 1

        when (typeTab) {
            TYEP_ALL -> {
                tvTabAll.setTextColor(resources.getColor(R.color.color_ff3939))
                status = 99
                isAfterSale = false
                // The first all-tab request uses the bean's defaults rather than status 99, while
                // refresh and loadMore later send status 99 explicitly.
                presenter!!.storeOrderList(StoreOrderListBean())
            }
            TYEP_SHIP -> {
                tvTabShip.setTextColor(resources.getColor(R.color.color_ff3939))
                status = 2
                isAfterSale = false
                presenter!!.storeOrderList(StoreOrderListBean(2))
            }
            TYEP_RECEIPTING -> {
                tvTabReceipting.setTextColor(resources.getColor(R.color.color_ff3939))
                status = 3
                isAfterSale = false
                presenter!!.storeOrderList(StoreOrderListBean(3))
            }
            TYEP_RECEIPTED -> {
                tvTabReceipted.setTextColor(resources.getColor(R.color.color_ff3939))
                status = 4
                isAfterSale = false
                presenter!!.storeOrderList(StoreOrderListBean(4))
            }
            TYEP_REFUNDS -> {
                tvTabRefund.setTextColor(resources.getColor(R.color.color_ff3939))
                // status is left as it was, which does not matter because refund paging uses
                // PageBean with page only.
                isAfterSale = true
                presenter!!.storeRefundList(PageBean(page))
            }
        }

    }

    /**
     * Pre-increment means the first load-more after a switch asks for page 2; page stays advanced
     * whatever the response.
     */
    override fun loadMore() {
        if (isAfterSale) {
            presenter!!.storeRefundList(PageBean(++page))
        } else {
            presenter!!.storeOrderList(
                StoreOrderListBean(
                    status,
                    ++page
                )
            )
        }
    }

    /**
     * Restarts at page 1 for the active request type; the Init callback then clears and rebuilds
     * the list.
     */
    override fun refresh() {
        page = 1
        if (isAfterSale) {
            presenter!!.storeRefundList(PageBean(page))
        } else {
            presenter!!.storeOrderList(
                StoreOrderListBean(
                    status,
                    page
                )
            )
        }
    }

    /**
     * Ends the refresh indicator and replaces all rows, so a first page never stacks on rows left
     * by another tab.
     */
    override fun getStoreOrderListInit(list: List<StoreOrderResult>) {
        plList.finishRefresh()
        mList.clear()
        setOrderListData(list)
    }

    /**
     * Appends to the existing rows without clearing, ending the load-more indicator instead.
     */
    override fun getStoreOrderListLoadMore(list: List<StoreOrderResult>) {
        plList.finishLoadMore()
        setOrderListData(list)
    }

    /**
     * Shared by both order callbacks; callers decide whether mList was cleared first.
     */
    private fun setOrderListData(list: List<StoreOrderResult>) {
        //过滤掉 order_status 为 1 的订单
        val list = list.filterNot { it.order_info.order_status == 1 }
        for (data in list) {
            val orderTime = data.order_info.create_time.toLong()
            val status = data.order_info.order_status
            var _status: Int
            // Maps order_status to the adapter's row status: 3 becomes 1, 4 becomes 2, and
            // anything else, such as 2, becomes 0; status 1 never reaches here because of the
            // filter above.
            _status = when (status) {
                3 -> {
                    1
                }
                4 -> {
                    2
                }
                else -> {
                    0
                }
            }
            val goodsList = ArrayList<OrderGoodListItem>()
            // Total quantity across all goods lines, e.g. lines of 2 and 3 items give 5, distinct
            // from the number of lines in goodsList.
            var goodsNumber = 0
            for (goods in data.order_goods) {
                goodsNumber += goods.goods_number
                goodsList.add(
                    OrderGoodListItem(
                        goods.goods_info.original_img,
                        goods.goods_name,
                        goods.spec_key_name,
                        goods.pay_single_price.toDouble(),
                        goods.goods_number,
                        goods.goods_id
                    )
                )
            }
            Log.d("TAG", "inner $goodsList")
            // The raw result is passed as the last argument alongside the extracted fields, so the
            // row keeps the full record.
            mList.add(
                StoreOrderListItem(
                    _status, goodsNumber,
                    orderTime,
                    data.order_info.pay_price.toDouble(),
                    goodsList,
                    data.user_info.avatar_img,
                    data.user_info.nickname,
                    data.order_info.address_phone,
                    data.order_info.address_detail,
                    data.order_info.out_trade_no, //订单号
                    data.order_info.distribution_price.toDouble(), //配送费
                    data
                )
            )
        }
        // Called once after the whole batch rather than per row, and also when the filtered batch
        // is empty.
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Same replace-then-fill pattern as the order callbacks, but for refund records.
     */
    override fun getStoreRefundListInit(list: List<StoreRefundListItemResult>) {
        plList.finishRefresh()
        mList.clear()
        setRefundListData(list)
    }

    override fun getStoreRefundListLoadMore(list: List<StoreRefundListItemResult>) {
        plList.finishLoadMore()
        setRefundListData(list)
    }

    /**
     * Builds rows of the same type as orders so one adapter can show both; the delivery fee is
     * always passed as 0.0 for refunds.
     */
    private fun setRefundListData(list: List<StoreRefundListItemResult>) {
        for (data in list) {
            val orderTime = data.create_time
            val afterStatus = data.af_type
            var _status: Int
            // Maps af_type into row statuses the order mapping does not produce: 1 becomes 4, 2
            // becomes 3, 3 becomes 5, and 0 or any other value becomes -1.
            _status = when (afterStatus) {
                0 -> {
                    -1
                }
                1 -> {
                    4
                }
                2 -> {
                    3
                }
                3 -> {
                    5
                }
                else -> {
                    -1
                }
            }
            val goodsList = ArrayList<OrderGoodListItem>()
            var goodsNumber = 0
            // Goods come from after_sell_goods_info, whose items carry original_img themselves
            // rather than through goods_info as orders do.
            for (goods in data.after_sell_goods_info) {
                goodsNumber += goods.goods_number
                goodsList.add(
                    OrderGoodListItem(
                        goods.original_img,
                        goods.goods_name,
                        goods.spec_key_name,
                        goods.pay_single_price.toDouble(),
                        goods.goods_number,
                        goods.goods_id
                    )
                )
            }
            Log.d("TAG", "inner $goodsList")
            mList.add(
                StoreOrderListItem(
                    _status,
                    goodsNumber,
                    orderTime,
                    data.order_info.pay_price.toDouble(),
                    goodsList,
                    data.user_info.avatar_img,
                    data.user_info.nickname,
                    data.order_info.address_phone,
                    data.order_info.address_detail,
                    data.order_info.out_trade_no,
                    0.0,
                    data
                )
            )
        }
        // Refreshes the shared list after all refund rows are added.
        mAdapter.notifyDataSetChanged()
    }

    override fun getContentView(): Int {
        return R.layout.activity_order_list_store
    }

    override fun isSetStatusColor(): Boolean {
        return true
    }

    /**
     * Tab identifiers accepted from the intent's "type" extra and used by switchTab; initData
     * assumes they are the contiguous range 0 to 4.
     */
    companion object {
        //是否是全部订单
        const val TYEP_ALL = 0

        //是否是待发货
        const val TYEP_SHIP = 1

        //是否是待收货
        const val TYEP_RECEIPTING = 2

        /**
         * Tab identifier for the received-orders tab, which requests status 4.
         */
        const val TYEP_RECEIPTED = 3

        //是否是退款/售后
        const val TYEP_REFUNDS = 4
    }
}
