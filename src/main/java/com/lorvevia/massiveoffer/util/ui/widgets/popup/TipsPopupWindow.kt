/*
 * Full-screen popup that shows a title, a description and a confirm button. The init block
 * inflates the layout, sets the popup's window options and wires the click handlers. Callers fill
 * the texts through the setters. Confirm runs onActionConfirm and then dismisses, while tapping
 * v_outside only dismisses.
 */
package com.lorvevia.massiveoffer.util.ui.widgets.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.presentation.base.BasePopWindow

class TipsPopupWindow(context: Context) : BasePopWindow(context) {


    private val tvConfirm: TextView
    private val tvTitle: TextView
    private val tvDesc: TextView

    private val popView: View

    private val vOutside: View


    /**
     * Runs before dismiss() on confirm; it is not run when the popup closes through v_outside.
     */
    var onActionConfirm : (() -> Unit)? = null

    init {
        val inflater: LayoutInflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // 下拉布局的视图
        popView = inflater.inflate(R.layout.window_popup_reason_real_info, null)
        // 设置下拉菜单的视图
        contentView = popView
        // 设置下拉菜单的宽度
        width = ViewGroup.LayoutParams.MATCH_PARENT
        // 设置下拉菜单的高度
        height = ViewGroup.LayoutParams.MATCH_PARENT
        // 设置点击空白处时，隐藏popupWindow
        isOutsideTouchable = true
        // 设置拉菜单得到焦点
        isFocusable = true



        vOutside = popView.findViewById<View>(R.id.v_outside)
        vOutside.setOnClickListener { dismiss() }


        // All three views must exist in window_popup_reason_real_info, or the non-null assignments
        // fail during construction.
        tvConfirm = popView.findViewById<TextView>(com.lorvevia.massiveoffer.R.id.tv_confirm)
        tvTitle = popView.findViewById<TextView>(R.id.tv_title)
        tvDesc = popView.findViewById<TextView>(R.id.tv_desc)

        tvConfirm.setOnClickListener {
            onActionConfirm?.invoke()
            dismiss()
        }

    }


    /**
     * These setters write straight to the inflated views, so they work both before and after the
     * popup is shown.
     */
    fun setTitle(title: String) {
        tvTitle.text = title
    }

    fun setDesc(desc: String) {
        tvDesc.text = desc
    }


    fun setConfirmTxt(txt: String) {
        tvConfirm.text = txt
    }

}
