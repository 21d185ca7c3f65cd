package com.lorvevia.massiveoffer.presentation.ui.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText

import androidx.appcompat.widget.AppCompatImageView

import com.lorvevia.massiveoffer.Config
import com.lorvevia.massiveoffer.presentation.base.BaseActivity
import com.lorvevia.massiveoffer.presentation.mvp.login.presenter.SetLoginPwdPresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.login.view.SetLoginPwdView
import com.lorvevia.massiveoffer.R

class SetLoginPwdActivity : BaseActivity<SetLoginPwdPresenterImpl, SetLoginPwdView>(), SetLoginPwdView {

    private lateinit var ivBack: AppCompatImageView
    private lateinit var etNewPwd: EditText
    private lateinit var etNewPwdConfirm: EditText
    private lateinit var btnConfirm: Button

    override fun getContentView() = com.lorvevia.massiveoffer.R.layout.activity_set_login_pwd

    override fun isSetStatusColor() = false

    override fun initPresenter(): SetLoginPwdPresenterImpl {
        return SetLoginPwdPresenterImpl()
    }

    override fun initView(savedInstanceState: Bundle) {
        ivBack = find(R.id.iv_back) as AppCompatImageView
        ivBack.setOnClickListener(this)

        // These two ids resolve against com.lorvevia.massiveoffer.R, while the clickable views use
        // the imported R, the same class onClick compares against.
        etNewPwd = find(com.lorvevia.massiveoffer.R.id.et_new_pwd) as EditText
        etNewPwdConfirm = find(com.lorvevia.massiveoffer.R.id.et_confirm_new_pwd) as EditText
        btnConfirm = find(R.id.btn_confirm) as Button
        btnConfirm.setOnClickListener(this)
    }

    override fun initData(savedInstanceState: Bundle) {
    }

    override fun setLoginPwd() {
        val intent = Intent(mActivity, InviteCodeActivity::class.java)
        // Request code Config.LOGIN is what onActivityResult checks; the invite-code screen must
        // also return result Config.LOGIN for this screen to close.
        startActivityForResult(intent, Config.LOGIN)
    }


    override fun onClick(v: View) {
        when (v.id) {
            // Both raw field texts go to the presenter unchanged; this view does no comparison or
            // trimming.
            R.id.btn_confirm -> {
                presenter!!.setLoginPwd(
                    etNewPwd.text.toString(),
                    etNewPwdConfirm.text.toString()
                )
            }
            R.id.iv_back -> finish()
        }
    }

    /**
     * Any other request or result code leaves this screen open, so backing out of the invite-code
     * screen returns here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Invite-code screen done: report Config.REGISTER to the caller and close
        if (requestCode == Config.LOGIN && resultCode == Config.LOGIN) {
            setResult(Config.REGISTER)
            finish()
        }
    }

}
