/*
 * Runs a six-digit payment password entry screen. Six boxes that cannot be typed into are filled
 * from a twelve-key NumberInputAdapter grid, and the digits are kept on a Stack<Int> whose size
 * equals the number of filled boxes. The sixth digit joins them into one string for the
 * presenter's checkPayPwd. The presenter's callback then opens AddBankCardActivity, whose result
 * is passed back to this screen's caller.
 */
package com.lorvevia.massiveoffer.presentation.ui.order

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.presentation.base.BaseActivity
import com.lorvevia.massiveoffer.presentation.mvp.order.presenter.InputPayPwdPresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.order.view.InputPayPwdView
import com.lorvevia.massiveoffer.util.ui.widgets.NestedGridView
import com.lorvevia.massiveoffer.util.ui.widgets.popup.adapter.NumberInputAdapter
import java.util.ArrayList
import java.util.Stack

class InputPayPwdActivity : BaseActivity<InputPayPwdPresenterImpl, InputPayPwdView>()
    ,InputPayPwdView{
    private val list = ArrayList<NumberInputAdapter.NumberInput>()
    private lateinit var adapter: NumberInputAdapter
    private lateinit var gvList : NestedGridView
    /**
     * Digits in entry order; its size picks the box that the next press or deletion touches.
     */
    private lateinit var stack: Stack<Int>
    private lateinit var stackShow: Stack<EditText>
    private lateinit var etP1: EditText
    private lateinit var etP2: EditText
    private lateinit var etP3: EditText
    private lateinit var etP4: EditText
    private lateinit var etP5: EditText
    private lateinit var etP6: EditText
    override fun getContentView(): Int {
        return R.layout.activity_input_pay_pwd
    }

    override fun initData(savedInstanceState: Bundle) {
    }

    override fun initPresenter(): InputPayPwdPresenterImpl {
        return InputPayPwdPresenterImpl()
    }

    override fun initView(savedInstanceState: Bundle) {
        setTitle("添加银行卡")
        etP1 = find(R.id.et_p1)
        // With no key listener, a box changes only through the grid callbacks below, so it stays
        // in step with stack.
        etP1.keyListener = null

        etP2 = find(R.id.et_p2)
        etP2.keyListener = null

        etP3 = find(R.id.et_p3)
        etP3.keyListener = null

        etP4 = find(R.id.et_p4)
        etP4.keyListener = null

        etP5 = find(R.id.et_p5)
        etP5.keyListener = null

        etP6 = find(R.id.et_p6)
        etP6.keyListener = null
        initListView()
    }

    private fun initListView() {
        gvList = find(R.id.gv_list)
        adapter = NumberInputAdapter(this,list)
        gvList.adapter = adapter
        // The first nine keys are digits 1 to 9 with second argument 0; the last three entries
        // carry second arguments 2, 0 and 1.
        for (i in 1..9) {
            list.add(NumberInputAdapter.NumberInput(i,
                0))
        }
        list.add(NumberInputAdapter.NumberInput(0,
            2))
        list.add(NumberInputAdapter.NumberInput(0,
            0))
        list.add(NumberInputAdapter.NumberInput(0,
            1))
        // The adapter was bound while list was still empty, so it must be told about the twelve
        // new entries.
        adapter.notifyDataSetChanged()
        stack = Stack<Int>()
        stackShow = Stack<EditText>()
        adapter.onActionNumber = setOnActionNumber@{
            // Presses are ignored while six digits are held, until a deletion frees a box.
            if (stack.size < 0 || stack.size >= 6) {
                return@setOnActionNumber
            }
            // The size before the push picks the box: with two digits held, pressing 7 writes "7"
            // into etP3, and the push then makes the size 3.
            when (stack.size) {
                0 -> {
                    etP1.setText(it.toString());
                }
                1 -> {
                    etP2.setText(it.toString());
                }
                2 -> {
                    etP3.setText(it.toString());
                }
                3 -> {
                    etP4.setText(it.toString());
                }
                4 -> {
                    etP5.setText(it.toString())
                }
                5 -> {
                    etP6.setText(it.toString())
                }
            }
            stack.push(it)
            if (stack.size == 6) {
                etP6.setText(it.toString())
                // Stack iterates from bottom to top, and reduceRight builds a+(b+(c+…)), so order
                // is kept: pushes 1,2,3,4,5,6 give "123456".
                val payPwd = stack.map {
                    it.toString()
                }.reduceRight(String::plus)
                presenter!!.checkPayPwd(payPwd)
            }
        }
        adapter.onActionDelete = setOnActionDelete@{
            if (stack.isEmpty()) {
                return@setOnActionDelete
            }
            // The size before the pop names the last filled box: with four digits held, etP4 is
            // cleared and the size drops to 3.
            when (stack.size) {
                1 -> {
                    etP1.setText("");
                }
                2 -> {
                    etP2.setText("");
                }
                3 -> {
                    etP3.setText("");
                }
                4 -> {
                    etP4.setText("");
                }
                5 -> {
                    etP5.setText("")
                }
                6 -> {
                    etP6.setText("")
                }
            }
            stack.pop()
        }

    }

    override fun isSetStatusColor(): Boolean {
        return true
    }

    /**
     * 支付密码验证通过
     */
    override fun checkPayPwd() {
        startActivityForResult(Intent(
            mActivity,
            AddBankCardActivity::class.java
        ),1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 1 from checkPayPwd is handled. A result code of 1 is passed on to this
        // screen's caller, and the screen closes whatever the result.
        if (requestCode == 1) {
            if (resultCode == 1) {
                setResult(1)
            }
            finish()
        }
    }
}
