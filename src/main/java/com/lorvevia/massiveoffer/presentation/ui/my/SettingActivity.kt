/*
 * Shows the settings menu as a list of five string resources, opens the matching screen for each
 * row, and handles logging out. Row clicks are dispatched on the list position, so the order of
 * the arrayListOf entries and the when branches must stay in step. The payment password row first
 * looks up the current AccountEntity in ObjectBox by the id stored under "account_id", to pass on
 * its phone number. Logout starts at the presenter from the tv_logout button, and the logout()
 * view method clears the local login state.
 */
package com.lorvevia.massiveoffer.presentation.ui.my

import android.content.Intent
import android.os.Bundle
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView

import com.lorvevia.massiveoffer.Config
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.local.source.AccountEntity
import com.lorvevia.massiveoffer.presentation.base.BaseActivity
import com.lorvevia.massiveoffer.presentation.base.BaseApplication
import com.lorvevia.massiveoffer.presentation.mvp.my.presenter.SettingPresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.my.view.SettingView
import com.lorvevia.massiveoffer.presentation.ui.login.ResetPwdActivity
import com.lorvevia.massiveoffer.presentation.ui.my.adapter.SettingTabAdapter
import com.lorvevia.massiveoffer.util.rxbus.RxBus
import com.lorvevia.massiveoffer.util.storage.SPUtil

import io.objectbox.Box
import io.objectbox.BoxStore

class SettingActivity : BaseActivity<SettingPresenterImpl, SettingView>(), SettingView {

    override fun isSetStatusColor(): Boolean {
        return false
    }

    private lateinit var lvList: ListView

    override fun initPresenter(): SettingPresenterImpl {
        return SettingPresenterImpl()
    }

    override fun initView(savedInstanceState: Bundle) {
        setTitle(R.string.setting)

        initListView()
        findViewById<TextView>(R.id.tv_logout).setOnClickListener {
            presenter!!.logout()
        }
    }

    /**
     * Nothing is loaded when the screen opens; the account is read only when the payment password
     * row is clicked.
     */
    override fun initData(savedInstanceState: Bundle) {}

    private fun initListView() {
        lvList = find(R.id.lv_list)
        // Row titles, in the order that the click handler's positions 0 to 4 expect.
        lvList.adapter = SettingTabAdapter(
            mActivity,
            arrayListOf(
                R.string.tab_info,//个人信息
                R.string.tab_payment_pwd,
                R.string.tab_reset_login_pwd,
                R.string.tab_address,
                R.string.tab_about
            )
        )

        lvList.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                when (position) {
                    0 -> startActivity(Intent(mActivity, UserInfoActivity::class.java))
                    1 -> {
                        // The account id comes from SPUtil with a default of 0L and is cast to
                        // Long. The entity with that id is fetched from the AccountEntity box, and
                        // its phone is sent to CreatePaymentPwdActivity as the "phone" extra.
                        val boxStore: BoxStore = BaseApplication.boxStore
                        val caseBox: Box<AccountEntity> = boxStore.boxFor(AccountEntity::class.java)

                        val accountId = SPUtil.get("account_id", 0L) as Long
                        val accountEntity = caseBox.get(accountId)
                        startActivity(Intent(mActivity, CreatePaymentPwdActivity::class.java).putExtra("phone",accountEntity.phone))
                    }
                    2 -> startActivity(Intent(mActivity, ResetPwdActivity::class.java))
                    3 -> startActivity(Intent(mActivity, AddressManageActivity::class.java))
                    4 -> startActivity(Intent(mActivity, AboutUsActivity::class.java))
                }
            }

    }

    override fun getContentView(): Int {
        return R.layout.activity_setting
    }

    override fun logout() {
        // The login flag and the stored account are cleared before closing, so the next start asks
        // for a login too, and event NEED_LOGIN is then posted so subscribers can react to the
        // logout.
        BaseApplication.isLogin = false
        // Overwrites the same "account_id" key that the payment password row reads, setting it to
        // -1L.
        SPUtil.put("account_id", -1L)
        finish()

        RxBus.getInstance().post(Config.NEED_LOGIN, Unit)
    }
}
