/*
 * Shows the signed-in account's invite code along with a QR code made from it, and lets the user
 * share that image with an invitation text. initData reads the account id from SPUtil, loads the
 * AccountEntity from ObjectBox, puts recommend_no into tvId and sends message 1 to MyHandler. The
 * handler builds the QR bitmap on a new thread, keeps it in its own field, and posts message 3. On
 * the handler's thread, message 3 puts the image into ivContent. The share actions capture
 * whatever ivContent is showing at the moment they run.
 */
package com.lorvevia.massiveoffer.presentation.ui.store

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.widget.TextView

import androidx.core.view.drawToBitmap

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.local.source.AccountEntity
import com.lorvevia.massiveoffer.presentation.base.BaseActivity
import com.lorvevia.massiveoffer.presentation.base.BaseApplication
import com.lorvevia.massiveoffer.presentation.mvp.store.presenter.InviteFriendsPresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.store.view.InviteFriendsView
import com.lorvevia.massiveoffer.util.storage.SPUtil
import com.lorvevia.massiveoffer.util.share.ShareUtil
import com.lorvevia.massiveoffer.util.ui.qrcode.QrUtils
import com.lorvevia.massiveoffer.util.ui.widgets.NiceImageView
import com.lorvevia.massiveoffer.util.ui.widgets.popup.SharePopupWindow

import io.objectbox.Box

import java.lang.ref.WeakReference

/**
 * 邀请码
 */
class InviteFriendsActivity : BaseActivity<InviteFriendsPresenterImpl, InviteFriendsView>(),
    InviteFriendsView {

    private lateinit var ivContent: NiceImageView
    private lateinit var tvConfirm: TextView
    private lateinit var tvId: TextView

    private val box: Box<AccountEntity> =
        BaseApplication.boxStore.boxFor(AccountEntity::class.java)

    override fun getContentView(): Int {
        return R.layout.activity_my_qrcode
    }

    override fun initPresenter(): InviteFriendsPresenterImpl {
        return InviteFriendsPresenterImpl()
    }

    override fun isSetStatusColor(): Boolean {
        return false
    }

    override fun initView(savedInstanceState: Bundle) {

        setTitle("邀请好友")

        ivContent = find(R.id.niv_content)

        tvConfirm = find(com.lorvevia.massiveoffer.R.id.tv_confirm)

        // Both share actions draw the current ivContent into a bitmap and embed tvId's code in the
        // same invitation text; they differ only in which ShareUtil method they call.
        tvConfirm.setOnClickListener {
            val sharePopupWindow = SharePopupWindow(mActivity)
            sharePopupWindow.onActionShareFriends = {
                ShareUtil.shareImgSession(ivContent.drawToBitmap(), "我们邀请您加入我们乐享好物商城，只要你从软件市场下载“乐享好物”" + "app—输入邀请码\"" +
                        "${tvId.text}\"即可成为“乐享好物”店主身份，自已消费你省钱，" +
                        "分享亲朋消费你赚钱，快快加入我们吧“乐享好物”欢迎你！\n请你多多关注“乐享好物”天天秒杀特价哦")
            }
            sharePopupWindow.onActionShareGroup = {
                ShareUtil.shareImgGroup(ivContent.drawToBitmap(), "我们邀请您加入我们乐享好物商城，只要你从软件市场下载“乐享好物”" + "app—输入邀请码\"" +
                        "${tvId.text}\"即可成为“乐享好物”店主身份，自已消费你省钱，" +
                        "分享亲朋消费你赚钱，快快加入我们吧“乐享好物”欢迎你！\n请你多多关注“乐享好物”天天秒杀特价哦")
            }
            sharePopupWindow.showAtLocation(
                ivContent, Gravity.CENTER, 0, 0
            )
        }

        // The handler is created in initView so it exists before initData sends message 1. The
        // handler binds to the looper of the thread that creates it.
        mHandler = MyHandler(this)

        tvId = find(R.id.tv_id)
    }

    override fun initData(savedInstanceState: Bundle) {
        // Reads the stored account id with 0L as the default, then casts it to Long.
        val accountId = SPUtil["account_id", 0L] as Long
        // Expects an AccountEntity stored under that id; recommend_no is read from it straight
        // away.
        val accountEntity = box[accountId]
        tvId.text = accountEntity.recommend_no
        // 1: 开始生成二维码
        mHandler.sendEmptyMessage(1)
    }

    private lateinit var mHandler: MyHandler

    // 创建一个静态内部类，不持有外部类的引用
    private class MyHandler(activity: InviteFriendsActivity) : Handler() {

        /**
         * A weak reference, so pending messages do not keep the activity alive; once it has been
         * collected, handleMessage returns early.
         */
        private val viewReference: WeakReference<InviteFriendsActivity> = WeakReference(activity)
        /**
         * Carries the generated QR bitmap from the worker thread over to message 3.
         */
        internal var bitmap: Bitmap? = null
        override fun handleMessage(msg: Message) {

            val activity = viewReference.get() ?: return

            when (msg.what) {
                // 二维码生成完成，显示图片
                3 -> {
                    activity.ivContent.setImageBitmap(bitmap)
                }
                // Message 2 does nothing.
                2 -> {
                }
                // 在子线程中生成二维码
                1 -> {
                    try {
                        // Each message 1 starts a new thread. If QR creation throws, the exception
                        // is printed, message 3 is never sent, and the image stays empty.
                        Thread(Runnable {
                            try {
                                val bitmap = QrUtils.createQrCodeAndLogo(
                                    activity.getBaseViewContext(),
                                    activity.tvId.text.toString(),
                                    ""
                                )
                                // Inside this lambda, this still refers to MyHandler, so the
                                // bitmap is stored on the handler and message 3 goes back through
                                // the handler's looper.
                                this.bitmap = bitmap
                                this.sendEmptyMessage(3)
                            } catch (e1: Exception) {
                                e1.printStackTrace()
                            }
                        }).start()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            super.handleMessage(msg)
        }
    }
}
