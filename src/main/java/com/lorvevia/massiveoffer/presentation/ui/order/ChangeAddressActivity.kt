/*
 * Shows a list of addresses in which exactly one row is marked as selected, and a confirm button
 * that opens EditAddressActivity to enter a new address. Selection is kept in mList as 1 for the
 * chosen row and 0 for the rest. ChangeAddressAdapter reads that same list, so a tap changes the
 * list in place and then asks the adapter to redraw. The presenter and initData add nothing to
 * this flow.
 */
package com.lorvevia.massiveoffer.presentation.ui.order

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.presentation.base.BaseActivity
import com.lorvevia.massiveoffer.presentation.mvp.order.presenter.ChangeAddressPresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.order.view.ChangeAddressView
import com.lorvevia.massiveoffer.presentation.ui.my.EditAddressActivity
import com.lorvevia.massiveoffer.presentation.ui.order.adapter.ChangeAddressAdapter

class ChangeAddressActivity : BaseActivity<ChangeAddressPresenterImpl, ChangeAddressView>(), ChangeAddressView {



    override fun getContentView(): Int {
        return R.layout.activity_change_address;
    }

    override fun isSetStatusColor(): Boolean {
        return  true
    }
    private lateinit  var tvConfirm  :TextView
    override fun initView(savedInstanceState: Bundle) {

        setTitle(R.string.change_address)

        tvConfirm = find(com.lorvevia.massiveoffer.R.id.tv_confirm)
        // The activity is itself the click listener, so taps reach onClick below.
        tvConfirm.setOnClickListener(this)

        initListView();
    }

    private lateinit   var   lvList   :ListView
    /**
     * The adapter holds this exact list, so it must be changed in place and never reassigned, or
     * the adapter keeps showing the old data.
     */
    private  lateinit var mList :MutableList<Any>
    private lateinit var  mAdapter : ChangeAddressAdapter
    private  fun initListView() {
       lvList = find(R.id.lv_list)
        // 1 marks the selected address, 0 the others
        mList = arrayListOf(1,0,0,0)
        mAdapter = ChangeAddressAdapter(getMActivity(), mList)

        lvList.setOnItemClickListener(object :AdapterView.OnItemClickListener{
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

                // Every mark is cleared before the tapped one is set, so only one row ever shows
                // as selected. For example, tapping position 2 turns [1,0,0,0] into [0,0,0,0] and
                // then [0,0,1,0].
                var size =mList.size
                for (i in 0 until size){
                    mList.set(i,0)
                }

                mList.set(position,1)

                // Without this call the ListView keeps drawing the old marks.
                mAdapter.notifyDataSetChanged()
            }

        })

        lvList.setAdapter(mAdapter)
    }

    override fun initData(savedInstanceState: Bundle) {




    }

    override fun initPresenter(): ChangeAddressPresenterImpl {
        return ChangeAddressPresenterImpl()
    }
    override fun onClick(v: View) {
        var id =v.id
        when(id){
            com.lorvevia.massiveoffer.R.id.tv_confirm->{

                // The flag "is_new_address" is passed as true. No result is awaited from
                // EditAddressActivity.
                startActivity(
                        Intent(getMActivity(),
                                EditAddressActivity::class.java).putExtra(
                                "is_new_address",true))
            }
        }
    }



}
