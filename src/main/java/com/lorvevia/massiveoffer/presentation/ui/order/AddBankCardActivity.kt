/*
 * Collects a cardholder name, ID number and bank name from three text fields, and packs them into
 * a BankCardBean when the confirm button is tapped. The bean goes to the presenter through
 * addBankCard. The addBankCard view callback then returns result code 1 to the calling screen and
 * closes this one.
 */
package com.lorvevia.massiveoffer.presentation.ui.order

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.local.input.BankCardBean
import com.lorvevia.massiveoffer.presentation.base.BaseActivity
import com.lorvevia.massiveoffer.presentation.mvp.order.presenter.AddBankCardPresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.order.view.AddBankCardView

class AddBankCardActivity : BaseActivity<AddBankCardPresenterImpl, AddBankCardView>(), AddBankCardView {

    private lateinit var etUserName  :EditText
    private lateinit var etIdNo  :EditText
    private lateinit var etBankName  :EditText

    override fun getContentView(): Int {
        return R.layout.activity_add_bank_card;
    }

    override fun isSetStatusColor(): Boolean {
        return  true
    }
    private lateinit var tvConfirm  :TextView
    override fun initView(savedInstanceState: Bundle) {

        setTitle("添加银行卡")
        etUserName = find(R.id.et_name)
        etIdNo =find(R.id.et_id_no)
        etBankName =find(R.id.et_bank_name)

        tvConfirm = find(com.lorvevia.massiveoffer.R.id.tv_confirm)
        tvConfirm.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                // The bean's arguments run 0, bank name, ID number, user name, which is not the
                // order the fields are declared in. The `!!` throws if the presenter has not been
                // created yet.
                presenter!!.addBankCard(BankCardBean(0,etBankName.text.toString(),etIdNo.text.toString(),etUserName.text.toString()))

            }
        }
        )
    }

    override fun initData(savedInstanceState: Bundle) {




    }

    override fun initPresenter(): AddBankCardPresenterImpl {
        return AddBankCardPresenterImpl()
    }

    /**
     * This is the AddBankCardView callback, not the presenter's method of the same name.
     */
    override fun addBankCard() {

        // The caller can check for result code 1 to tell that a card was added.
        setResult(1)
        finish()

    }


}
