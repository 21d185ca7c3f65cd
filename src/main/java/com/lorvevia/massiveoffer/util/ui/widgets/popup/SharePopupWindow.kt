/*
 * Shows a full-screen share popup with two choices, each wired to its own optional callback.
 * Pressing either choice runs its callback, if one is set, and then closes the popup; tapping
 * outside closes it with no callback. The overrides of showAtLocation and dismiss add nothing
 * beyond the base behaviour.
 */
package com.lorvevia.massiveoffer.util.ui.widgets.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.presentation.base.BasePopWindow

/**
* 邀请分享 PopupWindow
*/
class SharePopupWindow(context: Context) : BasePopWindow(context) {

    private val popView: View

    var onActionShareFriends: (() -> Unit)? = null
    var onActionShareGroup: (() -> Unit)? = null


    init {
        // The view is inflated here rather than at its declaration, so it exists before
        // setContentView and the lookups below.
        popView = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE).let {
            (it as LayoutInflater).inflate(R.layout.window_popup_share, null)
        }
        setContentView(popView)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isOutsideTouchable = true
        isFocusable = true
        val vOutside = popView.findViewById<View>(R.id.v_outside)
        vOutside.setOnClickListener {
            dismiss()
        }

        // 分享给朋友
        popView.findViewById<TextView>(R.id.tv_friends).run {
            setOnClickListener {
                onActionShareFriends?.invoke()
                dismiss()
            }
        }

        // 分享到朋友圈
        popView.findViewById<TextView>(R.id.tv_group).run {
            setOnClickListener {
                onActionShareGroup?.invoke()
                dismiss()
            }
        }
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
    }

    override fun dismiss() {
        super.dismiss()
    }
}
