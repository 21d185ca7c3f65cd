/*
 * Shows the shopping cart as a left-swipe list with a select-all toggle, a running total and a
 * bottom bar that switches between checkout and batch delete/collect. initView builds the list and
 * adapter, and initData subscribes to cart refresh events and asks the presenter for the cart. The
 * presenter answers through getCartList(list), which refills mList, recomputes the select-all
 * state and redraws the total. Quantity, selection, delete and collect requests all go to the
 * presenter, and its editCartNum() and collectGoods() callbacks reload the whole cart instead of
 * patching rows locally.
 */
package com.lorvevia.massiveoffer.presentation.ui.shoppingcart

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lorvevia.massiveoffer.Config
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.local.input.EditCartBean
import com.lorvevia.massiveoffer.data.network.result.CartDetailsResult
import com.lorvevia.massiveoffer.presentation.base.BaseApplication
import com.lorvevia.massiveoffer.presentation.base.BaseFragment
import com.lorvevia.massiveoffer.presentation.mvp.shoppingcart.presenter.ShoppingCartPresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.shoppingcart.view.ShoppingCartView
import com.lorvevia.massiveoffer.presentation.ui.good.GoodDetailsActivity
import com.lorvevia.massiveoffer.presentation.ui.order.OrderConfirmActivity
import com.lorvevia.massiveoffer.presentation.ui.shoppingcart.adapter.ShoppingCartAdapter
import com.lorvevia.massiveoffer.util.rxbus.RxBus
import com.lorvevia.massiveoffer.util.ui.ToastUtils
import io.reactivex.functions.Consumer
import com.baoyz.swipemenulistview.SwipeMenuCreator
import com.baoyz.swipemenulistview.SwipeMenuItem
import com.baoyz.swipemenulistview.SwipeMenuListView
import java.math.BigDecimal
import java.math.RoundingMode

class ShoppingCartFragment : BaseFragment<ShoppingCartPresenterImpl, ShoppingCartView>(), ShoppingCartView {

    private lateinit var tvEdit: TextView
    private lateinit var ivChoose: ImageView
    private lateinit var tvMoney: TextView
    private lateinit var tvConfirm: TextView
    private lateinit var smlvList: SwipeMenuListView
    private lateinit var mList: MutableList<CartDetailsResult>
    private lateinit var mAdapter: ShoppingCartAdapter
    /**
     * True only when the last loaded cart was non-empty with every row selected; the select-all
     * tap reads it to choose which way to flip every row.
     */
    private var choose = false
    /**
     * Counts taps on tv_edit; only its parity matters, with even meaning the checkout bar and odd
     * the edit bar.
     */
    private var editMode = 0

    override fun initPresenter(): ShoppingCartPresenterImpl {
        return ShoppingCartPresenterImpl()
    }

    override fun getContentView(): Int {
        return R.layout.fragment_shopping_cart
    }

    /**
     * tv_edit, iv_choose and tv_confirm all use the fragment as their listener, so their taps are
     * routed through onClick.
     */
    override fun initView() {
        tvEdit = find(R.id.tv_edit)
        tvEdit.setOnClickListener(this)
        ivChoose = find(R.id.iv_choose)
        ivChoose.setOnClickListener(this)
        tvMoney = find(com.lorvevia.massiveoffer.R.id.tv_money)
        tvConfirm = find(com.lorvevia.massiveoffer.R.id.tv_confirm)
        tvConfirm.setOnClickListener(this)
        initListView()
    }

