package com.lorvevia.massiveoffer.presentation.ui.my

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.lorvevia.massiveoffer.Config
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.local.source.AccountEntity
import com.lorvevia.massiveoffer.data.local.source.UserInfoEntity
import com.lorvevia.massiveoffer.data.network.result.LoginResult
import com.lorvevia.massiveoffer.presentation.base.BaseApplication
import com.lorvevia.massiveoffer.presentation.base.BaseFragment
import com.lorvevia.massiveoffer.presentation.mvp.my.presenter.MyPresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.my.view.MyView
import com.lorvevia.massiveoffer.presentation.ui.login.InviteCodeActivity
import com.lorvevia.massiveoffer.presentation.ui.order.IncomeDetailsActivity
import com.lorvevia.massiveoffer.presentation.ui.order.MyWalletActivity
import com.lorvevia.massiveoffer.presentation.ui.order.OrderListActivity
import com.lorvevia.massiveoffer.presentation.ui.order.OrderListStoreActivity
import com.lorvevia.massiveoffer.presentation.ui.store.MinionActiveActivity
import com.lorvevia.massiveoffer.presentation.ui.store.MyGroupActivity
import com.lorvevia.massiveoffer.presentation.ui.store.RecommendActivity
import com.lorvevia.massiveoffer.presentation.ui.store.VipLevelActivity
import com.lorvevia.massiveoffer.util.rxbus.RxBus
import com.lorvevia.massiveoffer.util.storage.SPUtil
import com.lorvevia.massiveoffer.util.ui.ImgLoaderUtils
import com.lorvevia.massiveoffer.util.ui.ToastUtils
import com.lorvevia.massiveoffer.util.ui.widgets.NiceImageView
import com.lorvevia.massiveoffer.util.ui.widgets.popup.ContactPopWindow

import io.objectbox.Box
import io.reactivex.functions.Consumer

class MyFragment : BaseFragment<MyPresenterImpl, MyView>(), MyView {

    private lateinit var ibtnMsg: ImageButton
    private lateinit var ibtnSetting: ImageButton

    private lateinit var ivHeader: NiceImageView
    private lateinit var tvName: TextView

    private lateinit var tvTitleOrder: TextView
    private lateinit var tvUnpaid: TextView
    private lateinit var tvPaid: TextView
    private lateinit var tvWaitingReceipting: TextView
    private lateinit var tvReceipted: TextView
    private lateinit var tvRefundOrAfterSale: TextView
    private lateinit var tvTransation: TextView
    private lateinit var tvCollection: TextView
    private lateinit var tvContact: TextView
    private lateinit var tvHelp: TextView
    private lateinit var llJoin: LinearLayout
    private lateinit var tvJoin: TextView
    private lateinit var tvScan: TextView
    private lateinit var tvTitleAccount: TextView
    private lateinit var tvAccount: TextView
    private lateinit var tvTitleLevel: TextView
    private lateinit var tvLevel: TextView
    private lateinit var tvTitleOrderStore: TextView
    private lateinit var clOrderStore: ConstraintLayout
    private lateinit var tvAll: TextView
    private lateinit var tvShip: TextView
    private lateinit var tvWaitingReceiptingStore: TextView
    private lateinit var tvReceiptedStore: TextView
    private lateinit var tvRefundOrAfterSaleStore: TextView
    private lateinit var llExtraStore: LinearLayout
    private lateinit var tvRecommend: TextView
    private lateinit var tvVip: TextView
    private lateinit var tvGroup: TextView
    private lateinit var tvTeacher: TextView

    private var unreadCommon: Int = 0
    private var unreadFinance: Int = 0
    private val box: Box<AccountEntity> = BaseApplication.boxStore.boxFor(AccountEntity::class.java)

    override fun initPresenter(): MyPresenterImpl = MyPresenterImpl()

    override fun getContentView(): Int {
        return R.layout.fragment_my
    }

    override fun initView() {
        ibtnMsg = find(R.id.ibtn_message)
        ibtnMsg.setOnClickListener(this)
        ibtnSetting = find(R.id.ibtn_setting)
        ibtnSetting.setOnClickListener(this)
        initNormal()
        initStore()
    }

