/*
 * Builds a category page with two lists fed from one GoodCategoryResult passed in the fragment
 * arguments under "data". initData asks the presenter for tabs and for recommendations using its
 * category_id. The view callbacks tabs() and recommends() then refill the backing lists and
 * refresh their adapters. Tabs appear in a horizontal two-row grid paged eight at a time by
 * PageGridSnapHelper. Recommendations appear in a two-column grid whose clicks look up parallel
 * detail records.
 */
package com.lorvevia.massiveoffer.presentation.ui.main

import android.content.Intent
import android.util.Log
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.local.input.GetGoodListBean
import com.lorvevia.massiveoffer.data.local.output.DataExtra
import com.lorvevia.massiveoffer.data.local.output.ItemData
import com.lorvevia.massiveoffer.data.local.output.OutputData
import com.lorvevia.massiveoffer.data.local.output.TabData
import com.lorvevia.massiveoffer.data.network.result.GoodCategoryResult
import com.lorvevia.massiveoffer.data.network.result.GoodDetailsResult
import com.lorvevia.massiveoffer.presentation.base.BaseFragment
import com.lorvevia.massiveoffer.presentation.mvp.main.presenter.ItemFragmentPagePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.main.view.ItemFragmentPageView
import com.lorvevia.massiveoffer.presentation.ui.good.GoodDetailsActivity
import com.lorvevia.massiveoffer.presentation.ui.good.GoodListActivity
import com.lorvevia.massiveoffer.presentation.ui.main.adapter.DataBean
import com.lorvevia.massiveoffer.presentation.ui.main.adapter.DataBeanRecyclerAdapter
import com.lorvevia.massiveoffer.presentation.ui.main.adapter.ItemPageTabAdapter

import java.io.Serializable

class ItemPageFragment : BaseFragment<ItemFragmentPagePresenterImpl, ItemFragmentPageView>(),ItemFragmentPageView {

    private lateinit var rvTabs: RecyclerView
    private lateinit var tabAdapter: ItemPageTabAdapter
    /**
     * Holds nulls as padding so every page is full, which is why the element type is nullable.
     */
    private lateinit var tabs: MutableList<OutputData<TabData, DataExtra>?>
    private val tabDataList = ArrayList<GoodCategoryResult>()

    private lateinit var rvRecommends: RecyclerView
    private lateinit var recommendsAdapter: DataBeanRecyclerAdapter
    private lateinit var datas: MutableList<DataBean>
    /**
     * Runs parallel to datas: index i in each list comes from the same source item, and the click
     * handler depends on that.
     */
    private val details = ArrayList<GoodDetailsResult>()


    override fun initPresenter(): ItemFragmentPagePresenterImpl = ItemFragmentPagePresenterImpl()

    override fun getContentView(): Int {
        return R.layout.fragment_item_page
    }

    override fun isInitData(): Boolean = true

    override fun initView() {
        initTabsView()
        initRecommendsView()
    }

    override fun initData() {
        // Throws if arguments are missing or "data" holds anything other than a
        // GoodCategoryResult.
        val result = arguments!!.getSerializable("data") as GoodCategoryResult
        this.presenter!!.tabs(result.category_id)
        this.presenter!!.recommends(result.category_id)
    }

    override fun tabs(list: List<OutputData<TabData, DataExtra>>) {
        // This clears the eight placeholder nulls set in initTabsView before sort() rebuilds the
        // list.
        tabs.clear()
        sort(list)
        tabAdapter.notifyDataSetChanged()
    }

    /**
     * Pads tabs to whole pages of eight, then places each item where the horizontal two-span grid
     * will draw it in reading order. That grid fills each column top-then-bottom, so row 0 of a
     * page uses even offsets and row 1 uses odd ones. Example with 10 items: totalPage is 2 and
     * size is 16. Item 5 maps to col 1, row 1, giving slot 3. Item 9 maps to page 1, col 1, row 0,
     * giving slot 10. An empty list leaves tabs empty.
     */
    private fun sort(list: List<OutputData<TabData, DataExtra>>) {
        val listSize = list.size
        val count = 8
        val totalPage = listSize / count + if (listSize % count == 0) 0 else 1 //总页数
        val size = totalPage * count
        // 补齐空数据
        for (i in 0 until size) {
            tabs.add(null)
        }
        Log.d("TAG", "list tabs size = " + list.size + ", totalPage = "+totalPage)


        for (j in 0 until list.size) {
            val index = j / count// 所在页的索引
            val item = j % count   // 所在页的位置索引
            // count / 2 is 4 columns per row, matching PageGridSnapHelper(2, 4).
            val col = item % (count / 2) // 所在列
            val row = item / (count / 2)  // 所在行

            if (row == 0) { //所在第一行
                tabs[index * count + col * 2] = list[j]
            } else {
                tabs[index * count + col * 2 + 1] = list[j]
            }

        }
    }

