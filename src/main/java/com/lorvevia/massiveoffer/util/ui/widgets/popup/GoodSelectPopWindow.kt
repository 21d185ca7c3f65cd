/*
 * Builds a full-screen goods filter: a price range, a category chosen from a flow of text chips
 * and a brand chosen from a four-column grid. setType picks which sections show, setListClass and
 * setListBrand fill them, and confirm reads the current state into onActionConfirm before
 * dismissing. The category choice lives in category_id and pre, the brand choice in position and
 * the flags in list2. Each allows at most one pick, and tapping the chosen item again clears it.
 */
package com.lorvevia.massiveoffer.util.ui.widgets.popup

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.lankton.flowlayout.FlowLayout

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.network.result.BrandListItemResult
import com.lorvevia.massiveoffer.data.network.result.GoodCategoryResult
import com.lorvevia.massiveoffer.presentation.base.BasePopWindow
import com.lorvevia.massiveoffer.util.ui.widgets.popup.adapter.BrandAdapter

class GoodSelectPopWindow(context: Context) : BasePopWindow(context), View.OnClickListener {

    /**
     * Values for setType; any other value leaves every section's visibility as it was.
     */
    companion object {
        const val TYPE_ALL = 0
        const val TYPE_CLASS = 1
        const val TYPE_BRAND = 2
    }

    private val popView = (mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.window_popup_good_select, null)

    private val tvTitle1 = popView.findViewById<TextView>(R.id.tv_title1)
    private val vDivider = popView.findViewById<View>(R.id.v_divider)
    private val tvTitle2 = popView.findViewById<TextView>(R.id.tv_title2)
    private val flList1 = popView.findViewById<FlowLayout>(R.id.fl_list1)
    private val rvList2 = popView.findViewById<RecyclerView>(R.id.rv_list2)
    private val etStartPrice = popView.findViewById<EditText>(R.id.et_price_start)
    private val etEndPrice = popView.findViewById<EditText>(R.id.et_price_end)


    private val list1 = ArrayList<StringSelectAdapter.Companion.SelectableString>()
    /**
     * Backing list shared with adapter2, so setListBrand refills it in place instead of replacing
     * it.
     */
    private val list2 = ArrayList<BrandAdapter.SelectableBrand>()

    private var textPadding = 0

    var onActionConfirm: ((String, String, Int, Int) -> Unit)? = null
    var onActionCancel: (() -> Unit)? = null

    /**
     * 0 means no category is chosen; position indexes list2, with -1 meaning no brand.
     */
    private var category_id = 0
    private var position = -1

