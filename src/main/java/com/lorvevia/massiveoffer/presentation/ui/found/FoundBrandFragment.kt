/*
 * Shows brands as an alphabetical list with a letter side bar for jumping between groups. initView
 * builds the RecyclerView and connects the CharSideBar touch callback to getPositionForSection,
 * and initData asks the presenter for brands. When results arrive in getBrandList, filledData
 * sorts them, puts a type-0 header before each first-letter group and tags each item with its
 * place in that group. The side bar letters come from the same rows, and tapping a brand opens
 * BrandDetailsActivity.
 */
package com.lorvevia.massiveoffer.presentation.ui.found

import android.content.Intent
import android.util.Log
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.network.result.BrandListItemResult
import com.lorvevia.massiveoffer.presentation.base.BaseFragment
import com.lorvevia.massiveoffer.presentation.mvp.found.presenter.FoundBrandPresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.found.view.FoundBrandView
import com.lorvevia.massiveoffer.presentation.ui.found.adapter.FoundBrandAdapter
import com.lorvevia.massiveoffer.presentation.ui.good.BrandDetailsActivity
import com.lorvevia.massiveoffer.util.ui.widgets.pinyin.CharSideBar
import com.lorvevia.massiveoffer.util.ui.widgets.pinyin.PinYinUtil

class FoundBrandFragment : BaseFragment<FoundBrandPresenterImpl, FoundBrandView>(), FoundBrandView {
    private lateinit var rvList: RecyclerView
    private lateinit var mAdapter: FoundBrandAdapter
    /**
     * Holds header rows and brand rows in display order; it is created once in initListView and
     * afterwards only refilled in place, being the instance passed to FoundBrandAdapter.
     */
    private lateinit var mList: MutableList<FoundBrandAdapter.Companion.SortModel>
    private lateinit var csbLetters: CharSideBar
    private lateinit var tvDialog: TextView

    override fun initPresenter(): FoundBrandPresenterImpl {
        return FoundBrandPresenterImpl()
    }

    override fun initView() {
        initListView()


        tvDialog = find(R.id.tv_dialog)
        csbLetters = find(R.id.csb_letters)
        csbLetters.setTextDialog(tvDialog)
        // Receives the touched letter; -1 means no row matches it, so the list stays where it is.
        csbLetters.onActionTouchLetter = {
            // 该字母首次出现的位置
            val position = getPositionForSection(it)
            if (position != -1) {
                rvList.smoothScrollToPosition(position)
            }
        }
    }

    private fun initListView() {
        rvList = find(R.id.rv_list)
        mList = ArrayList()
        mAdapter = FoundBrandAdapter(mList)
        mAdapter.onActionContentClick = { id, name, logo, img, title, nation ->
            startActivity(Intent(mActivity, BrandDetailsActivity::class.java)
                .putExtra("name", name)
                .putExtra("id", id)
                .putExtra("logo", logo)
                .putExtra("img", img)
                .putExtra("title", title)
                .putExtra("nation", nation)
            )
        }
        rvList.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        rvList.adapter = mAdapter
    }

    override fun initData() {
        presenter!!.getBrandList()
    }

    // 根据字母定位到指定item
    fun getPositionForSection(s: String): Int {
        // Scans mList in order, header rows included, and takes the first row whose letters starts
        // with the first character of the pinyin of s, so the earliest such row wins; no match
        // returns -1.
        val item = mList.find { PinYinUtil.getPingYin(s)[0] == it.letters[0] }
        if (item != null) {
            val index = mList.indexOf(item)
            return index
        }
        return -1
    }

    override fun getBrandList(list: List<BrandListItemResult>) {
        // Cleared and refilled rather than reassigned, so the adapter's list instance stays the
        // same before notifyDataSetChanged redraws everything.
        mList.clear()
        mList.addAll(filledData(list))
        mAdapter.notifyDataSetChanged()

        val letters = FoundBrandAdapter.getFirstSpells(mList)
        csbLetters.setLetters(letters)
        csbLetters!!.invalidate()
    }

    // type: 0 头部, 1 同字母组的第一项, 2 组中间项, 3 组最后一项, 4 组内唯一一项
    private fun filledData(data: List<BrandListItemResult>): List<FoundBrandAdapter.Companion.SortModel> {
        val filledList = ArrayList<FoundBrandAdapter.Companion.SortModel>()
        val realList = ArrayList<FoundBrandAdapter.Companion.SortModel>()

        // 将item转换为SortModel对象
        val list = data.map {
            FoundBrandAdapter.Companion.SortModel(it.name, id = it.brand_id, img = it.url, logo = it.logo, title = it.introduction, nation = it.nation)
        }
        // 由list根据排序规则生成realList
        realList.addAll(list)
        // The loop below only groups neighbours with equal letters[0], so this ordering decides
        // the groups.
        realList.sortWith(object : FoundBrandAdapter.Companion.PinYinComparator() {})
        // Empty input yields an empty list, with no header row.
        if (realList.isEmpty()) {
            return filledList
        }

        // 设置头部
        var sortModel = FoundBrandAdapter.Companion.SortModel(realList[0].name, type = 0)
        // The first header takes the first sorted item's name, and lastContent starts as this
        // type-0 row so index 0 is treated as a group start.
        filledList.add(sortModel)
        var lastContent = sortModel // 用来保存上一个item
        Log.d("TAG", "filledData ")

        for (i in 0 until realList.size) {
            // The previous item's type picks the case: after a header the item opens a group,
            // after 1 or 2 it continues one, after 3 or 4 a new header comes first. An opening
            // item becomes 1, or 4 if the next item's letters[0] differs; others become 2 or 3 the
            // same way, and the last item always closes its group. Example: A, A, B gives header,
            // A(1), A(3), header, B(4).
            when (lastContent.type) {
                0 -> {
                    if (i >= realList.size - 1) {
                        realList[i].type = 4
                        filledList.add(realList[i])
                    } else {
                        if (realList[i + 1].letters[0] == realList[i].letters[0]) {
                            realList[i].type = 1
                            filledList.add(realList[i])
                        } else {
                            realList[i].type = 4
                            filledList.add(realList[i])
                        }
                        lastContent = realList[i]
                    }

                }
                1, 2 -> {
                    if (i >= realList.size - 1) {
                        realList[i].type = 3
                        filledList.add(realList[i])
                    } else {
                        if (realList[i + 1].letters[0] == realList[i].letters[0]) {
                            realList[i].type = 2
                            filledList.add(realList[i])
                        } else {
                            realList[i].type = 3
                            filledList.add(realList[i])
                        }
                        lastContent = realList[i]
                    }
                }
                3, 4 -> {
                    // A new group starts here, so a header named after this item is added before
                    // it.
                    sortModel = FoundBrandAdapter.Companion.SortModel(realList[i].name, type = 0)
                    filledList.add(sortModel)
                    if (i >= realList.size - 1) {
                        realList[i].type = 4
                        filledList.add(realList[i])
                    } else {
                        if (realList[i + 1].letters[0] == realList[i].letters[0]) {
                            realList[i].type = 1
                            filledList.add(realList[i])
                        } else {
                            realList[i].type = 4
                            filledList.add(realList[i])
                        }
                        lastContent = realList[i]
                    }
                }

            }


        }

        // One header per group plus every input item, so n brands in g groups give n + g rows.
        return filledList
    }


    override fun getContentView(): Int = R.layout.fragment_found_brand

    override fun isInitData(): Boolean = true
}
