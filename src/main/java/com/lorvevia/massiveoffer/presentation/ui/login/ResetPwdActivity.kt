/*
 * Lets the user change their password. Tapping confirm sends the old, new and confirmation
 * passwords to ResetPwdPresenterImpl, and on success the presenter calls resetPwd(), which shows a
 * toast and closes the screen.
 */
package com.lorvevia.massiveoffer.presentation.ui.login

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText

import androidx.appcompat.widget.AppCompatImageView

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.presentation.base.BaseActivity
import com.lorvevia.massiveoffer.presentation.mvp.login.presenter.ResetPwdPresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.login.view.ResetPwdView
import com.lorvevia.massiveoffer.util.ui.ToastUtils

class ResetPwdActivity : BaseActivity<ResetPwdPresenterImpl, ResetPwdView>(), ResetPwdView {

    private lateinit var etOldPwd: EditText
    private lateinit var etNewPwd: EditText
    private lateinit var etNewPwdConfirm: EditText
    private lateinit var btnConfirm: Button

    override fun initPresenter(): ResetPwdPresenterImpl {
        return ResetPwdPresenterImpl()
    }

    override fun getContentView(): Int {
        return R.layout.activity_reset_pwd
    }

    override fun initView(savedInstanceState: Bundle) {
        etOldPwd = find(R.id.et_old_pwd)
        etNewPwd = find(R.id.et_new_pwd)
        etNewPwdConfirm = find(R.id.et_confirm_new_pwd)
        // The confirm button id comes from com.lorvevia.massiveoffer.R. The check in onClick uses
        // the same class, so both must change together.
        btnConfirm = find(com.lorvevia.massiveoffer.R.id.btn_confirm)

        btnConfirm.setOnClickListener(this)

        val back = findViewById<AppCompatImageView>(R.id.iv_back)
        back.setOnClickListener {
            finish()
        }
    }

    /**
     * Nothing is loaded. The fields start empty.
     */
    override fun initData(savedInstanceState: Bundle) {
    }

    /**
     * ResetPwdView callback that runs only after the presenter accepts the change.
     */
    override fun resetPwd() {
        ToastUtils.showToastShort("重置密码成功")
        finish()
    }

    /**
     * Status bar colouring is turned off here, as it is on the login screen.
     */
    override fun isSetStatusColor(): Boolean {
        return false
    }

    override fun onClick(v: View) {
        if (v.id == com.lorvevia.massiveoffer.R.id.btn_confirm) {
            // The activity does no checking itself: all three strings go unchanged to the
            // presenter, even when empty or mismatched.
            presenter!!.resetPwd(
                etOldPwd.text.toString(),
                etNewPwd.text.toString(),
                etNewPwdConfirm.text.toString()
            )
        }
    }
}
