/*
 * Shows a vertical list of zone items and a toolbar menu with share and cart actions. initData
 * asks the presenter for zones, and the presenter answers through chosenZone. chosenZone unwraps
 * each OutputData into zoneDatas. zoneDatas is the same list the adapter reads, so one notify
 * redraws the screen.
 */
package com.lorvevia.massiveoffer.presentation.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.local.output.DataExtra
import com.lorvevia.massiveoffer.data.local.output.OutputData
import com.lorvevia.massiveoffer.data.local.output.ZoneData
import com.lorvevia.massiveoffer.presentation.base.BaseActivity
import com.lorvevia.massiveoffer.presentation.mvp.main.presenter.ZoneListPresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.main.view.ZoneListView
import com.lorvevia.massiveoffer.presentation.ui.main.adapter.ZoneDataAdapter
import com.lorvevia.massiveoffer.presentation.ui.shoppingcart.ShoppingCartEditActivity
import com.lorvevia.massiveoffer.util.ui.widgets.popup.SharePopupWindow

/**
 * @desc 精选专场界面
 */
class ZoneListActivity : BaseActivity<ZoneListPresenterImpl, ZoneListView>(), ZoneListView {
    override fun initPresenter(): ZoneListPresenterImpl {
        return ZoneListPresenterImpl()
    }

    /**
     * 精选专场的数据
     */
    private val zoneDatas : ArrayList<ZoneData>
    /**
     * 精选专场-内容Adapter
     */
    private val zoneAdapter: ZoneDataAdapter
    /**
     * 精选专场-内容容器
     */
    private lateinit var rvZone : RecyclerView


    /**
     * The adapter receives this exact ArrayList instance, so chosenZone must refill it in place
     * for new rows to appear.
     */
    init {
        zoneDatas=ArrayList()
        zoneAdapter= ZoneDataAdapter(zoneDatas)
    }

    /**
     * 初始化应用栏里面的数据
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_zone,menu)
        // Returning true is what makes the inflated menu visible.
        return true
    }

    override fun getContentView(): Int {
        return R.layout.activity_zone_list
    }

    /**
     * 子View点击事件，特指应用栏里面的事件
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when(item.itemId){
            R.id.menu_share->{
                var share=SharePopupWindow(mActivity)
                share.onActionShareFriends = {  }
                share.onActionShareGroup = {  }
                // The popup is centred on rvZone with no offset; rvZone is lateinit, so tapping
                // share before initZoneView has run throws UninitializedPropertyAccessException.
                share.showAtLocation(rvZone,Gravity.CENTER,0,0)
            }
            R.id.menu_to_shopping_cart->{
                // 到购物车界面
                startActivity(Intent(mActivity, ShoppingCartEditActivity::class.java))
            }
        }
        // Every item id, matched or not, is reported as handled.
        return true
    }

    override fun isSetStatusColor(): Boolean {
        return false
    }

    override fun initData(savedInstanceState: Bundle) {
        // The result is not returned here; it comes back through chosenZone. The !! throws if no
        // presenter has been set.
        presenter!!.chosenZone()
    }

    override fun initView(savedInstanceState: Bundle) {
        setToolbarInMenu()
        setOnMenuItemClickListener(this)
        setNavigationIconClickListener { finish() }

        setTitle("精选专场，好物集合")

        // 初始化精选专场界面
        initZoneView()
    }

    private fun initZoneView(){
        rvZone=find(R.id.rv_zone)
        var manager=LinearLayoutManager(mActivity,RecyclerView.VERTICAL,false)
        rvZone.layoutManager=manager
        rvZone.adapter=zoneAdapter
    }

    /**
     * Old rows are cleared first, then each wrapper's show value is copied in order, dropping its
     * extra part. An empty list leaves the screen empty.
     */
    override fun chosenZone(list: List<OutputData<ZoneData, DataExtra>>) {
        zoneDatas.clear()
        for (data in list) {
            zoneDatas.add(data.show)
        }
        zoneAdapter.notifyDataSetChanged()
    }
}
