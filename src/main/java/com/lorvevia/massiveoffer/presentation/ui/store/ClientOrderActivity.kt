/*
 * Shows a paged list of one client's orders, taken from the Parcelable passed in the intent under
 * "details". initData shows the client's nickname and asks the presenter for page 1. Results come
 * back through two view callbacks: the init callback clears the list first, and the load-more
 * callback appends to it. Both feed setOrderListData, which turns each StoreOrderResult into an
 * adapter item in mList. Pull-to-refresh sets page back to 1, and load-more advances it before
 * sending the request.
 */
package com.lorvevia.massiveoffer.presentation.ui.store

import android.os.Bundle
import android.util.Log
import android.widget.ListView
import android.widget.TextView

import com.lorvevia.massiveoffer.data.local.input.ClientOrderListBean
import com.lorvevia.massiveoffer.data.network.result.MinionResult
import com.lorvevia.massiveoffer.data.network.result.StoreOrderResult
import com.lorvevia.massiveoffer.presentation.base.BaseActivity
import com.lorvevia.massiveoffer.presentation.mvp.store.presenter.ClientOrderPresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.store.view.ClientOrderView
import com.lorvevia.massiveoffer.presentation.ui.order.adapter.OrderGoodListAdapter
import com.lorvevia.massiveoffer.presentation.ui.store.adapter.ClientOrderAdapter
import com.lorvevia.massiveoffer.R
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout

/**
 * 客户订单
 */
class ClientOrderActivity : BaseActivity<ClientOrderPresenterImpl, ClientOrderView>(),
    ClientOrderView, BaseRefreshListener {

    private lateinit var mAdapter: ClientOrderAdapter
    /**
     * The adapter is given this same list instance, so it is changed in place (cleared or appended
     * to) and never replaced, and each change is followed by notifyDataSetChanged.
     */
    private val mList = mutableListOf<ClientOrderAdapter.StoreOrderListItem>()

    /**
     * The page number sent with every request; it starts at 1.
     */
    private var page = 1

    private lateinit var plList: PullToRefreshLayout
    private lateinit var lvList: ListView

    private lateinit var tvName: TextView

    /**
     * Set in initData; loadMore and refresh read its user_id, so they depend on initData having
     * run first.
     */
    private lateinit var details: MinionResult

    override fun getContentView(): Int {
        return com.lorvevia.massiveoffer.R.layout.activity_client_order
    }

    override fun initPresenter(): ClientOrderPresenterImpl {
        return ClientOrderPresenterImpl()
    }

    override fun isSetStatusColor(): Boolean {
        return true
    }

    override fun initView(savedInstanceState: Bundle) {
        setTitle("客户订单")

        this.tvName = find(R.id.tv_user_name)

        initListView()
    }

    private fun initListView() {

        this.plList = find(com.lorvevia.massiveoffer.R.id.pl_list)
        this.plList.setRefreshListener(this)

        this.lvList = find(com.lorvevia.massiveoffer.R.id.lv_list)
        this.mAdapter = ClientOrderAdapter(mActivity, mList)
        this.lvList.adapter = mAdapter

        // Tapping an item only logs its position; it does not navigate.
        lvList.setOnItemClickListener { _, _, position, _ ->
            Log.d("TAG", "onsetOnItemClickListener position = $position")
        }

    }

    override fun initData(savedInstanceState: Bundle) {
        details = intent.getParcelableExtra("details")
        tvName.text = details.nickname

        presenter!!.clientOrderList(ClientOrderListBean(details.user_id, page))
    }

    override fun getStoreOrderListInit(list: List<StoreOrderResult>) {
        // The refresh indicator is stopped and the old rows are dropped, so this response replaces
        // the list instead of adding to it.
        plList.finishRefresh()
        mList.clear()
        setOrderListData(list)
    }

    override fun getStoreOrderListLoadMore(list: List<StoreOrderResult>) {
        plList.finishLoadMore()
        setOrderListData(list)
    }

    private fun setOrderListData(list: List<StoreOrderResult>) {
        // Orders with status 1 are dropped before mapping, so the indices below refer to the
        // filtered list, which shadows the parameter.
        val list = list.filterNot { it.order_info.order_status == 1 }
        for (i in list.indices) {
            // Pairs the adapter's type code with the timestamp that matches the status: for
            // example, status 3 gives (1, delivery_time), and status 0 or any other status not
            // listed gives (0, create_time).
            val timeItem = when (list[i].order_info.order_status) {
                // 0 生成  1未支付  2已支付  3已发货
                2 -> Pair(0, list[i].order_info.pay_time.toLong())
                // 已发货
                3 -> Pair(1, list[i].order_info.delivery_time.toLong())
                // 已收货
                4 -> Pair(2, list[i].order_info.receive_actual_time.toLong())
                else -> Pair(0, list[i].order_info.create_time.toLong())
            }
            // 商品列表
            val list2 = mutableListOf<OrderGoodListAdapter.OrderGoodListItem>()
            // Total quantity across the order's goods lines; for example, lines of 2 and 3 give
            // number = 5.
            var sumGoods = 0
            for (j in list[i].order_goods.indices) {
                sumGoods += list[i].order_goods[j].goods_number
                list2.add(
                    OrderGoodListAdapter.OrderGoodListItem(
                        list[i].order_goods[j].goods_info.original_img,
                        list[i].order_goods[j].goods_name,
                        list[i].order_goods[j].spec_key_name,
                        list[i].order_goods[j].pay_single_price.toDouble(),
                        list[i].order_goods[j].goods_number,
                        list[i].order_goods[j].goods_id
                    )
                )
            }
            Log.d("TAG", "inner $list2")
            // The raw StoreOrderResult is kept as extra next to the converted display fields.
            mList.add(
                ClientOrderAdapter.StoreOrderListItem(
                    type = timeItem.first,
                    number = sumGoods,
                    time = timeItem.second,
                    money = list[i].order_info.pay_price.toDouble(),
                    list = list2,
                    orderId = list[i].order_info.out_trade_no,
                    income = list[i].order_info.distribution_price.toDouble(),
                    extra = list[i]
                )
            )
        }
        // The adapter is notified once, after the whole batch has been added.
        mAdapter.notifyDataSetChanged()
    }

    override fun loadMore() {
        // The prefix increment advances the stored page before the request is built, so the first
        // load-more after page 1 asks for page 2.
        presenter!!.clientOrderList(ClientOrderListBean(details.user_id, ++page))
    }

    override fun refresh() {
        page = 1
        presenter!!.clientOrderList(ClientOrderListBean(details.user_id, page))
    }
}
