/*
 * Shows a two-column grid of goods passed in by the launching Intent and offers two share actions.
 * initView binds the two share buttons and builds the grid adapter over mGrids. initData then
 * fills mGrids from the Intent extra and refreshes the grid. Both buttons build the same
 * comma-joined goods ids and pass them to either ShareUtil.shareRecommendsSession or
 * ShareUtil.shareRecommendsGroup.
 */
package com.lorvevia.massiveoffer.presentation.ui.store

import android.os.Bundle
import android.view.View
import android.widget.GridView
import android.widget.TextView

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.network.result.CollectGoodInfoResult
import com.lorvevia.massiveoffer.presentation.base.BaseActivity
import com.lorvevia.massiveoffer.presentation.mvp.store.presenter.MySharePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.store.view.MyShareView
import com.lorvevia.massiveoffer.presentation.ui.store.adapter.MyShareAdapter
import com.lorvevia.massiveoffer.util.share.ShareUtil

/**
 * 分享
 */
class MyShareActivity : BaseActivity<MySharePresenterImpl, MyShareView>(), MyShareView {

    /**
     * Created once and passed to MyShareAdapter. initData refills it in place instead of
     * reassigning it, so the instance given to the adapter stays the one that holds the data.
     */
    private val mGrids = ArrayList<CollectGoodInfoResult>()
    private lateinit var gridsAdapter: MyShareAdapter
    private lateinit var gvGrid: GridView

    private lateinit var tvFriends: TextView
    private lateinit var tvGroup: TextView

    override fun initView(savedInstanceState: Bundle) {
        setTitle(R.string.my_share)

        tvFriends = find(R.id.tv_friends) as TextView
        tvFriends.setOnClickListener(this)

        tvGroup = find(R.id.tv_group) as TextView
        tvGroup.setOnClickListener(this)

        initPhotosView()
    }

    /**
     * 初始化图片展示
     */
    private fun initPhotosView() {
        gvGrid = find(R.id.gv_list) as GridView
        gvGrid.numColumns = 2
        gridsAdapter = MyShareAdapter(mActivity, mGrids)

        gvGrid.adapter = gridsAdapter
    }

    /**
     * Reads the goods from the "list" extra, which the launching Intent must supply. gridsAdapter
     * must already exist here, so initView has to run first.
     */
    override fun initData(savedInstanceState: Bundle) {
        val grids = intent.getParcelableArrayListExtra<CollectGoodInfoResult>("list")
        mGrids.clear()
        mGrids.addAll(grids)
        gridsAdapter.notifyDataSetChanged()
    }

    override fun getContentView(): Int {
        return R.layout.activity_my_share
    }

    override fun initPresenter(): MySharePresenterImpl {
        return MySharePresenterImpl()
    }

    override fun isSetStatusColor(): Boolean {
        return false
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_friends->{
                // Goods ids are joined with commas, e.g. ids 3 and 7 give "3,7"; an empty list
                // gives an empty string.
                val ids = mGrids.joinToString(",") { it.goods_id.toString() }
                ShareUtil.shareRecommendsSession(ids)
            }
            R.id.tv_group->{
                // Uses the same ids as the friends branch; only the ShareUtil target differs.
                val ids = mGrids.joinToString(",") { it.goods_id.toString() }
                ShareUtil.shareRecommendsGroup(ids)
            }
        }
    }
}
