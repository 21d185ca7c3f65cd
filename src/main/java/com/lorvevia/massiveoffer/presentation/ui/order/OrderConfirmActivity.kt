/*
 * Shows an order-confirmation screen for the cart rows passed in the launching intent: it builds
 * the goods list and price totals, asks the presenter to check the order and load an address, and
 * collects real-name data when any item requires it. The presenter reports back through the view
 * methods, which update rows, fill in the address, close the screen or move on to payment. Tapping
 * pay either confirms the order directly or first edits the address with new real-name data, after
 * which editAddress confirms. A confirmed order opens PayActivity with request code 5000, and its
 * result is passed on to the caller as Config.ORDER_CONFIRM. cart_id_path, is_flash_sale,
 * address_details, need_validate, realName and realID carry state between these steps.
 */
package com.lorvevia.massiveoffer.presentation.ui.order

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.lorvevia.massiveoffer.Config
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.local.input.CheckOrderBean
import com.lorvevia.massiveoffer.data.local.input.ConfirmOrderBean
import com.lorvevia.massiveoffer.data.local.input.EditAddressBean
import com.lorvevia.massiveoffer.data.network.result.AddressResult
import com.lorvevia.massiveoffer.data.network.result.CartDetailsResult
import com.lorvevia.massiveoffer.data.network.result.CheckOrderResult
import com.lorvevia.massiveoffer.data.network.result.ConfirmOrderResult
import com.lorvevia.massiveoffer.presentation.base.BaseActivity
import com.lorvevia.massiveoffer.presentation.base.BaseApplication
import com.lorvevia.massiveoffer.presentation.mvp.order.presenter.OrderConfirmPresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.order.view.OrderConfirmView
import com.lorvevia.massiveoffer.presentation.ui.login.UseAgreementActivity
import com.lorvevia.massiveoffer.presentation.ui.my.AddressManageActivity
import com.lorvevia.massiveoffer.presentation.ui.order.adapter.CheckOrderGoodAdapter
import com.lorvevia.massiveoffer.util.rxbus.RxBus
import com.lorvevia.massiveoffer.util.ui.ToastUtils
import com.lorvevia.massiveoffer.util.ui.UIUtils
import com.lorvevia.massiveoffer.util.ui.widgets.popup.RealInfoPopupWindow
import com.lorvevia.massiveoffer.util.ui.widgets.popup.TipsPopupWindow

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The activity is its own OrderConfirmView, so presenter results arrive as calls on it. It is also
 * registered as the click listener of each tappable view, and onClick tells them apart by view id.
 */
class OrderConfirmActivity : BaseActivity<OrderConfirmPresenterImpl, OrderConfirmView>(), OrderConfirmView {
    /**
     * Read from the launching intent and used only after payment, to decide whether to post
     * NEED_SHOW_ORDER_LIST on RxBus.
     */
    private var is_from_cart: Boolean = false

    private lateinit var tvConfirm: TextView
    private lateinit var tvAgreement: TextView
    private lateinit var tvRealName: TextView
    private lateinit var tvRealID: TextView
    private lateinit var tvRealInfoConfirm: TextView
    private lateinit var tvAddressEmpty: TextView
    private lateinit var clAddressExist: ConstraintLayout
    private lateinit var clRealInfo: ConstraintLayout
    private lateinit var ivReason: ImageView


    /**
     * Sets the type sent to the presenter: 1 in CheckOrderBean and "2"/"1" in ConfirmOrderBean for
     * a flash sale, otherwise 2 and "1"/"0".
     */
    private var is_flash_sale: Boolean = false
    /**
     * Cart ids joined with underscores, for example ids 12, 7 and 30 give "12_7_30". The same
     * string is sent to both the order check and the order confirmation.
     */
    private var cart_id_path: String = ""

    /**
     * Stays null until defaultAddress receives a non-null address or the user picks one; the pay
     * button refuses to continue while it is null.
     */
    private var address_details: AddressResult? = null

    private lateinit var lvGoods: ListView
    private lateinit var goodsAdapter: CheckOrderGoodAdapter
    /**
     * Backing list shared with goodsAdapter. setListData and editCartNum change it in place and
     * then call notifyDataSetChanged, so the adapter always reads this same instance.
     */
    private val mGoods: ArrayList<CheckOrderGoodAdapter.CheckOrderGoods> = ArrayList<CheckOrderGoodAdapter.CheckOrderGoods>()

    override fun getContentView(): Int = R.layout.activity_order_confirm

    override fun isSetStatusColor(): Boolean = true

