/*
 * Invite-code screen: the user types a code or scans one, and the presenter binds it. On success,
 * bindInviteCode flags the stored account and finishes. Scanning runs through the presenter's
 * permission check, then initQrCodePermissions, then ScanActivity under request code Config.SCAN.
 * onActivityResult then fills the field with the scanned text. Skipping and binding both finish
 * with result Config.LOGIN, so the caller can't tell them apart by result code.
 */
package com.lorvevia.massiveoffer.presentation.ui.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import com.lorvevia.massiveoffer.Config
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.local.source.AccountEntity
import com.lorvevia.massiveoffer.presentation.base.BaseActivity
import com.lorvevia.massiveoffer.presentation.base.BaseApplication
import com.lorvevia.massiveoffer.presentation.mvp.login.presenter.InviteCodePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.login.view.InviteCodeView
import com.lorvevia.massiveoffer.util.rxbus.RxBus
import com.lorvevia.massiveoffer.util.storage.SPUtil
import com.lorvevia.massiveoffer.util.ui.ToastUtils
import io.objectbox.Box

class InviteCodeActivity : BaseActivity<InviteCodePresenterImpl, InviteCodeView>(), InviteCodeView {
    private lateinit var ivScan: ImageView
    private lateinit var tvPass: TextView
    /**
     * Read from the "need_post" extra in initData and consulted only in bindInviteCode.
     */
    private var needPost = false
    /**
     * Opened from the application-wide BoxStore when the activity is constructed, and used only to
     * update the account after binding.
     */
    private val box: Box<AccountEntity> = BaseApplication.boxStore.boxFor(AccountEntity::class.java)

    override fun initPresenter(): InviteCodePresenterImpl {
        return InviteCodePresenterImpl()
    }

    override fun getContentView(): Int {
        return R.layout.activity_invite_code
    }

    override fun initView(savedInstanceState: Bundle) {
        ivScan = find(R.id.iv_scan)
        ivScan!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                presenter!!.initQrCodePermissions(getMActivity() as FragmentActivity)
            }
        })

        tvPass = find(R.id.tv_pass)
        tvPass!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Same result code as a successful bind, so the caller carries on as if logged in.
                setResult(Config.LOGIN)
                finish()
            }
        })

        (findViewById<View>(R.id.btn_confirm) as Button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val etInviteCode = findViewById<View>(R.id.et_invite_code) as EditText
                val inviteCodes = etInviteCode.text.toString()
                // Only an empty string is rejected here; spaces-only input still reaches the
                // presenter.
                if (inviteCodes.isEmpty()) {
                    ToastUtils.showToastShort("邀请码不能为空")
                } else {
                    presenter!!.bindInviteCode(inviteCodes)
                }
            }
        })

        //返回
        val ivBack = findViewById<AppCompatImageView>(R.id.iv_back)
        ivBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Finishes without setResult, so the caller gets RESULT_CANCELED unless a result
                // was set earlier.
                finish()
            }

        })

    }

    override fun initData(savedInstanceState: Bundle) {
        // Defaults to false when the extra is absent.
        needPost = intent.getBooleanExtra("need_post", false)
    }

    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code Config.SCAN matches the scan started in initQrCodePermissions; the scanned
        // text arrives in the "result" extra and replaces the field.
        if (requestCode == Config.SCAN && resultCode == Config.SCAN) {
            val result = data?.getStringExtra("result")
            val etInviteCode = findViewById<View>(R.id.et_invite_code) as EditText
            // If the extra is missing, setText(null) shows an empty field.
            etInviteCode.setText(result)
        }
    }

    /**
     * success reports whether the camera permission requested by the presenter was granted.
     */
    override fun initQrCodePermissions(success: Boolean) {
        if (success) {
            val intent = Intent(getMActivity(), ScanActivity::class.java)
            startActivityForResult(intent, Config.SCAN)
        } else {
            ToastUtils.showToastShort(
                "拍照权限被拒绝，无法进行相关操作，请到设置中允许相关的权限"
            )
        }
    }

    override fun bindInviteCode() {
        // The account id is read from SharedPreferences under "account_id", defaulting to 0L, and
        // that entity is loaded from ObjectBox.
        val id = SPUtil["account_id", 0L] as Long
        val entity = box.get(id)
        // Marks the locally stored account as recommended and writes it back.
        entity.isRecommend = 1
        // put with the entity's existing id updates that row rather than inserting a new one.
        box.put(entity)
        // Only a caller that passed need_post = true gets event NEED_REFRESH_ROLE on RxBus.
        if (needPost) {
            RxBus.getInstance().post(Config.NEED_REFRESH_ROLE, Unit)
        }
        // The result must be set before finish so the caller's onActivityResult receives
        // Config.LOGIN.
        setResult(Config.LOGIN)
        finish()
    }

    override fun isSetStatusColor(): Boolean {
        return false
    }
}
