/*
 * Shows a full-screen popup that lists SKU classes, keeps a purchase quantity and shows the total
 * price for the chosen SKU. The quantity is bounded below by lowerLimit and above by the selected
 * SKU's stock, plus upperLimit when that is positive. setList fills the list and installs the
 * adapter's selection callback, which sets skuPriceId, stock (count) and unit price from the
 * matching price entry. The plus and minus buttons change the quantity within those bounds.
 * Confirm passes skuPriceId and the quantity to onActionConfirm and closes the popup.
 */
package com.lorvevia.massiveoffer.util.ui.widgets.popup

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.network.result.SkuClassResult
import com.lorvevia.massiveoffer.data.network.result.SkuPriceResult
import com.lorvevia.massiveoffer.presentation.base.BasePopWindow
import com.lorvevia.massiveoffer.util.ui.widgets.popup.adapter.SkuAdapter

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Popup for choosing a goods SKU and the quantity to buy.
 */
class GoodTypePopWindow(context: Context) : BasePopWindow(context) {

    /**
     * The adapter holds this same list instance, so the clear and addAll in setList followed by
     * notifyDataSetChanged refresh the rows.
     */
    private val list = arrayListOf<SkuClassResult>()
    private val prices = arrayListOf<SkuPriceResult>()
    private val adapter = SkuAdapter(list)
    private var popView: View
    private var vOutside: View
    private var rvList: RecyclerView
    private var tvRemain: TextView
    private var tvMoney: TextView
    private var tvNumber: TextView
    private var llEmpty: LinearLayout
    private var number: Long = 1
    /**
     * Unit price. Totals are shown as price * number rounded HALF_UP to two decimals, e.g. 19.9 *
     * 3 = 59.699999999999996 shows as "¥59.70".
     */
    private var price: Double = 0.00
    private var lowerLimit: Long = 0
    /**
     * A value of zero or below means no purchase cap, so only stock bounds the quantity.
     */
    private var upperLimit: Long = 0
    private var skuPriceId: String? = null
    var onActionConfirm: ((skuPriceId: String?, brand: Int) ->Unit)? = null
    var onActionTouchLimit: (() -> Unit)? = null
    /**
     * Used for the total when setList gets an empty list, and as the unit price for users whose
     * userRole is not 1 when isRushB is set.
     */
    var noSkuPrice: Double = 0.00
    var userRole = 1
    /**
     * Stock of the selected SKU. It stays 0 until a SKU is selected, so the plus button cannot
     * raise the quantity before then.
     */
    private var count = 0L
    var isRushB = false
    init {
        val mLayoutInflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        popView = mLayoutInflater.inflate(R.layout.window_popup_good_type_select, null)

        contentView = popView
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isOutsideTouchable = true
        isFocusable = true
        // The popup fills the screen, so taps around the panel land on this view, and its click
        // listener closes the popup.
        vOutside = popView.findViewById(R.id.v_outside)
        vOutside.setOnClickListener {
            dismiss()
        }

        rvList = popView.findViewById(R.id.rv_list)
        rvList.layoutManager = LinearLayoutManager(rvList.context, RecyclerView.VERTICAL, false)
        rvList.adapter = adapter
        tvRemain = popView.findViewById(com.lorvevia.massiveoffer.R.id.tv_remain)
        tvMoney = popView.findViewById(com.lorvevia.massiveoffer.R.id.tv_money)
        tvNumber = popView.findViewById(R.id.tv_number)
        llEmpty = popView.findViewById(R.id.ll_empty)
        popView.findViewById<ImageButton>(R.id.ibtn_minus).setOnClickListener {
            // The quantity never drops below lowerLimit.
            if (number > lowerLimit) {
                number--
                tvNumber.text = number.toString()
                tvMoney.text = "¥" + BigDecimal((price * number).toString()).setScale(2, RoundingMode.HALF_UP)
            }
        }
        popView.findViewById<ImageButton>(R.id.ibtn_plus).setOnClickListener {
            // With no cap, the quantity can only rise up to the stock.
            if (upperLimit <= 0) {
                if (number < count) {
                    number++
                }
                tvNumber.text = number.toString()
                tvMoney.text = "¥" + BigDecimal((price * number).toString()).setScale(2, RoundingMode.HALF_UP)
            } else {
                // If stock is below the minimum quantity, the limit callback fires and the
                // quantity is left unchanged.
                if (count < lowerLimit) {
                    onActionTouchLimit?.invoke()
                } else if (count < upperLimit) {
                    if (number < count) {
                        number++
                    }
                    tvNumber.text = number.toString()
                    tvMoney.text = "¥" + BigDecimal((price * number).toString()).setScale(2, RoundingMode.HALF_UP)
                } else {
                    if (number < upperLimit) {
                        number++
                    }
                    tvNumber.text = number.toString()
                    tvMoney.text = "¥" + BigDecimal((price * number).toString()).setScale(2, RoundingMode.HALF_UP)
                }
            }
        }
        popView.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        popView.findViewById<TextView>(com.lorvevia.massiveoffer.R.id.tv_confirm).setOnClickListener {
            // The quantity is narrowed to Int and passed as the second parameter, named brand.
            onActionConfirm?.invoke(skuPriceId, number.toInt())
            dismiss()
        }
        // These defaults are a minimum of 1 and no cap, until setLimit changes them.
        lowerLimit = 1
        upperLimit = -1
        userRole = 1
    }

