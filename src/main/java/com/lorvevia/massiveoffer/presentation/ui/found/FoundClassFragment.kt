/*
 * Shows goods categories as a vertical list in which each category contributes a header row
 * followed by a row of its subcategories, and opens GoodListActivity for whichever is tapped.
 * initData asks the presenter for all categories, and getAllCategory turns the result into rows
 * and refills mList in place.
 */
package com.lorvevia.massiveoffer.presentation.ui.found

import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.local.input.GetGoodListBean
import com.lorvevia.massiveoffer.data.network.result.GoodCategoryResult
import com.lorvevia.massiveoffer.presentation.base.BaseFragment
import com.lorvevia.massiveoffer.presentation.mvp.found.presenter.FoundClassPresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.found.view.FoundClassView
import com.lorvevia.massiveoffer.presentation.ui.found.adapter.FoundClassAdapter
import com.lorvevia.massiveoffer.presentation.ui.good.GoodListActivity

import java.io.Serializable

class FoundClassFragment : BaseFragment<FoundClassPresenterImpl, FoundClassView>(), FoundClassView {
    private lateinit var rvList: RecyclerView
    private lateinit var mAdapter: FoundClassAdapter
    private lateinit var mList: MutableList<FoundClassAdapter.ClassTypeData>

    override fun getContentView(): Int = R.layout.fragment_found_class

    override fun initPresenter(): FoundClassPresenterImpl {
        return FoundClassPresenterImpl()
    }

    override fun initView() {
        rvList = find(R.id.rv_list)
        mList = ArrayList()
        mAdapter = FoundClassAdapter(mList)
        // Tapping a content row opens the goods list with has_sub_class false; the only search
        // parameter is the row's category_id as a string.
        mAdapter.onActionContentClick = { model ->
            startActivity(Intent(mActivity, GoodListActivity::class.java)
                .putExtra("title", model.name)
                .putExtra("has_sub_class", false)
                .putExtra("search_params", GetGoodListBean(model.category_id.toString()) as Serializable)
            )
        }
        // Header taps open the same screen with has_sub_class true, using the category's own name
        // and id.
        mAdapter.onActionHeaderClick = { model ->
            startActivity(Intent(mActivity, GoodListActivity::class.java)
                .putExtra("title", model.name)
                .putExtra("has_sub_class", true)
                .putExtra("search_params", GetGoodListBean(model.category_id.toString()) as Serializable)
            )
        }
        rvList.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        rvList.adapter = mAdapter
    }

    override fun isInitData(): Boolean = true

    override fun initData() {
        presenter!!.getAllCategory()
    }
    override fun getAllCategory(baseResult: List<GoodCategoryResult>) {
        val list = ArrayList<FoundClassAdapter.ClassTypeData>()
        // 每个分类：类型0为头部，类型1为其子分类
        baseResult.forEach {
            list.add(FoundClassAdapter.ClassTypeData(0, arrayListOf(it)))
            list.add(FoundClassAdapter.ClassTypeData(1, it.tmenu))
        }
        // The rows are built in a separate list first, so mList is swapped in whole before
        // notifyDataSetChanged redraws.
        mList.clear()
        mList.addAll(list)
        mAdapter.notifyDataSetChanged()
    }
}
