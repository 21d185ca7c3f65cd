/*
 * Shows a list of ActiveListItemResult entries in a NestedListView and lets the user act on each
 * one. The presenter loads the list, and its activeList callback refills mList, the same list the
 * adapter reads. Tapping an item's action passes that item to the presenter's joinClass. The
 * joinClass callback then asks for the list again, so the screen reloads after each join. The menu
 * adds an item that opens TeacherQrCodeActivity.
 */
package com.lorvevia.massiveoffer.presentation.ui.store

import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.os.Bundle
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.network.result.ActiveListItemResult
import com.lorvevia.massiveoffer.presentation.base.BaseActivity
import com.lorvevia.massiveoffer.presentation.mvp.store.presenter.MinionActivePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.store.view.MinionActiveView
import com.lorvevia.massiveoffer.presentation.ui.store.adapter.MinionActiveAdapter
import com.lorvevia.massiveoffer.util.ui.widgets.NestedListView

class MinionActiveActivity: BaseActivity<MinionActivePresenterImpl, MinionActiveView>(),MinionActiveView {

    private lateinit var lvList: NestedListView

    /**
     * Starts with one empty entry, so the adapter has a row before the first load, the same entry
     * activeList puts back.
     */
    private val mList = arrayListOf(ActiveListItemResult())
    private lateinit var mAdapter: MinionActiveAdapter

    override fun initPresenter(): MinionActivePresenterImpl {
        return MinionActivePresenterImpl()
    }

    override fun isSetStatusColor(): Boolean {
        return false
    }

    override fun initView(savedInstanceState: Bundle) {
        setTitle("直招店主列表")
        setToolbarInMenu()
        initListView()
    }
    private fun initListView(){
        lvList = find(R.id.lv_list)
        mAdapter = MinionActiveAdapter(mActivity,mList)
        mAdapter.onActionViewDetails = {
            presenter!!.joinClass(it)
        }
        lvList.adapter = mAdapter
    }
    override fun initData(savedInstanceState: Bundle) {
        presenter!!.activeList()
    }

    /**
     * Relies on mAdapter having been set in initListView; because it is lateinit, a call before
     * that throws.
     */
    override fun activeList(list: List<ActiveListItemResult>) {
        mList.clear()
        // keep the leading empty entry ahead of the loaded items
        mList.add(ActiveListItemResult())
        mList.addAll(list)
        mAdapter.notifyDataSetChanged()
    }
    override fun joinClass() {
        presenter!!.activeList()
    }
    override fun getContentView() = R.layout.activity_minions

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_teacher, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The super call runs for every item, the QR code one included, and its result is
        // returned.
        if (item.itemId == R.id.menu_qrcode) startActivity(Intent(mActivity, TeacherQrCodeActivity::class.java))
        return super.onOptionsItemSelected(item)
    }
}