    private fun initListView() {
        smlvList = find(R.id.smlv_list)
        mList = ArrayList()
        mAdapter = ShoppingCartAdapter(mActivity, mList)
        // One row's quantity or selection change is wrapped in a one-element list, and the
        // presenter's editCartNum() callback then reloads the cart.
        mAdapter.onActionChange = { cartId, goodsNumber, isSelected ->
            presenter!!.editCartNum(
                arrayListOf(
                    EditCartBean(
                        cartId,
                        goodsNumber, isSelected
                    )
                )
            )
        }
        // The adapter hands over a goods id, which is passed to the details screen under
        // "good_details_id".
        mAdapter.onActionClick = {
            startActivity(Intent(mActivity, GoodDetailsActivity::class.java).putExtra("good_details_id", it))
        }
        //创建一个SwipeMenuCreator接口回调,用于创建菜单
        val creator = SwipeMenuCreator { menu ->
            val item1 = SwipeMenuItem(BaseApplication.application())
            item1.background = ColorDrawable(resources.getColor(R.color.color_333333))
            item1.width = resources.getDimension(R.dimen.a_120).toInt()
            // The title depends on the row's view type as reported by the adapter; type 1 gets the
            // first title, every other type the second.
            item1.title = if (menu.viewType == 1) "已收藏" else "移入收藏"
            item1.titleSize = 12
            item1.titleColor = Color.WHITE
            menu.addMenuItem(item1)
            val item2 = SwipeMenuItem(BaseApplication.application())
            item2.background = resources.getDrawable(R.drawable.shape_ff3939_rect_right_radius_10)
            item2.width = resources.getDimension(R.dimen.a_100).toInt()
            item2.title = "删除"
            item2.titleSize = 12
            item2.titleColor = Color.WHITE
            menu.addMenuItem(item2)
        }
        smlvList.setMenuCreator(creator)
        // position indexes mList directly, and index follows the order items were added in the
        // creator: 0 is the collect item, 1 the delete item.
        smlvList.setOnMenuItemClickListener { position, menu, index ->
            when (index) {
                0 -> {
                    // Rows already marked is_collect == 1 are skipped, so a second collect request
                    // is never sent for them.
                    if (mList[position].is_collect != 1) {
                        presenter!!.collectGoods(mList[position].goods_id.toString())
                    }
                }
                1 -> {
                    // The delete item sends this row with number 0 and selected 0 through the same
                    // editCartNum call used for quantity changes.
                    presenter!!.editCartNum(arrayListOf(EditCartBean(mList[position].cart_id, 0, 0)))
                }
            }
            false
        }
        smlvList.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT)
        smlvList.adapter = mAdapter
        view!!.findViewById<TextView>(R.id.tv_delete).setOnClickListener {
            // Sends every selected row with number 0; nothing is sent when no row is selected.
            val sList = mList.filter { it.selected == 1 }
            if (sList.isNotEmpty()) {
                var s = ArrayList<EditCartBean>();
                sList.forEach {
                    s.add(EditCartBean(it.cart_id,0,it.selected))
                }
                presenter!!.editCartNum(s)
            }
        }
        view!!.findViewById<TextView>(R.id.tv_collection).setOnClickListener {
            // Only selected rows not yet collected are sent, their goods ids joined with commas,
            // e.g. ids 5 and 9 give "5,9".
            val sList = mList.filter { it.selected == 1 && it.is_collect != 1 }
            Log.d("TAG", sList.toString())
            if (sList.isNotEmpty()) {
                var s = sList[0].goods_id.toString()
                for (i in 1 until sList.size) {
                    s = s + "," + sList[i].goods_id
                }
                presenter!!.collectGoods(s)
            }
        }
    }

    override fun initData() {
        // a good added to the cart elsewhere reloads the cart
        RxBus.getInstance().toObservable(this, Config.NEED_REFRESH_CART, Unit::class.java, Consumer { presenter!!.getCartList() })
        presenter!!
            .getCartList()
    }

    override fun onDestroy() {
        // Drops the subscription registered under this fragment in initData, so refresh events
        // stop reaching a destroyed view.
        RxBus.getInstance().unregister(this)
        super.onDestroy()
    }

    override fun getCartList(list: List<CartDetailsResult>) {
        // mList is refilled in place rather than replaced, keeping the same instance that was
        // passed to the adapter.
        mList.clear()
        // An empty cart gives false, so the select-all icon shows unchecked even though all()
        // would be true for no rows.
        choose = (list.isNotEmpty() and list.all { it.selected == 1 })
        // Sums only selected rows, using total_price when userRole is 1 and total_vip_price
        // otherwise; with no selected rows reduceOrNull gives null and the total falls back to
        // 0.0.
        var mon: Double = list.filter { it.selected == 1 }.map {
            if (BaseApplication.userRole == 1) {
                it.total_price.toDouble()
            } else {
                it.total_vip_price.toDouble()
            }
        }.reduceOrNull { acc, i -> acc + i } ?: 0.0
        mList.addAll(list)
        if (choose) {
            ivChoose.setImageResource(R.mipmap.gou2)
        } else {
            ivChoose.setImageResource(R.mipmap.gou1)
        }
        // Going through mon.toString() keeps the short decimal form of the double, so a summed
        // 0.30000000000000004 shows as "¥0.30" and 2.005 rounds half up to "¥2.01".
        tvMoney.text = "¥" + BigDecimal(mon.toString()).setScale(2, RoundingMode.HALF_UP)
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Presenter callback after any editCartNum request, whether quantity, selection or delete; the
     * cart is reloaded so totals and selection reflect the new state.
     */
    override fun editCartNum() {
        presenter!!.getCartList()
    }

    /**
     * Presenter callback after a collect request; reloading refreshes is_collect so those rows are
     * skipped by later collect taps.
     */
    override fun collectGoods() {
        presenter!!.getCartList()
        ToastUtils.showToastShort("已加入收藏")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Reload the cart once the order confirmation screen answers (Config.ORDER_CONFIRM)
        when (requestCode) {
            REQUEST_ORDER_CONFIRM -> {
                when (resultCode) {
                    Config.ORDER_CONFIRM -> {
                        presenter!!.getCartList()
                    }
                }
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_edit -> {
                // First tap gives 1 and shows the edit bar; the next gives 2 and restores the
                // checkout bar.
                editMode++
                when (editMode % 2) {
                    0 -> {
                        view!!.findViewById<LinearLayout>(R.id.ll_order).visibility = View.VISIBLE
                        view!!.findViewById<LinearLayout>(R.id.ll_edit).visibility = View.GONE
                        tvEdit.text = "编辑"
                    }
                    1 -> {
                        view!!.findViewById<LinearLayout>(R.id.ll_order).visibility = View.GONE
                        view!!.findViewById<LinearLayout>(R.id.ll_edit).visibility = View.VISIBLE
                        tvEdit.text = "完成"
                    }
                }
            }
            R.id.iv_choose -> {
                // With no rows there is nothing to toggle and no request is sent.
                if (mList.isEmpty()) return
                // Every row is sent with its current number and the opposite of choose, e.g. three
                // rows with two selected gives choose false, so all three are sent as selected.
                presenter!!.editCartNum(ArrayList<EditCartBean>().apply {
                    mList.forEach {
                        this.add(EditCartBean(it.cart_id, it.number, if (choose) 0 else 1))
                    }
                })
            }
            com.lorvevia.massiveoffer.R.id.tv_confirm -> {
                val sList = mList.filter { it.selected == 1 }
                if (sList.isEmpty()) {
                    ToastUtils.showToastShort("请先选择购物车")
                    return
                }
                // Only the selected rows go to confirmation. Its answer (Config.ORDER_CONFIRM) triggers
                // a reload in onActivityResult.
                startActivityForResult(Intent(mActivity, OrderConfirmActivity::class.java)
                    .putParcelableArrayListExtra("cart_details", ArrayList(sList))
                    .putExtra("is_flash_sale", false)
                    .putExtra("is_from_cart", true), REQUEST_ORDER_CONFIRM
                )
            }
        }
    }

    override fun isInitData(): Boolean = true

    companion object {
        // A negative request code would never deliver a result back
        private const val REQUEST_ORDER_CONFIRM = 1
    }
}
