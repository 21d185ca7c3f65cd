/*
 * Shows the shopping cart as a left-swipeable list where the user can select, delete and favorite
 * items and check out, with a running total of the selected items. Every quantity, selection or
 * delete change goes through the presenter's editCartNum. Each success callback (editCartNum,
 * collectGoods) reloads the whole cart via getCartList, which rebuilds the list, the select-all
 * state and the total from the returned data. getCartList writes into mList, ivChoose, tvMoney and
 * mAdapter, so initView must have created them before the first result arrives. The toolbar menu
 * switches the bottom area between an order bar and an edit bar.
 */
package com.lorvevia.massiveoffer.presentation.ui.shoppingcart

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.local.input.EditCartBean
import com.lorvevia.massiveoffer.data.network.result.CartDetailsResult
import com.lorvevia.massiveoffer.presentation.base.BaseActivity
import com.lorvevia.massiveoffer.presentation.base.BaseApplication
import com.lorvevia.massiveoffer.presentation.mvp.shoppingcart.presenter.ShoppingCartEditPresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.shoppingcart.view.ShoppingCartEditView
import com.lorvevia.massiveoffer.presentation.ui.good.GoodDetailsActivity
import com.lorvevia.massiveoffer.presentation.ui.order.OrderConfirmActivity
import com.lorvevia.massiveoffer.presentation.ui.shoppingcart.adapter.ShoppingCartAdapter
import com.lorvevia.massiveoffer.util.ui.ToastUtils
import com.baoyz.swipemenulistview.SwipeMenuCreator
import com.baoyz.swipemenulistview.SwipeMenuItem
import com.baoyz.swipemenulistview.SwipeMenuListView

import java.io.Serializable
import java.math.BigDecimal
import java.math.RoundingMode

class ShoppingCartEditActivity : BaseActivity<ShoppingCartEditPresenterImpl, ShoppingCartEditView>(),ShoppingCartEditView {


    private lateinit var tvConfirm: TextView
    private lateinit var tvMoney: TextView
    /**
     * Picks which menu item and which bottom bar is shown; it starts false, so the order bar and
     * the edit item appear first.
     */
    private var isEditMod = false
    /**
     * True only when the last loaded cart is non-empty and every item in it is selected; the
     * select-all button sends the opposite of this value.
     */
    private var choose = false
    private lateinit var ivChoose: ImageView
    override fun initPresenter(): ShoppingCartEditPresenterImpl {
        return ShoppingCartEditPresenterImpl()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_cart, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Exactly one of the confirm and edit items is visible at a time, matching isEditMod.
        if (isEditMod) {
            menu.findItem(R.id.menu_confirm).isVisible = true
            menu.findItem(R.id.menu_edit).isVisible = false
        } else {
            menu.findItem(R.id.menu_confirm).isVisible = false
            menu.findItem(R.id.menu_edit).isVisible = true
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Any toolbar item click toggles the mode, whichever item it was; invalidateOptionsMenu
        // reruns onPrepareOptionsMenu so the visible item flips together with the bottom bars.
        isEditMod = !isEditMod
        invalidateOptionsMenu()
        switchMode(isEditMod)
        return true
    }

    override fun initView(savedInstanceState: Bundle) {
        setTitle("购物车")
        setToolbarInMenu()
        setOnMenuItemClickListener(this)
        setNavigationIconClickListener { finish() }
        ivChoose = find(R.id.iv_choose)
        ivChoose.setOnClickListener(this)
        tvMoney = find(com.lorvevia.massiveoffer.R.id.tv_money)
        tvConfirm = find(com.lorvevia.massiveoffer.R.id.tv_confirm)
        tvConfirm.setOnClickListener(this)
        initListView()
    }

    private lateinit var mList:MutableList<CartDetailsResult>
    private lateinit var smlvList: SwipeMenuListView
    private lateinit var mAdapter: ShoppingCartAdapter
    private fun initListView() {
        smlvList = find(R.id.smlv_list)
        mList = mutableListOf()
        mAdapter = ShoppingCartAdapter(mActivity, mList)
        // A quantity or selection change from a row is sent as a one-item edit, and the list
        // refreshes when editCartNum comes back.
        mAdapter.onActionChange = { cartId, number, selected ->
            presenter!!.editCartNum(arrayListOf(EditCartBean(cartId, number, selected)))
        }
        mAdapter.onActionClick = {
            startActivity(Intent(mActivity,GoodDetailsActivity::class.java).putExtra("good_details_id",it))
        }
        // Each row gets two buttons in a fixed order, favorite at index 0 and delete at index 1,
        // which the click listener below relies on; rows of view type 1 label the first button as
        // already favorited.
        val creator = SwipeMenuCreator { menu ->
            val collection = SwipeMenuItem(BaseApplication.application()).apply {
                background = ColorDrawable(resources.getColor(R.color.color_333333))
                width = resources.getDimension(R.dimen.a_120).toInt()
                title = if (menu.viewType == 1) "已收藏" else "移入收藏"
                titleSize = 12
                titleColor = Color.WHITE
            }
            menu.addMenuItem(collection)
            val delete = SwipeMenuItem(BaseApplication.application()).apply {
                background = resources.getDrawable(R.drawable.shape_ff3939_rect_right_radius_10)
                width = resources.getDimension(R.dimen.a_100).toInt()
                title = "删除"
                titleSize = 12
                titleColor = Color.WHITE
            }
            menu.addMenuItem(delete)
        }
        smlvList.setMenuCreator(creator)
        smlvList.setOnMenuItemClickListener { position, menu, index ->
            when (index) {
                0 -> {//移入收藏
                    // Items already favorited (is_collect 1) send nothing.
                    if (mList[position].is_collect!=1)
                        presenter!!.collectGoods(mList[position].goods_id.toString())
                }
                1 -> {//删除
                    val cartDetailsResult = mList[position]
                    // A delete is sent as an edit with quantity 0.
                    presenter!!.editCartNum(arrayListOf(EditCartBean(cartDetailsResult.cart_id, 0, 0)))
                }
            }
            false
        }
        smlvList.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT)
        smlvList.adapter = mAdapter
        findViewById<TextView>(R.id.tv_delete).setOnClickListener {
            // Batch delete sends quantity 0 for every selected item in one request; nothing is
            // sent when no item is selected.
            val filter = mList.filter { it.selected == 1 }
            if (filter.isNotEmpty()){
                val beans = mutableListOf<EditCartBean>()
                filter.forEach {
                    beans.add(EditCartBean(it.cart_id,0,it.selected))
                }
                presenter!!.editCartNum(beans)
            }
        }

        findViewById<TextView>(R.id.tv_collection).setOnClickListener {
            val filter = mList.filter { it.selected == 1 && it.is_collect != 1}
            Log.d("TAG",filter.toString())
            if (filter.isNotEmpty()){
                // Builds a comma-separated id list, e.g. ids 12, 7 and 30 give "12,7,30", skipping
                // items that are already favorited.
                var string = filter[0].goods_id.toString()
                (1 until filter.size).forEach {
                    string+=",${filter[it].goods_id}"
                }
                presenter!!.collectGoods(string)
            }
        }

    }

