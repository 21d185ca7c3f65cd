/*
 * Shows a full-screen popup with two text fields, one for a real name and one for an ID number.
 * setInfo fills both fields. The confirm button hands whatever the fields hold at that moment to
 * onActionConfirm and then closes, so any edits made after setInfo are what the caller receives.
 * Cancel calls onActionCancel and closes; tapping outside closes the popup without either
 * callback.
 */
package com.lorvevia.massiveoffer.util.ui.widgets.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.presentation.base.BasePopWindow

/**
* 实名认证 PopupWindow
*/
class RealInfoPopupWindow(context: Context) : BasePopWindow(context) {

    var onActionCancel: (() -> Unit)? = null
    var onActionConfirm: ((name: String, idCard: String) -> Unit)? = null

    private val popView: View = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE).let {
        (it as LayoutInflater).inflate(R.layout.window_popup_real_info, null)
    }

    private val vOutside: View
    private val tvCancel: TextView
    private val tvConfirm: TextView
    private val etName: EditText
    private val etId: EditText

    /**
     * Copies of the last values passed to setInfo; the confirm button reads the text fields rather
     * than these.
     */
    private var name: String = ""
    private var id: String = ""

    init {
        setContentView(popView)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isOutsideTouchable = true
        isFocusable = true

        vOutside = popView.findViewById(R.id.v_outside)
        vOutside.setOnClickListener {
            dismiss()
        }
        tvCancel = popView.findViewById(R.id.tv_cancel)
        tvConfirm = popView.findViewById(com.lorvevia.massiveoffer.R.id.tv_confirm)
        etName = popView.findViewById(R.id.et_real_name)
        etId = popView.findViewById(R.id.et_id_no)

        tvCancel.setOnClickListener {
            onActionCancel?.invoke()
            dismiss()
        }
        tvConfirm.setOnClickListener {
            // Closes the popup even when onActionConfirm is null, and passes the field text as it
            // stands, empty or not.
            onActionConfirm?.invoke(etName.text.toString(), etId.text.toString())
            dismiss()
        }
    }

    /**
     * 设置数据
     */
    fun setInfo(name: String, id: String) {
        this.name = name
        this.id = id
        etName.setText(name)
        etId.setText(id)
    }
}
