/*
 * Lets the user choose which goods of an order go into an after-sales request, then passes them to
 * one of two follow-up screens. initData wraps the goods from the launching intent as unselected
 * entries in mGoods, which the adapter shows and row taps toggle in place. Each option panel
 * collects the selected entries, stops with a toast if there are none, and otherwise starts its
 * screen for result with request code 1. A result code of 1 from either screen is passed upward
 * and this screen closes.
 */
package com.lorvevia.massiveoffer.presentation.ui.order

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListView

import androidx.constraintlayout.widget.ConstraintLayout

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.network.result.OrderGoodsResult
import com.lorvevia.massiveoffer.presentation.base.BaseActivity
import com.lorvevia.massiveoffer.presentation.mvp.order.presenter.RefundServiceSelectPresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.order.view.RefundServiceSelectView
import com.lorvevia.massiveoffer.presentation.ui.order.adapter.RefundGoodsAdapter
import com.lorvevia.massiveoffer.util.ui.ToastUtils

import java.io.Serializable

/**
 * @Describe 申请售后选择页面
 */
class RefundServiceSelectActivity : BaseActivity<RefundServiceSelectPresenterImpl, RefundServiceSelectView>(), RefundServiceSelectView {

    /**
     * Backing list shared with goodsAdapter and changed in place, so its indices match ListView
     * row positions and changes show after notifyDataSetChanged.
     */
    private val mGoods = ArrayList<RefundGoodsAdapter.SelectableGoods>()

    private lateinit var clRefundAll: ConstraintLayout
    private lateinit var clRefundGoods: ConstraintLayout
    private lateinit var lvGoods: ListView
    private lateinit var goodsAdapter: RefundGoodsAdapter
    /**
     * Overwritten in initData from the intent extras, which fall back to 0 and 1 when absent.
     */
    private var order_id = 0
    private var goods_status = 1

    override fun initPresenter(): RefundServiceSelectPresenterImpl {
        return RefundServiceSelectPresenterImpl()
    }

    override fun initView(savedInstanceState: Bundle) {
        setTitle(R.string.refund_service_select)
        // Creates goodsAdapter, which initData later notifies; because it is lateinit, touching it
        // before this call would throw.
        initGoodsView()
        clRefundAll = find(R.id.cl_refund_all)
        // The activity is the click listener for both panels, and onClick tells them apart by view
        // id.
        clRefundAll.setOnClickListener(this)
        clRefundGoods = find(R.id.cl_refund_goods)
        clRefundGoods.setOnClickListener(this)
    }

    private fun initGoodsView() {
        lvGoods = find(R.id.lv_list_goods)
        goodsAdapter = RefundGoodsAdapter(mActivity as Context, mGoods)
        lvGoods.adapter = goodsAdapter
        // Tapping a row toggles whether that goods item is selected for after-sales
        lvGoods.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // position indexes mGoods directly because the adapter wraps the same list;
                // tapping row 2 flips mGoods[2].selected from false to true, and a second tap
                // flips it back.
                mGoods[position].selected = !mGoods[position].selected
                goodsAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun isSetStatusColor(): Boolean {
        return true
    }

    override fun getContentView(): Int {
        return R.layout.activity_refund_service_select
    }

    override fun initData(savedInstanceState: Bundle) {
        val list: List<OrderGoodsResult> = intent.getParcelableArrayListExtra("list")
        order_id = intent.getIntExtra("order_id", 0)
        goods_status = intent.getIntExtra("goods_status", 1)
        // Every item starts unselected, so at least one row must be tapped before either option
        // proceeds.
        mGoods.addAll(list.map { RefundGoodsAdapter.SelectableGoods(it, false) })
        goodsAdapter.notifyDataSetChanged()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.cl_refund_all -> {
                val list = ArrayList(mGoods.filter { it.selected }
                        .map { it.goodsResult })
                // The return inside apply exits onClick itself, so no screen is started when
                // nothing is selected.
                if (list.isEmpty()) ToastUtils.showToastShort("请先选择需要申请售后的商品").apply { return }

                // Request code 1 is matched in onActivityResult; the filtered list is copied into
                // an ArrayList, which implements Serializable, before being put as an extra.
                startActivityForResult(Intent(mActivity as Context, RefundAllActivity::class.java)
                        .putExtra("list", list as Serializable)
                        .putExtra("order_id", order_id)
                        .putExtra("goods_status", goods_status), 1)
            }
            R.id.cl_refund_goods -> {
                val list = ArrayList(mGoods.filter { it.selected }
                        .map { it.goodsResult })
                if (list.isEmpty()) ToastUtils.showToastShort("请先选择需要申请售后的商品").apply { return }

                // Same hand-off as the branch above but to ChangeGoodsActivity, sharing request
                // code 1 so both screens report back through one branch.
                startActivityForResult(Intent(mActivity as Context, ChangeGoodsActivity::class.java)
                        .putExtra("list", list as Serializable)
                        .putExtra("order_id", order_id)
                        .putExtra("goods_status", goods_status), 1)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only result code 1 closes this screen; any other result leaves it open with the current
        // selection kept.
        if (requestCode == 1 && resultCode == 1) {
            // Forwards the child's type extra, with 5 as the fallback when data is null or lacks
            // it; for example, a child result with no Intent yields type 5.
            setResult(1, Intent().putExtra("type", data?.getIntExtra("type", 5) ?: 5))
            finish()
        }
    }
}
