/*
 * Lets the user pick an address, then opens the cashier screen with a fixed amount and closes
 * itself once the cashier reports success. The chosen address lives in address_details, which is
 * filled either by the presenter callback defaultAddress or by the address chooser's result. Both
 * paths hide the empty-address row and show the filled card. Confirm only proceeds once
 * address_details is set. The cashier's result posts a role-refresh event over RxBus before the
 * screen finishes.
 */
package com.lorvevia.massiveoffer.presentation.ui.my

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.lorvevia.massiveoffer.Config
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.network.result.AddressResult
import com.lorvevia.massiveoffer.presentation.base.BaseActivity
import com.lorvevia.massiveoffer.presentation.mvp.my.presenter.JoinUsPresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.my.view.JoinUsView
import com.lorvevia.massiveoffer.presentation.ui.order.PayActivity
import com.lorvevia.massiveoffer.util.rxbus.RxBus
import com.lorvevia.massiveoffer.util.ui.ToastUtils

class JoinUsActivity : BaseActivity<JoinUsPresenterImpl, JoinUsView>(), JoinUsView {
    /**
     * These card views are bound in initView, and defaultAddress and onActivityResult write into
     * them, so those callbacks throw if they run before initView.
     */
    private lateinit var tvName: TextView
    private lateinit var tvPhone: TextView
    private lateinit var tvAddress: TextView
    private lateinit var tvAddAddress: TextView
    private lateinit var tvConfirm: TextView
    private lateinit var llAddressEmpty: LinearLayout
    private lateinit var clAddressExist: ConstraintLayout


    override fun initPresenter(): JoinUsPresenterImpl {
        return JoinUsPresenterImpl()
    }

    override fun getContentView(): Int = R.layout.activity_join_us

    /**
     * Both the "add address" text and the existing-address card open the same chooser with request
     * code Config.CHOOSE_ADDRESS, so onActivityResult handles either path in one place.
     */
    override fun initView(savedInstanceState: Bundle) {
        setTitle(R.string.join_us)
        // Registers the activity itself as listener, so a tap on confirm reaches the onClick
        // override below.
        tvConfirm = find(com.lorvevia.massiveoffer.R.id.tv_confirm) as TextView
        tvConfirm.setOnClickListener(this)

        llAddressEmpty = find(com.lorvevia.massiveoffer.R.id.ll_address_empty) as LinearLayout
        tvAddAddress = find(R.id.tv_add_address) as TextView
        tvAddAddress.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                //进入地址选择
                startActivityForResult(Intent(mActivity, AddressManageActivity::class.java).putExtra("for_choosing", true), Config.CHOOSE_ADDRESS)

            }
        })
        clAddressExist = find(R.id.cl_address_exist) as ConstraintLayout
        clAddressExist.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                //进入地址选择
                startActivityForResult(Intent(mActivity, AddressManageActivity::class.java).putExtra("for_choosing", true), Config.CHOOSE_ADDRESS)

            }
        })
        tvName = find(com.lorvevia.massiveoffer.R.id.tv_user_name) as TextView
        tvPhone = find(com.lorvevia.massiveoffer.R.id.tv_phone) as TextView
        tvAddress = find(com.lorvevia.massiveoffer.R.id.tv_address) as TextView
    }

    override fun initData(savedInstanceState: Bundle) {
        // Requests an initial address from the presenter with id -1; defaultAddress is the view
        // callback that shows a non-null AddressResult.
        presenter!!.getFromAddressListById(-1)
    }

    /**
     * Holds the currently chosen address and stays null until one arrives; a later chooser result
     * replaces an earlier default one.
     */
    private var address_details: AddressResult? = null

    override fun onClick(v: View) {
        when (v.id) {
            com.lorvevia.massiveoffer.R.id.tv_confirm -> {
                // With no address, a short toast asks the user to choose one first and nothing
                // else happens.
                if (address_details == null) {
                    ToastUtils.showToastShort("请先选择地址")
                } else {
                    //进入收银台
                    startActivityForResult(
                        Intent(mActivity, PayActivity::class.java)
                            .putExtra("is_order", false)
                            .putExtra("address_id", address_details!!.address_id)
                            .putExtra("money", 499.00),
                        5000
                    )
                }
            }
        }
    }

    /**
     * A null result is ignored, which leaves the empty-address row visible and address_details
     * unchanged.
     */
    override fun defaultAddress(addressResult: AddressResult?) {
        if (null != addressResult) {
            address_details = addressResult
            llAddressEmpty.visibility = View.GONE
            clAddressExist.visibility = View.VISIBLE
            tvName.text = addressResult.name
            tvPhone.text = addressResult.phone
            tvAddress.text = addressResult.full_address
        }
    }

    override fun isSetStatusColor(): Boolean = true

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            5000 -> {
                // Only result code 5000 from the cashier posts event NEED_REFRESH_ROLE and closes
                // this screen. Any other result keeps the screen open to try again.
                if (resultCode == 5000) {
                    Log.d("TAG", "onActivityResult post NEED_REFRESH_ROLE")
                    RxBus.getInstance().post(Config.NEED_REFRESH_ROLE, Unit)
                    finish()
                }
            }

            Config.CHOOSE_ADDRESS -> {
                // The chooser must return result code Config.CHOOSE_ADDRESS, the same value as the
                // request code; a cancel or any other code keeps the current address.
                when (resultCode) {
                    Config.CHOOSE_ADDRESS -> {
                        llAddressEmpty.visibility = View.GONE
                        clAddressExist.visibility = View.VISIBLE
                        // The address arrives as a Serializable extra named address_details; data
                        // is asserted non-null, so a matching result without an Intent throws.
                        address_details = data!!.getSerializableExtra("address_details") as AddressResult
                        tvName.text = address_details!!.name
                        tvPhone.text = address_details!!.phone
                        tvAddress.text = address_details!!.full_address
                    }
                }
            }
        }
    }

}
