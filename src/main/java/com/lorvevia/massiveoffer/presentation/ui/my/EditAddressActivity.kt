/*
 * Lets the user create a new address or change an existing one, depending on the "is_new_address"
 * intent extra. initView binds the views and wires up the region picker. initData fills the form
 * from the "address_details" extra in edit mode. The save click builds an EditAddressBean from the
 * form and passes it to the presenter's addAddress or editAddress. The region strings and isChosen
 * are shared by the picker, the default toggle and the save path, and either presenter callback
 * sets result code 1 and closes the screen.
 */
package com.lorvevia.massiveoffer.presentation.ui.my

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.local.input.EditAddressBean
import com.lorvevia.massiveoffer.data.network.result.AddressResult
import com.lorvevia.massiveoffer.data.network.result.RegionResult
import com.lorvevia.massiveoffer.presentation.base.BaseActivity
import com.lorvevia.massiveoffer.presentation.mvp.my.presenter.EditAddressPresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.my.view.EditAddressView
import com.lorvevia.massiveoffer.util.ui.AddressUtil
import com.lorvevia.massiveoffer.util.ui.widgets.popup.AddressSelectDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EditAddressActivity : BaseActivity<EditAddressPresenterImpl, EditAddressView>(),
    EditAddressView, View.OnClickListener {
    /**
     * True in new-address mode. It decides the title, whether the default toggle is shown, whether
     * address is loaded and which presenter call the save click makes.
     */
    private var newAddress: Boolean = false
    private lateinit var etName:EditText
    private lateinit var etPhone:EditText
    private lateinit var tvAddress:TextView
    private lateinit var etAddressDetail:EditText
    private lateinit var tvChoose:TextView
    /**
     * Only initialised by initData in edit mode; the save click reads address.address_id only on
     * its edit branch, so new-address mode never touches it.
     */
    private lateinit var address:AddressResult
    private lateinit var tvSave:TextView

    /**
     * These are set when the region picker is confirmed, or from the address being edited.
     */
    var province = ""
    var city = ""
    var area = ""

    override fun initPresenter(): EditAddressPresenterImpl {
        return EditAddressPresenterImpl()
    }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle) {

        // A missing extra counts as false, so the screen opens in edit mode and initData then
        // requires an "address_details" extra.
        newAddress = intent.getBooleanExtra("is_new_address",false)
        if (newAddress) {
            setTitle(R.string.new_address)
        } else {
            setTitle(R.string.edit_address)
        }
        etName = findViewById(R.id.et_name)
        etPhone = findViewById(R.id.et_phone)
        tvAddress = findViewById(R.id.tv_address)
        tvAddress.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Region data is loaded off the main thread, the picker dialog is shown on it
                GlobalScope.launch(regionJob + Dispatchers.IO) {
                    var list = AddressUtil.getAddressDetailList(mActivity)
                    val addresses= AddressSelectDialog.tranform(list)
                    // Creating the dialog and updating tvAddress inside onActionConfirm must
                    // happen on the main thread, so the switch comes before the picker is built.
                    withContext(Dispatchers.Main) {
                        val addressSelectDialog = AddressSelectDialog(mActivity)
                        addressSelectDialog.onActionConfirm = {
                                p, c, a ->
                            province = p.name
                            city = c.name
                            area = a.name
                            tvAddress.text = province + city + area
                        }
                        addressSelectDialog.initData(addresses)
                        var dialog = addressSelectDialog.createDialog()
                        dialog.show()
                    }
                }
            }
        })
        etAddressDetail = findViewById(R.id.et_address_details)
        tvChoose = findViewById(R.id.tv_choose)
        tvChoose.setOnClickListener(this)
        tvSave = findViewById(R.id.tv_save)
        tvSave.setOnClickListener(this)
    }

    override fun getContentView(): Int {
        return R.layout.activity_edit_address
    }

    /**
     * Reads newAddress, so it relies on initView having run first.
     */
    override fun initData(savedInstanceState: Bundle) {
        if (newAddress) {
            // With the toggle hidden, isChosen stays false, so a new address is always saved with
            // the default flag 2.
            tvChoose.visibility = View.INVISIBLE
        } else {
            // The cast throws if the extra is missing or is not an AddressResult.
            address = intent.getSerializableExtra("address_details") as AddressResult
            etName.setText(address.name)
            etPhone.setText(address.phone)

            tvAddress.text = "${address.province}${address.city}${address.area}"
            province = address.province
            city = address.city
            area = address.area
            // An is_default of 1 starts the toggle checked; any other value leaves it unchecked,
            // and no drawable is set here in that case.
            isChosen = address.is_default == 1
            if (isChosen) {
                tvChoose.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.mipmap.gou2), null, null, null)
            }
            etAddressDetail.setText(address.address)

        }
    }

    override fun isSetStatusColor(): Boolean {
        return false
    }

    /**
     * Sets result code 1 for the launching screen and closes; editAddress does the same.
     */
    override fun addAddress() {
        setResult(1)
        finish()
    }

    override fun editAddress() {
        setResult(1)
        finish()
    }

    override fun getRegions(list: List<RegionResult>) {

    }

    override fun onClick(v: View) {
        when(v.id) {
            R.id.tv_choose-> {
                // The toggle starts from the address being edited. gou2 marks the checked state and gou1
                // the unchecked one.
                isChosen = !isChosen
                if (isChosen) {
                    tvChoose.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.mipmap.gou2), null, null, null)
                } else {
                    tvChoose.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.mipmap.gou1), null, null, null)
                }
            }
            R.id.tv_save-> {
                if (newAddress) {
                    // The combined text joins province, city, area and detail, so "X", "Y", "Z"
                    // and "Room 1" give "XYZRoom 1". If the picker was never confirmed, the region
                    // parts are empty and only the detail remains. The default flag is 1 when
                    // isChosen is set and 2 otherwise.
                    presenter!!.addAddress(EditAddressBean(
                        0,
                        0,
                        province,
                        0,
                        city,
                        0,
                        area,
                        etAddressDetail.text.toString(),
                        "$province$city$area${etAddressDetail.text}",
                        if (isChosen) 1 else 2,
                        etName.text.toString(),
                        etPhone.text.toString()
                    ))
                } else {
                    // Builds the same bean as the add branch, except the first value carries the
                    // edited address's id. Regions that were not re-picked keep the values
                    // initData copied from address.
                    presenter!!.editAddress(EditAddressBean(
                        address.address_id,
                        0,
                        province,
                        0,
                        city,
                        0,
                        area,
                        etAddressDetail.text.toString(),
                        "$province$city$area${etAddressDetail.text}",
                        if (isChosen) 1 else 2,
                        etName.text.toString(),
                        etPhone.text.toString()
                    ))
                }
            }
        }
    }

    /**
     * Read and written by initData and the toggle click. It is false until an edited address has
     * is_default 1 or the toggle is clicked.
     */
    private var isChosen = false

    /**
     * Parent job for the region-loading coroutines. As a SupervisorJob, a failing load does not
     * cancel the other loads.
     */
    private val regionJob = SupervisorJob()

    override fun onDestroy() {
        // Cancels any region load still running, so the picker is not shown for a destroyed
        // activity. Cancellation takes effect at a suspension point such as the withContext
        // switch.
        regionJob.cancel()
        super.onDestroy()
    }
}