    private fun initNormal() {
        ivHeader = find(R.id.niv_header)
        ivHeader.setOnClickListener(this)
        tvName = find(com.lorvevia.massiveoffer.R.id.tv_user_name)
        tvTitleOrder = find(R.id.tv_title_order)
        tvTitleOrder.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                startActivity(
                    Intent(mActivity, OrderListActivity::class.java)
                        .putExtra("type", 0)
                )
            }
        })
        tvUnpaid = find(R.id.tv_order_unpaid)
        tvUnpaid.setOnClickListener(this)
        tvPaid = find(R.id.tv_order_paid)
        tvPaid.setOnClickListener(this)
        tvWaitingReceipting = find(R.id.tv_order_waiting_receipting)
        tvWaitingReceipting.setOnClickListener(this)
        tvReceipted = find(R.id.tv_order_receipted)
        tvReceipted.setOnClickListener(this)
        tvRefundOrAfterSale = find(R.id.tv_order_refund_or_after_sale)
        tvRefundOrAfterSale.setOnClickListener(this)

        tvTransation = find(R.id.tv_tab_transaction)

        tvCollection = find(R.id.tv_tab_collection)
        tvCollection.setOnClickListener(this)
        tvContact = find(R.id.tv_tab_contact)
        tvContact.setOnClickListener(this)
        tvHelp = find(R.id.tv_tab_help)
        tvHelp.setOnClickListener(this)

        llJoin = find(R.id.ll_join)
        tvJoin = find(R.id.tv_tab_join)
        tvJoin.setOnClickListener(this)
        tvScan = find(R.id.tv_tab_scan)
        tvScan.setOnClickListener(this)
    }

    private fun initStore() {
        tvTitleAccount = find(R.id.tv_title_account)
        tvAccount = find(R.id.tv_account)
        tvTitleLevel = find(R.id.tv_title_level)
        tvLevel = find(R.id.tv_agent_level)

        tvTitleOrderStore = find(R.id.tv_title_order_store)
        tvTitleOrderStore.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                startActivity(
                    Intent(mActivity, OrderListStoreActivity::class.java)
                        .putExtra("type", 0)
                )
            }
        })

        clOrderStore = find(R.id.cl_order_store)
        tvAll = find(R.id.tv_order_all)
        tvAll.setOnClickListener(this)
        tvShip = find(R.id.tv_order_waiting_shipping)
        tvShip.setOnClickListener(this)
        tvWaitingReceiptingStore = find(R.id.tv_order_waiting_receipting_store)
        tvWaitingReceiptingStore.setOnClickListener(this)
        tvReceiptedStore = find(R.id.tv_order_receipted_store)
        tvReceiptedStore.setOnClickListener(this)
        tvRefundOrAfterSaleStore = find(R.id.tv_order_refund_or_after_sale_store)
        tvRefundOrAfterSaleStore.setOnClickListener(this)

        llExtraStore = find(R.id.ll_extra_store)
        tvRecommend = find(R.id.tv_tab_recommend)
        tvRecommend.setOnClickListener(this)
        tvVip = find(R.id.tv_tab_vip)
        tvVip.setOnClickListener(this)
        tvGroup = find(R.id.tv_tab_group)
        tvGroup.setOnClickListener(this)
        tvTeacher = find(R.id.tv_tab_teacher)
        tvTeacher.setOnClickListener(this)
    }

    override fun initData() {
        presenter!!.msgUnreadCount(1)
        presenter!!.msgUnreadCount(2)
        var userId: Long = SPUtil.get("account_id", 0L) as Long
        val accountEntity = box.get(userId)

        val userInfo = accountEntity.userInfo.target

        Log.d(
            "TAG",
            "MyFragment initData userRole = ${accountEntity.userRole}, isRecommend = ${accountEntity.isRecommend}"
        )

        when (accountEntity.userRole) {
            1 -> {
                toNormal(accountEntity.isRecommend == 1)
            }
            else -> {
                toStore(accountEntity.userRole, accountEntity.phone)
            }
        }

        ImgLoaderUtils.displayImage(userInfo.headerImg, ivHeader)

        if (userInfo.nickname.isNotEmpty()) {
            tvName.text = userInfo.nickname
        }

        // 4000: refresh the unread message counts
        RxBus.getInstance().toObservable<Unit>(
            this@MyFragment,
            4000,
            Unit::class.java,
            object : Consumer<Unit> {

                override fun accept(t: Unit?) {
                    presenter!!.msgUnreadCount(1)
                    presenter!!.msgUnreadCount(2)
                }
            })

        // 3000: user info changed
        RxBus.getInstance().toObservable<UserInfoEntity>(
            this@MyFragment,
            3000,
            UserInfoEntity::class.java,
            object : Consumer<UserInfoEntity> {
                override fun accept(t: UserInfoEntity) {
                    Log.d("TAG", "Consumer NEED_REFRESH_USER $t")
                    ImgLoaderUtils.displayImage(t.headerImg, ivHeader)

                    if (t.nickname.isNotEmpty()) {
                        tvName.text = t.nickname
                    }
                }
            })
        // 3002: user role changed
        RxBus.getInstance().toObservable<Unit>(
            this@MyFragment, 3002, Unit::class.java,
            object : Consumer<Unit> {

                override fun accept(t: Unit?) {
                    Log.d("TAG", "consume NEED_REFRESH_ROLE ")
                    presenter!!.getUserInfo()
                }
            })

        presenter!!.getUserInfo()
    }

    private fun toNormal(isRecommend: Boolean) {
        clOrderStore.visibility = View.GONE
        llExtraStore.visibility = View.GONE

        llJoin.visibility = View.VISIBLE

        tvTransation.text = "收益明细"
        tvTransation.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                startActivity(
                    Intent(mActivity, IncomeDetailsActivity::class.java)
                )
            }
        })

        if (isRecommend) {
            tvScan.visibility = View.GONE
            tvJoin.visibility = View.VISIBLE
        } else {
            tvJoin.visibility = View.GONE
            tvScan.visibility = View.VISIBLE
        }

        tvTitleAccount.visibility = View.GONE
        tvAccount.visibility = View.GONE
        tvTitleLevel.visibility = View.GONE
        tvLevel.visibility = View.GONE
    }

    private fun toStore(role: Int, phone: String) {
        clOrderStore.visibility = View.VISIBLE
        llExtraStore.visibility = View.VISIBLE

        llJoin.visibility = View.GONE

        tvTransation.text = "我的钱包"
        tvTransation.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                startActivity(
                    Intent(mActivity, MyWalletActivity::class.java)
                )
            }
        })
        tvTitleAccount.visibility = View.VISIBLE
        tvAccount.visibility = View.VISIBLE
        tvAccount.text = phone
        tvTitleLevel.visibility = View.VISIBLE
        tvLevel.visibility = View.VISIBLE

        when (role) {
            1 -> {
                tvLevel.text = "普通用户"
            }
            2 -> {
                tvLevel.text = "店主"
            }
            3 -> {
                tvLevel.text = "经销商"
            }
            4 -> {
                tvLevel.text = "普通合伙人"
            }
            5 -> {
                tvLevel.text = "空降合伙人"
            }
        }
    }

    override fun getUserInfo(details: LoginResult) {

        val accountEntity = box.get(SPUtil.get("account_id", 0L) as Long)
        BaseApplication.setUserRole(accountEntity.userRole)

        when (accountEntity.userRole) {
            1 -> {
                toNormal(accountEntity.isRecommend == 1)
            }
            else -> {
                toStore(accountEntity.userRole, accountEntity.phone)
            }
        }
    }

    override fun msgUnreadCount(type: Int, count: Int) {
        when (type) {
            1 -> {
                unreadCommon = count
            }
            2 -> {
                unreadFinance = count
            }
        }
        if (unreadCommon + unreadFinance > 0) {
            ibtnMsg.setImageResource(R.mipmap.xiaoxi2)
        } else {
            ibtnMsg.setImageResource(R.mipmap.xiaoxi1)
        }
    }

    override fun isInitData(): Boolean {
        return true
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ibtn_message -> {
                ibtnMsg.setImageResource(R.mipmap.xiaoxi1)
                startActivity(Intent(mActivity, MyMessageActivity::class.java))
            }
            R.id.ibtn_setting -> {
                startActivity(Intent(mActivity, SettingActivity::class.java))
            }
            R.id.niv_header -> {
                startActivity(Intent(mActivity, UserInfoActivity::class.java))
            }

            R.id.tv_order_unpaid -> {
                startActivity(
                    Intent(mActivity, OrderListActivity::class.java)
                        .putExtra("type", 1)
                )
            }
            R.id.tv_order_paid -> {
                startActivity(
                    Intent(mActivity, OrderListActivity::class.java)
                        .putExtra("type", 2)
                )
            }
            R.id.tv_order_waiting_receipting -> {
                startActivity(
                    Intent(mActivity, OrderListActivity::class.java)
                        .putExtra("type", 3)
                )
            }
            R.id.tv_order_receipted -> {
                startActivity(
                    Intent(mActivity, OrderListActivity::class.java)
                        .putExtra("type", 4)
                )
            }
            R.id.tv_order_refund_or_after_sale -> {
                startActivity(
                    Intent(mActivity, OrderListActivity::class.java)
                        .putExtra("type", 5)
                )
            }
            R.id.tv_tab_collection -> {
                startActivity(Intent(mActivity, MyCollectionActivity::class.java))
            }
            R.id.tv_tab_contact -> {
                val popWindow = ContactPopWindow(mActivity)
                popWindow.onActionContact = {
                    startActivity(
                        Intent(
                            Intent.ACTION_DIAL,
                            Uri.parse("tel:" + Config.SERVICE_TELEPHONE)
                        )
                    )
                }
                popWindow.onActionFeedBack = {
                    startActivity(Intent(mActivity, FeedBackActivity::class.java))
                }
                popWindow.onActionWechat = {
                    val cm = mActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    cm.setPrimaryClip(ClipData.newPlainText("simple txt", it))
                    ToastUtils.showToastShort("已复制")
                }
                popWindow.showAtLocation(tvContact, Gravity.CENTER, 0, 0)
            }
            R.id.tv_tab_help -> {
                startActivity(Intent(mActivity, HelpCenterActivity::class.java))
            }
            R.id.tv_tab_join -> {
                startActivityForResult(Intent(mActivity, JoinUsActivity::class.java), 1)
            }
            R.id.tv_tab_scan -> {
                startActivity(
                    Intent(mActivity, InviteCodeActivity::class.java)
                        .putExtra("need_post", true)
                )
            }
            R.id.tv_order_all -> {
                startActivity(
                    Intent(mActivity, OrderListStoreActivity::class.java)
                        .putExtra("type", 0)
                )
            }
            R.id.tv_order_waiting_shipping -> {
                startActivity(
                    Intent(mActivity, OrderListStoreActivity::class.java)
                        .putExtra("type", 1)
                )
            }
            R.id.tv_order_waiting_receipting_store -> {
                startActivity(
                    Intent(mActivity, OrderListStoreActivity::class.java)
                        .putExtra("type", 2)
                )
            }
            R.id.tv_order_receipted_store -> {
                startActivity(
                    Intent(mActivity, OrderListStoreActivity::class.java)
                        .putExtra("type", 3)
                )
            }
            R.id.tv_order_refund_or_after_sale_store -> {
                startActivity(
                    Intent(mActivity, OrderListStoreActivity::class.java)
                        .putExtra("type", 4)
                )
            }
            R.id.tv_tab_recommend -> {
                startActivity(Intent(mActivity, RecommendActivity::class.java))
            }
            R.id.tv_tab_vip -> {
                startActivity(Intent(mActivity, VipLevelActivity::class.java))
            }
            R.id.tv_tab_group -> {
                startActivity(Intent(mActivity, MyGroupActivity::class.java))
            }
            R.id.tv_tab_teacher -> {
                startActivity(Intent(mActivity, MinionActiveActivity::class.java))
            }
        }
    }

    override fun onDestroy() {
        RxBus.getInstance().unregister(this)
        super.onDestroy()
    }
}