    override fun recommends(list: List<OutputData<ItemData, DataExtra>>) {
        datas.clear()
        details.clear()
        for (datum in list) {
            // The leading 1 is passed to DataBean as-is, with the remaining fields copied from
            // each item's show data.
            datas.add(DataBean(1, datum.show.url , datum.show.desc, datum.show.priceBefore , datum.show.priceAfter , datum.show.returnCash , datum.show.is_on_sale))
            // extra must be a GoodDetailsResult or the cast throws. Adding here keeps details
            // aligned with datas.
            details.add(datum.extra as GoodDetailsResult)
        }
        recommendsAdapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        // attachToRecyclerView installed the snap helper as this fling listener, so clearing it
        // detaches the helper along with the view.
        rvTabs.onFlingListener = null
        super.onDestroyView()

    }






    private fun initTabsView() {
        rvTabs = find(R.id.rv_tabs)
        // Eight nulls give one empty page until tabs() delivers real data.
        tabs = mutableListOf(null,null,null,null,null,null,null,null)
        tabAdapter = ItemPageTabAdapter(tabs).apply{
            // The tapped tab's index is stringified into GetGoodListBean as the search parameter,
            // and has_sub_class is always false here.
            onActionClick = {
                title, index ->
                    startActivity(
                        Intent(mActivity, GoodListActivity::class.java)
                            .putExtra("title", title)
                            .putExtra("has_sub_class", false)
                            .putExtra("search_params", GetGoodListBean(index.toString()) as Serializable)
                    )
                }
            }



        // Span count 2 with HORIZONTAL orientation means two rows that scroll sideways. This is
        // why sort() interleaves the rows.
        val layoutManager = GridLayoutManager(mActivity, 2, RecyclerView.HORIZONTAL, false)
        rvTabs.layoutManager = layoutManager


        //horizontal：row 2 col 4
        //vertical：row 4 col 2
        val snapHelper = PageGridSnapHelper(2, 4)
        snapHelper.attachToRecyclerView(rvTabs)
        tabAdapter.itemSpace = resources.getDimension(R.dimen.a_40).toInt()
        // 先清空所有 item decoration，再使用一个 gridItemDecoration。
        for (i in 0 until rvTabs.itemDecorationCount) {
            rvTabs.removeItemDecorationAt(i)
        }
        rvTabs.addItemDecoration(tabAdapter.gridItemDecoration)
        rvTabs.adapter = tabAdapter
    }

    private fun initRecommendsView() {
        rvRecommends = find(R.id.rv_recommend)
        datas = ArrayList()
        recommendsAdapter = DataBeanRecyclerAdapter(datas).apply<DataBeanRecyclerAdapter> {
            onActionItemClick = {
                position->
                    val item = details[position]
                    startActivity(
                        Intent(mActivity, GoodDetailsActivity::class.java)
                            .putExtra("good_details_id", item.goods_id)
                    )
            }
        }

        val colCount = 2

        val layoutManager = GridLayoutManager(mActivity, colCount)
        // The adapter decides how many of the two columns each item occupies.
        layoutManager.spanSizeLookup = recommendsAdapter.gridSpanLookup
        rvRecommends.layoutManager = layoutManager
        recommendsAdapter.itemSpace =
            resources.getDimension(R.dimen.a_20).toInt()
        // 先清空所有 item decoration，再使用一个 gridItemDecoration。
        for (i in 0 until rvRecommends.itemDecorationCount) {
            rvRecommends.removeItemDecorationAt(i)
        }
        rvRecommends.addItemDecoration(recommendsAdapter.gridItemDecoration)
        rvRecommends.adapter = recommendsAdapter
    }
}
