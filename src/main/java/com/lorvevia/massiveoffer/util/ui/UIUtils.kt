/*
 * Static helpers that read resources through the application object, convert between dp and
 * pixels, read trimmed text from input views, check phone and ID strings by length before handing
 * them to RegexUtils, and resize a GridView's layout height so that all rows show. Every resource
 * lookup goes through BaseApplication.application(), so that must be set before these methods are
 * called. The GridView methods share one pattern: they measure item views from the adapter with
 * unspecified measure specs, add the vertical spacing between rows, and write the total back into
 * the view's layout params.
 */
package com.lorvevia.massiveoffer.util.ui

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.GridView
import android.widget.ListAdapter
import android.widget.Spinner
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.lorvevia.massiveoffer.presentation.base.BaseApplication
import com.lorvevia.massiveoffer.util.CommonUtils
import com.lorvevia.massiveoffer.util.RegexUtils

import java.lang.reflect.Field

public object UIUtils{
    public fun getResources(): Resources {
        return BaseApplication.application().resources
    }

    public fun getStringArray(id: Int): Array<String> {
        return getResources().getStringArray(id)
    }

    /**
     * 获取color资源
     */
    public fun getColor(colorId: Int): Int {
        return ContextCompat.getColor(BaseApplication.application(), colorId)
    }


    /**
     * @param dp dp
     * @return 像素
     */
    public fun dp2px(dp: Int): Int {
        val scale = getResources().displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 2.75, 10 dp gives
        // 27.5 + 0.5, which truncates to 28 px.
        return (dp * scale + 0.5f).toInt()
    }


    /**
     * @param px 像素
     */
    public fun px2dp(px: Int): Int {
        val scale = getResources().displayMetrics.density
        // The same rounding in reverse: 28 px at density 2.75 is about 10.18, and adding 0.5 then
        // truncating gives 10 dp.
        return (px / scale + 0.5f).toInt()
    }

    public fun inflate(resId: Int): View {
        return View.inflate(BaseApplication.application(), resId, null)
    }
    /**
     * 获取资源图片
     */
    public fun getDrawable(id: Int): Drawable {
        return getResources().getDrawable(id)
    }

    /**
     * 获取edittext文本内容
     */
    public fun getStrEditView(editText: EditText): String {

        // The trim predicate drops every leading and trailing character up to and including space,
        // so tabs, newlines and other control characters are removed too.
        return CommonUtils.formatNull(editText.getText()).toString().trim { it <= ' ' }
    }

    /**
     * 获取Spinner文本内容
     */
    public fun getStrSpinnerView(spinner: Spinner): String {

        return spinner.getSelectedItem().toString()
    }

    /**
     * 获取TextView文本内容
     */
    public fun getStrTextView(tv: TextView): String {
        return tv.getText().toString().trim { it <= ' ' }
    }

    public fun checkPhone(phone: String): Boolean {
        // Strings of 10 characters or fewer are rejected without running the regex.
        return if (phone.length > 10) {
            RegexUtils.isMobileExact(phone)
        } else {
            false
        }
    }


    public fun checkId(id: String): Boolean {
        // Only 15- and 18-character strings reach a regex, and each length has its own pattern.
        if (id.length == 15) {//15
            return RegexUtils.isIDCard15(id)
        } else if (id.length == 18) {//18
            return RegexUtils.isIDCard18(id)
        }
        return false
    }