    override fun initPresenter(): OrderConfirmPresenterImpl = OrderConfirmPresenterImpl()

    /**
     * Assigns the lateinit views and click listeners that initData, setListData and the presenter
     * callbacks later use, so those must not run before this method.
     */
    override fun initView(savedInstanceState: Bundle) {
        setTitle(R.string.order_confirm)
        tvAddressEmpty = find<TextView>(R.id.tv_address_empty).apply {
            setOnClickListener(this@OrderConfirmActivity)
        }
        clAddressExist = find<ConstraintLayout>(R.id.cl_address_exist).apply {
            setOnClickListener(this@OrderConfirmActivity)
        }
        tvRealInfoConfirm = find<TextView>(R.id.tv_real_info_confirm).apply {
            setOnClickListener(this@OrderConfirmActivity)
        }
        clRealInfo = find(R.id.cl_real_info)
        ivReason = find<ImageView>(R.id.iv_reason).apply {
            setOnClickListener(this@OrderConfirmActivity)
        }
        tvRealName = find(R.id.tv_real_name)
        tvRealID = find(R.id.tv_id_no)

        // Must run before setListData, which uses goodsAdapter and lvGoods to measure rows.
        initGoodsView()

        tvAgreement = find<TextView>(R.id.tv_user_agreement).apply {
            setOnClickListener(this@OrderConfirmActivity)
        }

        tvConfirm = find<TextView>(R.id.tv_pay).apply {
            setOnClickListener(this@OrderConfirmActivity)
        }
    }

    /**
     * Minus and plus both send only the tapped row to presenter.editCartNum; the counts and bounds
     * that come back are applied in the editCartNum override. A plain row click does nothing.
     */
    private fun initGoodsView() {
        lvGoods = find<ListView>(R.id.lv_list_goods)
        goodsAdapter = CheckOrderGoodAdapter(mActivity, mGoods).apply {
            onActionClick = {

            }
            onActionMinus = { bean ->
                presenter!!.editCartNum(arrayListOf(bean))
            }
            onActionPlus = { bean ->
                presenter!!.editCartNum(arrayListOf(bean))
            }
            // The adapter is attached inside apply, so lvGoods and goodsAdapter both refer to the
            // same adapter once this returns.
            lvGoods.adapter = this
        }
    }

    override fun initData(savedInstanceState: Bundle) {
        is_from_cart = intent.getBooleanExtra("is_from_cart", false)
        // The cart_details extra is required; its rows drive the list, the totals, the id path and
        // need_validate.
        val goods: ArrayList<CartDetailsResult> = intent.getParcelableArrayListExtra<CartDetailsResult>("cart_details")
        val cart_id_list = goods.map { it.cart_id }
        cart_id_path = cart_id_list[0].toString()
        // The range 1..lastIndex is empty for a single id, which leaves cart_id_path as that one
        // id with no underscore.
        for (i in 1..cart_id_list.lastIndex) {
            cart_id_path += "_${cart_id_list[i]}"
        }

        setListData(goods)

        is_flash_sale = intent.getBooleanExtra("is_flash_sale", false)
        // Only checkFailed reacts to this check, by closing the screen; checkOrder ignores a
        // successful result.
        presenter!!.chechOrder(CheckOrderBean(cart_id_path, if (is_flash_sale) 1 else 2))

        // True when at least one item has need_validate == 1. It decides whether the real-name row
        // is shown and which path the pay button takes.
        need_validate = goods.any { it.goods_info.need_validate == 1 }
        // Hides the address block until an address arrives through defaultAddress or
        // onActivityResult.
        clAddressExist.visibility = View.GONE
        if (need_validate) {
            clRealInfo.visibility = View.VISIBLE
            // Shows placeholder text and hides the ID line until real-name data is entered in the
            // popup or a validated address is shown.
            tvRealName.text = "暂无信息"
            tvRealID.visibility = View.GONE
        } else {
            clRealInfo.visibility = View.GONE
        }
        presenter!!.getFromAddressListById(-1)
    }

