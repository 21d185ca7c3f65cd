/*
 * Shows the signed-in account's profile and role on the store screen and routes its taps to other
 * screens. initView binds the lateinit views and registers the fragment as click listener, so it
 * must run before initData, which writes into those views. initData reads the stored account id
 * from SPUtil and loads that AccountEntity from the ObjectBox box. It then fills the avatar,
 * nickname and phone from the account's linked user info, and the role label from the account
 * itself. onClick maps each tapped view id to an activity start, passing a numeric type to the
 * order list for the five order entries.
 */
package com.lorvevia.massiveoffer.presentation.ui.store

import android.content.Intent
import android.view.View
import android.widget.TextView

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.local.source.AccountEntity
import com.lorvevia.massiveoffer.presentation.base.BaseApplication
import com.lorvevia.massiveoffer.presentation.base.BaseFragment
import com.lorvevia.massiveoffer.presentation.mvp.store.presenter.StorePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.store.view.StoreView
import com.lorvevia.massiveoffer.presentation.ui.my.UserInfoActivity
import com.lorvevia.massiveoffer.presentation.ui.order.OrderListStoreActivity
import com.lorvevia.massiveoffer.util.storage.SPUtil
import com.lorvevia.massiveoffer.util.ui.ImgLoaderUtils
import com.lorvevia.massiveoffer.util.ui.widgets.NiceImageView

import io.objectbox.Box

//店铺
class StoreFragment : BaseFragment<StorePresenterImpl, StoreView>(), StoreView {
    /**
     * Opened when the fragment is constructed, so BaseApplication.boxStore must already be set up
     * by then.
     */
    private val box: Box<AccountEntity> = BaseApplication.boxStore.boxFor(AccountEntity::class.java)
    private lateinit var ivHeader: NiceImageView
    private lateinit var tvName: TextView
    private lateinit var tvAccount: TextView
    private lateinit var tvLevel: TextView
    private lateinit var tvAll: TextView
    private lateinit var tvShip: TextView
    private lateinit var tvWaitingReceipting: TextView
    private lateinit var tvReceipted: TextView
    private lateinit var tvRefundOrAfterSale: TextView
    private lateinit var tvRecommend: TextView
    private lateinit var tvVip: TextView
    private lateinit var tvGroup: TextView
    private lateinit var tvTeacher: TextView

    override fun initPresenter(): StorePresenterImpl = StorePresenterImpl()

    override fun getContentView(): Int = R.layout.fragment_store

    /**
     * Only the header, the five order entries and the four tab entries get this fragment as click
     * listener; the name, account and level views are display only, so onClick never sees their
     * ids.
     */
    override fun initView() {
        ivHeader = find(R.id.niv_header)
        ivHeader.setOnClickListener(this)

        tvName = find(com.lorvevia.massiveoffer.R.id.tv_user_name)
        tvAccount = find(R.id.tv_account)
        tvLevel = find(R.id.tv_agent_level)

        tvAll = find(R.id.tv_order_all)
        tvAll.setOnClickListener(this)
        tvShip = find(R.id.tv_order_waiting_shipping)
        tvShip.setOnClickListener(this)
        tvWaitingReceipting = find(R.id.tv_order_waiting_receipting)
        tvWaitingReceipting.setOnClickListener(this)
        tvReceipted = find(R.id.tv_order_receipted)
        tvReceipted.setOnClickListener(this)
        tvRefundOrAfterSale = find(R.id.tv_order_refund_or_after_sale)
        tvRefundOrAfterSale.setOnClickListener(this)

        tvRecommend = find(R.id.tv_tab_recommend)
        tvRecommend.setOnClickListener(this)
        tvVip = find(R.id.tv_tab_vip)
        tvVip.setOnClickListener(this)
        tvGroup = find(R.id.tv_tab_group)
        tvGroup.setOnClickListener(this)
        tvTeacher = find(R.id.tv_tab_teacher)
        tvTeacher.setOnClickListener(this)

    }

    override fun isInitData(): Boolean = true

    override fun initData() {
        // The value is cast straight to Long, so the stored entry must be a Long; when the key is
        // absent, the default 0L is used as the id.
        val myAccountId = SPUtil.get("account_id", 0L) as Long
        // Declaring the result as non-null means a missing record for this id fails here with an
        // exception rather than at a later use.
        val userEntity: AccountEntity = box.get(myAccountId)
        // Avatar, nickname and phone come from the user info linked to the account, while only the
        // role is read from the account itself.
        val profile = userEntity.userInfo.target
        ImgLoaderUtils.displayImage(profile.headerImg, ivHeader)
        tvName.text = profile.nickname
        tvAccount.text = profile.phone
        // Role codes 1 to 5 each pick a fixed label. Any other code sets nothing, so the level
        // view keeps whatever text it already had.
        when (userEntity.userRole) {
            1 -> tvLevel.text = "普通用户"
            2 -> tvLevel.text = "店主"
            3 -> tvLevel.text = "经销商"
            4 -> tvLevel.text = "普通合伙人"
            5 -> tvLevel.text = "空降合伙人"
        }
    }

    override fun onClick(v: View) {
        // All five order entries open OrderListStoreActivity and differ only in the type extra,
        // numbered 0 to 4 in the order of the cases below. For example, waiting shipping sends 1
        // and refund or after-sale sends 4.
        when (v.id) {
            R.id.tv_order_all -> {
                startActivity(
                        Intent(mActivity,OrderListStoreActivity::class.java)
                                .putExtra("type",0)
                )
            }
            R.id.tv_order_waiting_shipping -> {
                startActivity(
                        Intent(mActivity,OrderListStoreActivity::class.java)
                                .putExtra("type",1)
                )
            }

            R.id.tv_order_waiting_receipting -> {
                startActivity(
                        Intent(mActivity,OrderListStoreActivity::class.java)
                                .putExtra("type",2)
                )
            }
            R.id.tv_order_receipted -> {
                startActivity(
                        Intent(mActivity,OrderListStoreActivity::class.java)
                                .putExtra("type",3)
                )
            }
            R.id.tv_order_refund_or_after_sale -> {
                startActivity(
                        Intent(mActivity,OrderListStoreActivity::class.java)
                                .putExtra("type",4)
                )
            }
            // The header image and the four tab entries each open their own screen with no extras.
            R.id.niv_header -> {
                startActivity(Intent(mActivity, UserInfoActivity::class.java))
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

    override fun showName(name: String) {

    }

    override fun toUserInfo() {

    }

    override fun toOrder(type: Int) {

    }

}
