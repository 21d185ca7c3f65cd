/*
 * Shows a full-screen popup with three choices for an image source and reports the pick through
 * optional callbacks. The layout is inflated once at construction. Each button then runs its
 * callback, if one is set, and dismisses the window. A tap on the outside view dismisses it
 * without any callback.
 */
package com.lorvevia.massiveoffer.util.ui.widgets.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.presentation.base.BasePopWindow

class ChooseImgPopupWindow(context: Context) : BasePopWindow(context) {

    private val popView = (mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.window_popup_choose_img, null)

    private val vOutside = popView.findViewById<View>(R.id.v_outside)
    private val tvTakePhoto = popView.findViewById<TextView>(R.id.tv_take_photo)
    private val tvGallary = popView.findViewById<TextView>(R.id.tv_gallery)
    private val tvCancel = popView.findViewById<TextView>(R.id.tv_cancel)

    /**
     * Callbacks are read at click time, so they can be assigned after construction. A null
     * callback just falls through to dismiss.
     */
    var onActionTakePhoto: (() -> Unit)? = null
    var onActionGallery: (() -> Unit)? = null
    var onActionCancel: (() -> Unit)? = null

    init {
        contentView = popView
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isOutsideTouchable = true
        isFocusable = true
        vOutside.setOnClickListener {
            dismiss()
        }
        tvTakePhoto.setOnClickListener {
            onActionTakePhoto?.invoke()
            dismiss()
        }
        tvGallary.setOnClickListener {
            onActionGallery?.invoke()
            dismiss()
        }
        tvCancel.setOnClickListener {
            onActionCancel?.invoke()
            dismiss()
        }
    }
}