    init {
        contentView = popView
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isOutsideTouchable = true
        isFocusable = true

        popView.findViewById<TextView>(com.lorvevia.massiveoffer.R.id.tv_confirm).setOnClickListener {
            // Arguments are start price, end price, category id and brand id. An empty price is
            // sent as the string "-99" and a missing brand as -99, while a missing category is 0.
            // For example, confirming with nothing set sends ("-99", "-99", 0, -99).
            onActionConfirm?.invoke(
                    if(etStartPrice.text.isEmpty()) "-99" else etStartPrice.text.toString(),
                    if(etEndPrice.text.isEmpty()) "-99" else etEndPrice.text.toString(),
                    category_id,
                    if(position != -1) list2[position].value.brand_id else -99
            )
            dismiss()
        }
        popView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            onActionCancel?.invoke()
            dismiss()
        }
    }


    /**
     * Shows or hides the category block, the brand block and the divider, which is visible only
     * when both blocks are.
     */
    fun setType( type: Int ){
        when(type){
            TYPE_ALL -> {
                tvTitle1.visibility = View.VISIBLE
                flList1.visibility = View.VISIBLE
                vDivider.visibility = View.VISIBLE
                tvTitle2.visibility = View.VISIBLE
                rvList2.visibility = View.VISIBLE
            }
            TYPE_CLASS -> {
                tvTitle1.visibility = View.VISIBLE
                flList1.visibility = View.VISIBLE
                vDivider.visibility = View.GONE
                tvTitle2.visibility = View.GONE
                rvList2.visibility = View.GONE
            }
            TYPE_BRAND -> {
                tvTitle1.visibility = View.GONE
                flList1.visibility = View.GONE
                vDivider.visibility = View.GONE
                tvTitle2.visibility = View.VISIBLE
                rvList2.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Rebuilds the category chips from scratch; an empty list leaves the flow layout empty and
     * skips the padding lookup.
     */
    fun setListClass(list: List<GoodCategoryResult>){
        list1.clear()
        flList1.removeAllViews()
        if(list.isEmpty()) return
        // The same size is used as every chip's inner padding and as its left and right margin.
        textPadding = popView.context.resources.getDimension(R.dimen.a_20).toInt()
        for (item in list){
            generateTextView(item)
        }

    }

    /**
     * The highlighted category chip, or null when none is chosen.
     */
    private var pre: TextView? = null

    private fun generateTextView(details: GoodCategoryResult) {
        val lp =  ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT)
        lp.setMargins(textPadding, 0, textPadding, 0)
        val tv = TextView(popView.context)
        tv.setPadding(textPadding,textPadding,textPadding,textPadding)
        tv.text = details.name
        tv.setTextColor(popView.context.resources.getColor(R.color.color_333333))
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, popView.context.resources.getDimension(R.dimen.t_30))
        tv.setLines(1)
        tv.gravity = Gravity.CENTER
        tv.setBackgroundResource(R.drawable.shape_f0f0f0_rect_radius_10)
        // The tag carries the category, so onClick can read its id straight from the tapped view.
        tv.tag = details
        tv.setOnClickListener(this)
        flList1.addView(tv, lp)
    }

    /**
     * Only category chips register this listener. The previous chip is reset and the tapped one
     * highlighted first. If the tapped chip was already selected, its highlight is undone and
     * category_id returns to 0. Example: tapping A selects A, tapping B resets A and selects B,
     * and tapping B again leaves nothing selected.
     */
    override fun onClick(v: View) {
        if(v is TextView){
            pre?.setBackgroundResource(R.drawable.shape_f0f0f0_rect_radius_10)
            pre?.setTextColor(popView.context.resources.getColor(R.color.color_333333))
            v.setBackgroundResource(R.drawable.shape_ffd7d7_rect_radius_10)
            v.setTextColor(popView.context.resources.getColor(R.color.color_ff3939))
            category_id = (v.tag as GoodCategoryResult).category_id
            // Clicking the selected category again clears the selection
            if(v == pre) {
                category_id = 0
                v.setBackgroundResource(R.drawable.shape_f0f0f0_rect_radius_10)
                v.setTextColor(popView.context.resources.getColor(R.color.color_333333))
                pre = null
            }else {
                pre = v
            }
        }
    }

    private var adapter2: BrandAdapter = BrandAdapter(list2)

    /**
     * Wraps each brand as unselected and rebinds the grid to the same adapter and list2.
     */
    fun setListBrand(list: List<BrandListItemResult>){
        list2.clear()
        for(item in list){
            list2.add(BrandAdapter.SelectableBrand(item, false))
        }
        val glm = GridLayoutManager(rvList2.context, 4, RecyclerView.VERTICAL, false)
        rvList2.layoutManager = glm
        adapter2.itemSpace = rvList2.resources.getDimension(R.dimen.a_15).toInt()
        rvList2.adapter = adapter2
        // Clears every flag, then selects the tapped index unless it was already selected, in
        // which case the selection is toggled off. Tapping index 2 twice leaves position at -1.
        // The full refresh redraws both the old and the new cell.
        adapter2.onActionClick = {
            pos ->
            for (item in list2){
                item.selected = false
            }
            if(position == pos) position = -1 else {
                position = pos
                list2[pos].selected = true
            }
            adapter2.notifyDataSetChanged()
        }
        rvList2.addItemDecoration(adapter2.gridItemDecoration)
        adapter2.notifyDataSetChanged()
    }
}