    private fun setMaxCount(number: Long) {
        count = number
        tvRemain.text = "(库存" + count.toString() + "件)"
    }

    fun setLimit(lowerLimit: Long, upperLimit: Long) {
        Log.d("TAG", "setLimit lowerLimit = $lowerLimit, upperLimit = $upperLimit")
        // A non-positive lower limit is raised to 1.
        if (lowerLimit <= 0) {
            this.lowerLimit = 1
        } else {
            this.lowerLimit = lowerLimit
        }
        // Resets the quantity to the minimum. The total uses the current price, which is 0.00
        // before any SKU is selected.
        number = this.lowerLimit
        tvNumber.text = "$number"
        tvMoney.text = "¥" + BigDecimal((price * number).toString()).setScale(2, RoundingMode.HALF_UP)
        this.upperLimit = upperLimit
    }

    /**
     * 填充list
     */
    fun setList(list: List<SkuClassResult>, prices: List<SkuPriceResult>) {
        this.list.clear()
        this.list.addAll(list)
        this.prices.clear()
        this.prices.addAll(prices)
        if (list.isEmpty()) {
            llEmpty.visibility = View.VISIBLE
        }
        Log.d("TAG", "setList count = ${list.size} list = $list")
        Log.d("TAG", "prices count = ${prices.size} prices = $prices")
        adapter.notifyDataSetChanged()
        // The callback gets the selected key (it) and matches it against each price entry's key.
        adapter.onActionSelected = setOnActionSelected@{
            // This checks the list passed to this call, not this.list.
            if (list.isNotEmpty()) {
                val result = prices.firstOrNull { price ->
                    price.key == it
                }
                if (result != null) {
                    skuPriceId = result.goods_price_id.toString()
                    setMaxCount(result.store_count)

                    // The shop price is the default. For users whose userRole is not 1, noSkuPrice
                    // is used when isRushB is set; otherwise vip_price is used when is_vip_price
                    // is non-zero.
                    price = result.shop_price.toDouble()
                    if (userRole != 1) {
                        if (isRushB) {
                            price = noSkuPrice
                        } else {
                            if (result.is_vip_price != 0) {
                                price = result.vip_price.toDouble()
                            }
                        }
                    }
                } else {
                    // With no matching entry, only the price is reset, and skuPriceId and count
                    // keep their earlier values.
                    price = 0.00
                }

                tvMoney.text = "¥" + BigDecimal((price * number).toString()).setScale(2, RoundingMode.HALF_UP)
                // The current quantity is checked against the same bounds as the plus button, but
                // it is not clamped. For example, with quantity 4, no cap and a new stock of 2,
                // the callback fires and the quantity stays 4.
                if (upperLimit <= 0) {
                    if (number > count) {
                        onActionTouchLimit?.invoke()
                        return@setOnActionSelected
                    }
                } else {
                    if (count < lowerLimit) {
                        onActionTouchLimit?.invoke()
                        return@setOnActionSelected
                    } else if (count < upperLimit) {
                        if (number > count) {
                            onActionTouchLimit?.invoke()
                            return@setOnActionSelected
                        }
                    } else {
                        if (number > upperLimit) {
                            onActionTouchLimit?.invoke()
                            return@setOnActionSelected
                        }
                    }
                }

            } else {
                // With an empty list, the total is based on noSkuPrice.
                tvMoney.text = "¥" + BigDecimal((noSkuPrice * number).toString()).setScale(2, RoundingMode.HALF_UP)
            }
        }
    }


}