    override fun initData(savedInstanceState: Bundle) {
        presenter!!.getCartList()
    }

    override fun getCartList(list: List<CartDetailsResult>) {
        mList.clear()
        // An empty cart gives false here, so the select-all icon shows as unchecked.
        choose = list.isNotEmpty() && list.all { it.selected==1 }
        var money = 0.0
        val filter = list.filter { it.selected == 1 }
        if (filter.isNotEmpty()){
            // Only selected items count; users whose role is not 1 are charged total_vip_price,
            // role 1 users total_price.
            money = filter.map {
                if (BaseApplication.userRole != 1)
                    it.total_vip_price.toDouble()
                else it.total_price.toDouble()
            }.sum()
        }
        mList.addAll(list)
        if (choose)
            ivChoose.setImageResource(R.mipmap.gou2) else ivChoose.setImageResource(R.mipmap.gou1)

        // The double sum is rounded half-up to two places, e.g. 0.1 + 0.2 sums to
        // 0.30000000000000004 and is shown as ¥0.30.
        tvMoney.text = "¥"+BigDecimal(money?.toString()).setScale(2,RoundingMode.HALF_UP)
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Reloads rather than patching mList, so selection, total and select-all state always reflect
     * the returned cart.
     */
    override fun editCartNum() {
        presenter!!.getCartList()
    }

    override fun collectGoods() {
        presenter!!.getCartList()
        ToastUtils.showToastShort("已加入收藏")
    }


    private fun switchMode(isEditMode: Boolean) {
        // ll_order and ll_edit are never visible together.
        if (!isEditMode) {
            findViewById<LinearLayout>(R.id.ll_order).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_edit).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.ll_order).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_edit).visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_choose -> {
                if (mList.isEmpty())
                    return
                val beans = mutableListOf<EditCartBean>()
                mList.forEach {
                    // Every item keeps its quantity while its selection is set to the opposite of
                    // choose: a fully selected cart becomes fully deselected, any other cart
                    // becomes fully selected.
                    beans.add(EditCartBean(it.cart_id,it.number,if (!choose) 1 else 0))
                }
                presenter!!.editCartNum(beans)
            }
            com.lorvevia.massiveoffer.R.id.tv_confirm -> {
                val filter = mList.filter { it.selected == 1 }
                // Checkout needs at least one selected item.
                if (filter.isEmpty())
                {
                    ToastUtils.showToastShort("请先选择购物车")
                    return
                }
                // Only the selected items are passed on, as a parcelable list, with flags marking
                // a regular cart checkout rather than a flash sale.
                startActivity(Intent(mActivity,OrderConfirmActivity::class.java)
                    .putParcelableArrayListExtra("cart_details", ArrayList(filter))
                    .putExtra("is_flash_sale",false)
                    .putExtra("is_from_cart",true))
            }
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_shopping_cart_edit
    }

    override fun isSetStatusColor(): Boolean = false
}