    /**
     * 重新计算gridview的高度（解决显示不全的问题）
     */
    public fun reMesureGridViewHeight(gridView: GridView) {
        var totalHeight = 0
        //获取适配器
        val listAdapter = gridView.adapter ?: return

        //反射获取字段
        var mRequestedNumCulumns = 0
        val clazz = gridView.javaClass
        try {
            var field: Field
            // This is a private GridView field read by reflection. If the lookup fails, the
            // column count that the GridView reports is used.
            field = clazz.getDeclaredField("mRequestedNumColumns")
            field.isAccessible = true
            mRequestedNumCulumns = field.get(gridView) as Int
        } catch (e: Exception) {
            e.printStackTrace()
            mRequestedNumCulumns = gridView.numColumns
        }
        //计算总高
        val rowCount: Int
        // Rows are items over columns rounded up: 7 items in 3 columns give 7 % 3 = 1, so 7 / 3 +
        // 1 = 3 rows.
        if (listAdapter.count % mRequestedNumCulumns > 0) {
            rowCount = listAdapter.count / mRequestedNumCulumns + 1
        } else {
            rowCount = listAdapter.count / mRequestedNumCulumns
        }
        for (i in 0 until rowCount) {
            val temp = listAdapter.getView(i, null, gridView)
            // measure(0, 0) passes UNSPECIFIED specs, so each view reports its natural size
            // without parent constraints.
            temp.measure(0, 0)
            totalHeight += temp.measuredHeight
        }
        // Spacing sits only between rows, so 3 rows add 2 gaps.
        totalHeight += gridView.verticalSpacing * (rowCount - 1)
        //重新设置高度
        val layoutParams = gridView.layoutParams
        layoutParams.height = totalHeight
        // Assigning the params back makes the view request a new layout with the fixed height.
        gridView.layoutParams = layoutParams


    }


    public fun setGridViewHeight(gridview: GridView) {
        val listAdapter = gridview.adapter ?: return
        val columns = gridview.numColumns

        var totalHeight = 0
        var i = 0
        // Stepping i by the column count measures the first item of each row: 7 items in 3 columns
        // measure positions 0, 3 and 6.
        while (i < listAdapter.getCount()) {
            val listItem = listAdapter.getView(i, null, gridview)
            listItem.measure(0, 0)
            totalHeight += listItem.measuredHeight
            i += columns
        }

        val params = gridview.layoutParams
        // (count + columns - 1) / columns is the row count rounded up; the number of gaps is rows
        // minus one, clamped at zero so that an empty adapter adds no negative spacing.
        params.height = totalHeight + maxOf((listAdapter.getCount() + columns - 1) / columns - 1, 0) * gridview.verticalSpacing
        gridview.layoutParams = params
    }

    /**
     * This does the same sum as the single-argument version, but measures views from the adapter
     * passed in rather than the one read from the grid.
     */
    public fun setGridViewHeight(gridview: GridView,listAdapter:ListAdapter) {
        val columns = gridview.numColumns
        Log.d("TAG", "setGridViewHeight numColumns = " + columns)
        var totalHeight = 0
        var i = 0
        while (i < listAdapter.getCount()) {
            Log.d("TAG", "setGridViewHeight i = " + i)
            val listItem = listAdapter.getView(i, null, gridview)
            listItem.measure(0, 0)
            totalHeight += listItem.measuredHeight
            i += columns
        }

        val params = gridview.layoutParams
        params.height = totalHeight + maxOf((listAdapter.getCount() + columns - 1) / columns - 1, 0) * gridview.verticalSpacing
        gridview.layoutParams = params
    }

    public fun setGridViewHeightBasedOnChildren(gridView: GridView, columns: Int) {
        val listAdapter = gridView.adapter ?: return

        val listCount = listAdapter.count
        var totalHeight = 0
        val rows: Int
        // Only the first item is measured, and every row is taken to be that tall.
        if (listCount > 0) {
            val listItem = listAdapter.getView(0, null, gridView)
            listItem.measure(0, 0)
            totalHeight = listItem.measuredHeight
        }
        Log.d("TAG", "setGridViewHeight totalHeight = " + totalHeight)
        // With no more items than columns, rows stays 0, so the height is one item with no
        // spacing; otherwise 7 items in 3 columns give 3 rows, and the height is 3 item heights
        // plus 3 spacings.
        if (listCount > columns) {
            rows = listCount / columns + if (listCount % columns == 0) 0 else 1

            totalHeight *= rows
        } else {

            rows = 0
        }
        Log.d("TAG", "setGridViewHeight rows = " + rows + "; gridView.verticalSpacing = " + gridView.verticalSpacing)


        val params = gridView.layoutParams
        params.height = totalHeight + gridView.verticalSpacing * rows
        gridView.layoutParams = params

    }


}
