/*
 * Lists the user's saved addresses and lets them add, edit, delete or mark one, or pick one to
 * return when the screen is opened to choose. Rows live in mList, the same list the adapter was
 * built with, so getAddressList refills it in place and then notifies the adapter. Changes go one
 * of two ways. Edits and deletes go through the presenter, whose editAddress callback reloads the
 * list. Adding and editing open EditAddressActivity with request code 1, and a result code of 1
 * from it reloads the list.
 */
package com.lorvevia.massiveoffer.presentation.ui.my

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ListView
import android.widget.TextView

import com.lorvevia.massiveoffer.Config
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.local.input.EditAddressBean
import com.lorvevia.massiveoffer.data.network.result.AddressResult
import com.lorvevia.massiveoffer.presentation.base.BaseActivity
import com.lorvevia.massiveoffer.presentation.mvp.my.presenter.AddressManagePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.my.view.AddressManageView
import com.lorvevia.massiveoffer.presentation.ui.my.adapter.AddressManageAdapter

import java.util.ArrayList

class AddressManageActivity : BaseActivity<AddressManagePresenterImpl, AddressManageView>(),AddressManageView{

    private lateinit var tvAddAddress: TextView

    private lateinit var lvList:ListView

    private lateinit var mList: MutableList<AddressResult>

    private lateinit var mAdapter:AddressManageAdapter

    override fun initPresenter(): AddressManagePresenterImpl {
        return AddressManagePresenterImpl()
    }

    override fun initView(savedInstanceState: Bundle) {
        setTitle(R.string.address_manage)
        tvAddAddress = find(R.id.tv_add_address)
        tvAddAddress.setOnClickListener {
            // Request code 1 is the one onActivityResult matches; is_new_address is set to true
            // for the add button.
            startActivityForResult(Intent(mActivity, EditAddressActivity::class.java).putExtra("is_new_address", true), 1)
        }
        initListView()
    }

    private fun initListView() {
        lvList = find(R.id.lv_list)
        mList = ArrayList<AddressResult>()
        mAdapter = AddressManageAdapter(mActivity, mList)
        mAdapter.setOnSelectAction {
            // Copies the row's fields into an EditAddressBean, with the literal 1 placed between
            // full_address and name, and submits it as an edit; the list reloads in the
            // editAddress callback.
            var address = EditAddressBean(it.address_id,
                it.province_id,it.province,
                it.city_id,it.city,
                it.area_id,it.area,
                it.address, it.full_address,
                1, it.name, it.phone)
            presenter!!.editAddress(address)
        }
        mAdapter.setOnEditAction {
            // Opens the editor with is_new_address false and the tapped row as address_details,
            // under the same request code 1 as adding.
            startActivityForResult(Intent(mActivity, EditAddressActivity::class.java).putExtra("is_new_address", false).putExtra("address_details",it), 1)
        }
        mAdapter.setOnDeleteAction {
            presenter!!.deleteAddress(it)
        }
        lvList.adapter = mAdapter
    }

    override fun initData(savedInstanceState: Bundle) {
        // Only when opened with for_choosing does tapping a row return it, with result code
        // CHOOSE_ADDRESS, and close the screen. Otherwise a row tap sets no result.
        if (intent.getBooleanExtra("for_choosing",false)) {
            mAdapter.onActionItemClick = {
                setResult(Config.CHOOSE_ADDRESS, Intent().putExtra("address_details",it))
                finish()
            }
        }
        // Initial load; the rows arrive later through getAddressList.
        presenter!!.getAddressList()
    }

    /**
     * Presenter callback after an edit; it reloads the whole list instead of patching the one row.
     */
    override fun editAddress() {
        presenter!!.getAddressList()
    }

    /**
     * Handles the same add action as the listener set in initView; any other view id is ignored.
     */
    override fun onClick(v: View) {
        when(v.id){
            R.id.tv_add_address -> {
                startActivityForResult(Intent(mActivity, EditAddressActivity::class.java).putExtra("is_new_address", true), 1)
            }else -> {}
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Both codes must be 1, so a cancelled editor or any other result code leaves the list
        // unchanged.
        if (requestCode == 1 && 1 == resultCode) {
            presenter!!.getAddressList()
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_address_manage
    }

    override fun getAddressList(list: List<AddressResult>) {
        // Clearing and refilling keeps the adapter's list object, so notifyDataSetChanged shows
        // the new rows; an empty result empties the list view.
        mList.clear()
        mList.addAll(list)
        mAdapter.notifyDataSetChanged()
    }

    override fun isSetStatusColor(): Boolean {
        return false
    }
}