    /**
     * Unit price per row: a user with role 1 buying a non-flash item pays single_price, or
     * sku_info.shop_price for a SKU row. Any other case pays flash.discount_price if is_flash is
     * nonzero, otherwise single_vip_price or sku_info.vip_price. Example: role 2, not flash, SKU
     * row gives sku_info.vip_price.
     */
    private fun setListData(list: List<CartDetailsResult>) {
        mGoods.clear()
        list.forEach { info ->
            var money: Double = if (BaseApplication.getUserRole() == 1 && info.goods_info.is_flash == 0) {
                if (info.is_sku == 0) info.single_price.toDouble() else info.sku_info.shop_price.toDouble()
            } else {
                if (info.goods_info.is_flash != 0) info.goods_info.flash.discount_price.toDouble() else
                    if (info.is_sku == 0) info.single_vip_price.toDouble() else info.sku_info.vip_price.toDouble()
            }
            // The last two arguments are the same bounds that editCartNum writes to upperLimit and
            // lowerLimit. For a non-flash row these are the stock count and a limit in which 0 and
            // 1 both become 1.
            if (info.goods_info.is_flash != 1) {
                val store = if (info.is_sku == 1) info.sku_info.store_count else info.goods_info.store_count
                val limit = if (info.goods_info.limit == 0L || info.goods_info.limit == 1L) 1L else info.goods_info.limit
                mGoods.add(CheckOrderGoodAdapter.CheckOrderGoods(info.cart_id, info.goods_info.original_img, info.goods_info.goods_name, if (info.is_sku == 0) "" else info.sku_info.key_name, money, info.number, store, limit))
            } else {
                // For a flash row the upper bound is the smaller of stock and flash.total_number,
                // for example stock 50 and total 20 give 20. The lower bound is flash.limit.
                val store = minOf(if (info.is_sku == 1) info.sku_info.store_count else info.goods_info.store_count, info.goods_info.flash.total_number.toLong())
                mGoods.add(CheckOrderGoodAdapter.CheckOrderGoods(info.cart_id, info.goods_info.original_img, info.goods_info.goods_name, if (info.is_sku == 0) "" else info.sku_info.key_name, money, info.number, store, info.goods_info.flash.limit.toLong()))
            }
        }
        // Measures every row (a 0 spec means unspecified size) and sets the ListView's height to
        // the whole content, so all rows show at once. Example: three 120 px rows, 2 px dividers
        // and 8 px top and bottom padding give 360 + 4 + 16 = 380.
        var totalHeight = 0
        for (i in 0 until mGoods.size) {
            val listItem = goodsAdapter.getView(i, null, lvGoods)
            listItem.measure(0, 0)
            totalHeight += listItem.measuredHeight // 统计所有子项的总高度
        }
        lvGoods.layoutParams = lvGoods.layoutParams.apply {
            height = totalHeight + (lvGoods.dividerHeight * (mGoods.size - 1)) + lvGoods.paddingBottom + lvGoods.paddingTop
        }
        goodsAdapter.notifyDataSetChanged()

        // The goods sum is price times count per row. Logistics is fixed at 0, so the total and
        // the amount to pay always equal the goods sum. Going through toString and HALF_UP to two
        // places turns 19.9 × 3 = 59.699999999999996 into ¥59.70.
        val goodsMoney = mGoods.map { it.money * it.count }.reduce { acc, d -> acc + d }
        val logisticsMoney = 0.0
        val total = goodsMoney + logisticsMoney
        findViewById<TextView>(R.id.tv_money_logistics).text = "¥${
        BigDecimal(logisticsMoney.toString()).setScale(2, RoundingMode.HALF_UP)
        }"
        findViewById<TextView>(R.id.tv_money_goods).text = "¥${
        BigDecimal(goodsMoney.toString()).setScale(2, RoundingMode.HALF_UP)
        }"
        findViewById<TextView>(R.id.tv_money_total).text = "¥${
        BigDecimal(total.toString()).setScale(2, RoundingMode.HALF_UP)
        }"
        findViewById<TextView>(R.id.tv_money_pay).text = "¥${
        BigDecimal(total.toString()).setScale(2, RoundingMode.HALF_UP)
        }"
    }

    /**
     * Results whose cart_id matches no row are ignored. The bounds are recomputed the same way as
     * in setListData.
     */
    override fun editCartNum(list: List<CartDetailsResult>) {
        // Row heights are not measured again because only counts and bounds change, never the
        // number of rows.
        list.forEach { result ->
            mGoods.firstOrNull { it.id == result.cart_id }
                ?.apply {
                    count = result.number

                    if (result.goods_info.is_flash != 1) {
                        upperLimit = if (result.is_sku == 1) result.sku_info.store_count else result.goods_info.store_count
                        lowerLimit = if (result.goods_info.limit == 0L || result.goods_info.limit == 1L) 1L else result.goods_info.limit
                    } else {
                        upperLimit = minOf(if (result.is_sku == 1) result.sku_info.store_count else result.goods_info.store_count, result.goods_info.flash.total_number.toLong())
                        lowerLimit = result.goods_info.flash.limit.toLong()
                    }
                }
        }
        goodsAdapter.notifyDataSetChanged()
        // Totals are recomputed from the updated counts using the same formula and rounding as
        // setListData.
        val goodsMoney = mGoods.map { it.money * it.count }.reduce { acc, d -> acc + d }
        val logisticsMoney = 0.0
        val total = goodsMoney + logisticsMoney
        findViewById<TextView>(R.id.tv_money_logistics).text = "¥${
        BigDecimal(logisticsMoney.toString()).setScale(2, RoundingMode.HALF_UP)
        }"
        findViewById<TextView>(R.id.tv_money_goods).text = "¥${
        BigDecimal(goodsMoney.toString()).setScale(2, RoundingMode.HALF_UP)
        }"
        findViewById<TextView>(R.id.tv_money_total).text = "¥${
        BigDecimal(total.toString()).setScale(2, RoundingMode.HALF_UP)
        }"
        findViewById<TextView>(R.id.tv_money_pay).text = "¥${
        BigDecimal(total.toString()).setScale(2, RoundingMode.HALF_UP)
        }"
    }

    /**
     * Called after the presenter has stored the new real-name data on the address. It sends the
     * same confirmation that the pay button sends, using the current note text.
     */
    override fun editAddress() {
        presenter!!.confirmOrder(ConfirmOrderBean(cart_id_path, findViewById<EditText>(R.id.et_note).text.toString(), if (is_flash_sale) "2" else "1", address_details!!.address_id.toString(), if (is_flash_sale) "1" else "0"))
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_address_empty -> {
                // Request code CHOOSE_ADDRESS is handled in onActivityResult, where result code
                // CHOOSE_ADDRESS carries the chosen address.
                startActivityForResult(Intent(mActivity, AddressManageActivity::class.java).putExtra("for_choosing", true), Config.CHOOSE_ADDRESS)
            }
            R.id.cl_address_exist -> {
                // Same chooser as the empty-address prompt, so the user can replace an address
                // that is already shown.
                startActivityForResult(Intent(mActivity, AddressManageActivity::class.java).putExtra("for_choosing", true), Config.CHOOSE_ADDRESS)
            }
            R.id.tv_real_info_confirm -> {
                //显示实名信息填写窗口
                RealInfoPopupWindow(mActivity).apply {
                    onActionCancel = {
                    }
                    onActionConfirm = { realName, realID ->
                        if (realName.isEmpty()) {
                            ToastUtils.showToastShort("请输入正确的姓名")
                        } else if (!UIUtils.checkId(realID)) {
                            ToastUtils.showToastShort("请输入正确的身份证号码")
                        } else {
                            this@OrderConfirmActivity.realID = realID
                            this@OrderConfirmActivity.realName = realName
                            tvRealName.text = "${realName[0]}**"
                            tvRealID.visibility = View.VISIBLE
                            tvRealID.text = "${realID.slice(0..9)}********"
                            tvRealInfoConfirm.text = "修改"
                        }
                    }
                }.showAtLocation(tvConfirm, Gravity.CENTER, 0, 0)
            }
            R.id.iv_reason -> {
                // Only shows the tips popup; its confirm action does nothing.
                TipsPopupWindow(mActivity).apply {
                    onActionConfirm = {}
                }.showAtLocation(tvConfirm, Gravity.CENTER, 0, 0)
            }
            // Pay requires an address. Items that need validation also require either a validated
            // address or an ID entered in the popup.
            R.id.tv_pay -> {
                if (address_details == null) {
                    ToastUtils.showToastShort("请添加地址")
                    return
                }
                //校验输入内容
                if (!need_validate) {
                    presenter!!.confirmOrder(ConfirmOrderBean(cart_id_path, findViewById<EditText>(R.id.et_note).text.toString(), if (is_flash_sale) "2" else "1", address_details!!.address_id.toString(), if (is_flash_sale) "1" else "0"))
                } else {
                    if (address_details!!.is_validate != 1 && realID.isEmpty()) {
                        ToastUtils.showToastShort("请先进行实名认证")
                        return
                    }
                    if (realID.isNotEmpty() && realName.isNotEmpty()) {
                        // The address is updated when it is not validated or the name or the ID
                        // differs from the stored ones; editAddress() then confirms the order.
                        if (address_details!!.is_validate != 1 || address_details!!.real_name != realName || address_details!!.identity_no != realID) {
                            presenter!!.editAddress(EditAddressBean(address_details!!.address_id, address_details!!.province_id, address_details!!.province, address_details!!.city_id, address_details!!.city, address_details!!.area_id,
                                    address_details!!.area, address_details!!.address, address_details!!.full_address, address_details!!.is_default, address_details!!.name, address_details!!.phone, realName, realID))
                            return
                        }
                    }
                    // Otherwise the order is confirmed only for a validated address.
                    if (address_details!!.is_validate == 1) {
                        presenter!!.confirmOrder(ConfirmOrderBean(cart_id_path, findViewById<EditText>(R.id.et_note).text.toString(), if (is_flash_sale) "2" else "1", address_details!!.address_id.toString(), if (is_flash_sale) "1" else "0"))
                    }
                }
            }
            R.id.tv_user_agreement -> {
                // Opens the agreement screen, passing its title and update text as extras.
                startActivity(Intent(mActivity, UseAgreementActivity::class.java).putExtra("title_in_assets", "海惠爆品用户购物服务协议").putExtra("time_updated", "2019年07月26日更新"))
            }
        }
    }

    /**
     * A successful check leaves the screen unchanged.
     */
    override fun checkOrder(details: CheckOrderResult) {
    }

    /**
     * A failed check closes the screen without setting a result.
     */
    override fun checkFailed() {
        finish()
    }

    /**
     * The amount passed to PayActivity is the sum of goods_total_price over all ret entries, for
     * example "30.5" and "12" give 42.5. Request code 5000 is handled in onActivityResult.
     */
    override fun confirmOrder(details: ConfirmOrderResult) {
        val money = details.ret.map { it.goods_total_price.toDouble() }.reduce { acc, d -> acc + d }
        startActivityForResult(Intent(mActivity, PayActivity::class.java).putExtra("is_order", true).putExtra("order_id", details.order_id).putExtra("money", money), 5000)
    }

    /**
     * A null address is ignored, leaving the empty-address prompt. A validated address also fills
     * the real-name row with its stored name and ID, masked the same way as popup input.
     */
    override fun defaultAddress(addressResult: AddressResult?) {
        if (addressResult != null) {
            address_details = addressResult

            findViewById<LinearLayout>(R.id.ll_address_empty).visibility = View.GONE
            clAddressExist.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_user_name).text = addressResult.name
            findViewById<TextView>(R.id.tv_phone).text = addressResult.phone
            findViewById<TextView>(R.id.tv_address).text = addressResult.full_address
            if (address_details!!.is_validate == 1) {
                tvRealName.text = "${address_details!!.real_name[0]}**"
                tvRealID.visibility = View.VISIBLE
                tvRealID.text = "${address_details!!.identity_no.slice(0..9)}********"
                tvRealInfoConfirm.text = "修改"
            }
        }
    }

    /**
     * An address picked here replaces address_details but leaves the real-name row as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            Config.CHOOSE_ADDRESS -> {
                if (resultCode == Config.CHOOSE_ADDRESS) {
                    findViewById<LinearLayout>(R.id.ll_address_empty).visibility = View.GONE
                    clAddressExist.visibility = View.VISIBLE
                    address_details = data!!.getSerializableExtra("address_details") as AddressResult
                    findViewById<TextView>(R.id.tv_user_name).text = address_details!!.name
                    findViewById<TextView>(R.id.tv_phone).text = address_details!!.phone
                    findViewById<TextView>(R.id.tv_address).text = address_details!!.full_address
                }
            }
            5000 -> run {
                // Result 5000 from PayActivity means paid. Either way the caller receives result
                // Config.ORDER_CONFIRM with is_paid.
                if (resultCode == 5000) {
                    //成功
                    setResult(Config.ORDER_CONFIRM, Intent().putExtra("is_paid", true))
                    finish()
                    // finish() does not stop this method, so the cart still receives event
                    // NEED_SHOW_ORDER_LIST after the activity is closing.
                    if (is_from_cart) RxBus.getInstance().post(Config.NEED_SHOW_ORDER_LIST, "paid")
                } else {
                    // Any result other than 5000 is treated as unpaid, including a cancelled
                    // PayActivity.
                    setResult(Config.ORDER_CONFIRM, Intent().putExtra("is_paid", false))
                    finish()
                    if (is_from_cart) RxBus.getInstance().post(Config.NEED_SHOW_ORDER_LIST, "unpaid")
                }
            }
        }
    }

    /**
     * Set in initData and read only by the pay branch of onClick.
     */
    private var need_validate = false

    /**
     * Both stay empty until the popup is confirmed. Values stored on a validated address are never
     * copied here, so in that case pay relies on is_validate instead.
     */
    private var realName = ""
    private var realID = ""
}
