/*
 * Shows a full-screen contact popup with three actions and passes the choice to optional callbacks
 * before dismissing. Its only state is the name stored by setWeChatName, which the middle button
 * passes to its callback. If that setter is not called before the user taps, the callback receives
 * an empty string.
 */
package com.lorvevia.massiveoffer.util.ui.widgets.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.presentation.base.BasePopWindow

class ContactPopWindow(context: Context) : BasePopWindow(context) {

    private val popView = (mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.window_popup_contact, null)

    private val vOutside = popView.findViewById<View>(R.id.v_outside)
    private val tvContact = popView.findViewById<TextView>(R.id.tv_contact)
    private val tvWechat = popView.findViewById<TextView>(R.id.tv_wechat)
    private val tvFeedBack = popView.findViewById<TextView>(R.id.tv_feed_back)

    private var name = ""

    var onActionContact: (() -> Unit)? = null
    var onActionWechat: ((String) -> Unit)? = null
    var onActionFeedBack: (() -> Unit)? = null

    init {
        contentView = popView
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isOutsideTouchable = true
        isFocusable = true
        vOutside.setOnClickListener {
            dismiss()
        }
        tvContact.setOnClickListener {
            onActionContact?.invoke()
            dismiss()
        }
        tvWechat.setOnClickListener {
            onActionWechat?.invoke(name)
            dismiss()
        }
        tvFeedBack.setOnClickListener {
            onActionFeedBack?.invoke()
            dismiss()
        }
    }

    /**
     * Keeps the raw name for the callback and shows it in tvWechat after a fixed label prefix, so
     * the prefix is never passed on.
     */
    fun setWeChatName(name: String){
        this.name = name
        tvWechat.text = "微信号：$name"
    }
}
