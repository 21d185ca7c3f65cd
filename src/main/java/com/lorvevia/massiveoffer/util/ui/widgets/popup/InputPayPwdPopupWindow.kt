/*
 * Shows a full-screen popup that collects a six-digit payment password through a grid of number
 * cells instead of typing. The grid adapter reports digit and delete presses through two callbacks
 * set in init. Both callbacks read the size of stack to choose which of the six boxes to fill or
 * clear, so the stack size always matches the number of filled boxes. When the sixth digit
 * arrives, the digits are joined in entry order, passed to onActionCompleted, and the popup
 * closes; tapping outside or cancel closes it with no callback.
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
import com.lorvevia.massiveoffer.util.ui.widgets.NestedGridView
import com.lorvevia.massiveoffer.util.ui.widgets.popup.adapter.NumberInputAdapter
import com.lorvevia.massiveoffer.util.ui.widgets.popup.adapter.NumberInputAdapter.NumberInput
import java.util.Stack

/**
* 输入密码 PopupWindow
*/
class InputPayPwdPopupWindow(context: Context) : BasePopWindow(context) {

    /**
     * Receives the six digits joined as one string; if it is null, the digits are still collected
     * and the popup still closes.
     */
    var onActionCompleted: ((pwd: String) -> Unit)? = null

    private val popView: View = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE).let {
        (it as LayoutInflater).inflate(R.layout.window_popup_input_pay_pwd, null)
    }

    private val vOutside: View
    private val tvCancel: TextView
    private val etP1: EditText
    private val etP2: EditText
    private val etP3: EditText
    private val etP4: EditText
    private val etP5: EditText
    private val etP6: EditText
    private val gvList: NestedGridView

    private val list = ArrayList<NumberInput>()

    private val adapter = NumberInputAdapter(context, list)

    /**
     * Digits entered so far, oldest at the bottom; its size is the zero-based index of the next
     * box to fill, from 0 up to 6.
     */
    private val stack = Stack<Int>()
    private val stackShow = Stack<EditText>()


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
        tvCancel.setOnClickListener {
            dismiss()
        }
        etP1 = popView.findViewById(R.id.et_p1)
        // With no key listener the box cannot be edited by typing, so its text changes only
        // through the grid callbacks below.
        etP1.keyListener = null
        etP2 = popView.findViewById(R.id.et_p2)
        etP2.keyListener = null
        etP3 = popView.findViewById(R.id.et_p3)
        etP3.keyListener = null
        etP4 = popView.findViewById(R.id.et_p4)
        etP4.keyListener = null
        etP5 = popView.findViewById(R.id.et_p5)
        etP5.keyListener = null
        etP6 = popView.findViewById(R.id.et_p6)
        etP6.keyListener = null
        gvList = popView.findViewById(R.id.gv_list)
        gvList.adapter = adapter
        (1..9).forEach {
            this.list.add(NumberInput(it, 0))
        }
        this.list.add(NumberInput(0, 2))
        this.list.add(NumberInput(0, 0))
        this.list.add(NumberInput(0, 1))
        adapter.notifyDataSetChanged()
        adapter.onActionNumber = {
            when (stack.size) {
                0 -> {
                    if (stack.size >= 0 || (stack.size < 6)) {
                        etP1.setText(it.toString())
                        stack.push(it)
                    }
                }
                1 -> {
                    if (stack.size >= 0 || (stack.size < 6)) {
                        etP2.setText(it.toString())
                        stack.push(it)
                    }
                }
                2 -> {
                    if (stack.size >= 0 || (stack.size < 6)) {
                        etP3.setText(it.toString())
                        stack.push(it)
                    }
                }
                3 -> {
                    if (stack.size >= 0 || (stack.size < 6)) {
                        etP4.setText(it.toString())
                        stack.push(it)
                    }
                }
                4 -> {
                    if (stack.size >= 0 || (stack.size < 6)) {
                        etP5.setText(it.toString())
                        stack.push(it)
                    }
                }
                5 -> {
                    if (stack.size >= 0 || (stack.size < 6)) {
                        etP6.setText(it.toString())
                        stack.push(it)
                        if (stack.size == 6) {
                            etP6.setText(it.toString())
                            // Joins the digits in push order: for presses 1, 2, 3, 4, 5, 6 the
                            // stack lists them bottom to top, and reduceRight builds "123456".
                            val s = stack.toList().map {
                                it.toString()
                            }.reduceRight { value, acc ->
                                value + acc
                            }
                            // 回调事件
                            onActionCompleted?.invoke(s)
                            dismiss()
                        }
                    }
                }
            }
        }
        adapter.onActionDelete = {
            if (!stack.isEmpty()) {
                // Clears the box holding the newest digit before popping it. With four stored,
                // etP4 is emptied and the size drops to 3, so the next digit refills etP4; an
                // empty stack makes delete do nothing.
                when (stack.size) {
                    1 -> etP1.setText("")
                    2 -> etP2.setText("")
                    3 -> etP3.setText("")
                    4 -> etP4.setText("")
                    5 -> etP5.setText("")
                    6 -> etP6.setText("")
                }
                stack.pop()
            }
        }
    }


}
