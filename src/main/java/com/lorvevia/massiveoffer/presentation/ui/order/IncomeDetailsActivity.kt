/*
 * Shows a paged list of income detail records for one transaction type and one year and month,
 * with tabs to pick the type, a year-month picker, pull-to-refresh and load-more. Each of these
 * ends in the same presenter call with the page, a page size of 10, currType, and the year and
 * month parsed from the two date TextViews, so those views double as the filter state. Results
 * come back through incomeDetailsListInit, which replaces the list, or through
 * incomeDetailsListLoadMore, which appends to it. page and currType are shared by every request
 * path, and each path sets page before it calls the presenter.
 */
package com.lorvevia.massiveoffer.presentation.ui.order

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.local.input.IncomeDetailBean
import com.lorvevia.massiveoffer.data.network.result.IncomeDetailResult
import com.lorvevia.massiveoffer.presentation.base.BaseActivity
import com.lorvevia.massiveoffer.presentation.mvp.order.presenter.IncomeDetailsPresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.order.view.IncomeDeatlsView
import com.lorvevia.massiveoffer.presentation.ui.order.adapter.IncomeDetailsAdapter
import com.lorvevia.massiveoffer.util.ui.widgets.dateAndTime.DatePickDialog
import com.lorvevia.massiveoffer.util.ui.widgets.dateAndTime.OnSureLisener
import com.lorvevia.massiveoffer.util.ui.widgets.dateAndTime.bean.DateType
import com.fondesa.recyclerviewdivider.RecyclerViewDivider
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class IncomeDetailsActivity : BaseActivity<IncomeDetailsPresenterImpl,IncomeDeatlsView>(),
    IncomeDeatlsView,BaseRefreshListener {

    private lateinit var tvTabAll: TextView
    private lateinit var tvTabCost: TextView
    private lateinit var tvTabIncome: TextView
    private lateinit var tvSelectYear: TextView
    private lateinit var tvSelectMonth: TextView
    private lateinit var rvContentList: RecyclerView
    private lateinit var tvViewAll: TextView
    private lateinit var plList: PullToRefreshLayout

    /**
     * Backing list handed to IncomeDetailsAdapter; the callbacks change it in place and then call
     * notifyDataSetChanged instead of giving the adapter a new list.
     */
    private  val mList= mutableListOf<IncomeDetailResult>()
    private lateinit var mAdapter: IncomeDetailsAdapter
    private lateinit var datePickYear: DatePickDialog
    /**
     * Tab indexes passed to switchTab, not the values sent to the presenter; switchTab maps them
     * separately, 0 to 3, 1 to 2 and 2 to 1.
     */
    private var TYEP_ALL=0
    private val TYEP_COST=1
    private val TYEP_INCOME=2
    /**
     * transaction_type sent with every request; initData calls switchTab(TYEP_ALL), which sets it
     * to 3 before the first request, so the starting 1 is never sent first.
     */
    private var currType=1
    /**
     * Page number for the next request; tab, date, view-all and refresh reset it to 1, and only
     * loadMore raises it.
     */
    private var page = 1

    override fun initPresenter(): IncomeDetailsPresenterImpl {
        return IncomeDetailsPresenterImpl()
    }

    override fun initView(savedInstanceState: Bundle) {
        setTitle(R.string.income_details)
        tvTabAll = find(R.id.tv_tab_all)
        tvTabAll.setOnClickListener(this)
        tvTabCost = find(R.id.tv_tab_cost)
        tvTabCost.setOnClickListener(this)
        tvTabIncome = find(R.id.tv_tab_income)
        tvTabIncome.setOnClickListener(this)
        tvSelectYear = find(R.id.tv_select_year)
        tvSelectYear.setOnClickListener(this)
        tvSelectMonth = find(R.id.tv_select_month)
        tvSelectMonth.setOnClickListener(this)
        tvViewAll = find(R.id.tv_view_all)
        tvViewAll.setOnClickListener(this)
        initListView()
        initDatePicker()
    }
    private fun initListView(){
        plList= find(R.id.pl_list)
        plList.setRefreshListener(this)
        rvContentList= find(R.id.rv_content_list)
        rvContentList.layoutManager=LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL,false)
        mAdapter= IncomeDetailsAdapter(mList)
        // Opens BillingDetailsActivity with the clicked item as the "details" extra.
        mAdapter.onActionItemClick = {
           startActivity(Intent(mActivity,BillingDetailsActivity::class.java).putExtra("details",it))
        }
        rvContentList.adapter=mAdapter
        var divider = RecyclerViewDivider
            .with(mActivity)
            .color(resources.getColor(R.color.color_b7b7b7))
            .size(1)
            .build()
        divider.addTo(rvContentList)
    }

    override fun getContentView(): Int {
        return R.layout.activity_income_details
    }

    override fun initData(savedInstanceState: Bundle) {
        tvSelectYear.text= SimpleDateFormat("yyyy", Locale.getDefault()).format(Date())
        // The month text is zero-padded, such as "03", which the requests read with toInt as 3.
        tvSelectMonth.text= SimpleDateFormat("MM", Locale.getDefault()).format(Date())
        // switchTab parses the year and month texts set above as integers, so this call must come
        // after them.
        switchTab(TYEP_ALL)
    }

    private fun initDatePicker() {
        datePickYear = DatePickDialog(mActivity)
        datePickYear.setYearEarliestAndLast(100, 1)
        datePickYear.setTitle("年-月")
        // Year-and-month picker; the date chosen in it is written back into the year and month
        // TextViews, which every request reads.
        datePickYear.setType(DateType.TYPE_YM)
        datePickYear.setMessageFormat("yyyy-MM")
        datePickYear.setOnChangeLisener(null)
        datePickYear.setOnSureLisener(object : OnSureLisener {
            override fun onSure(date: Date) {
                tvSelectYear.setText(SimpleDateFormat("yyyy", Locale.getDefault()).format(date))
                tvSelectMonth.setText(SimpleDateFormat("MM", Locale.getDefault()).format(date))
                // a new month starts at page 1
                page = 1
                presenter!!.incomeDetailList(IncomeDetailBean(page,10,
                    transaction_type = currType,year = tvSelectYear.text.toString().toInt(),month = tvSelectMonth.text.toString().toInt()))

            }
        })
    }


    override fun incomeDetailsListInit(list: List<IncomeDetailResult>) {
        // Stops the pull-to-refresh indicator before the list is rebuilt.
        plList.finishRefresh()
        mList.clear()
        // A default-constructed IncomeDetailResult goes at position 0 ahead of the records, so the
        // list holds list.size + 1 items; for example, 10 records give 11 entries.
        // incomeDetailsListLoadMore adds no such entry.
        mList.add(IncomeDetailResult())
        mList.addAll(list)
        Log.d("TAG",list.toString())
        mAdapter.notifyDataSetChanged()
    }

    override fun incomeDetailsListLoadMore(list: List<IncomeDetailResult>) {
        // Stops the load-more indicator and appends the next page after the existing entries,
        // keeping the leading entry in place.
        plList.finishLoadMore()
        mList.addAll(list)
        Log.d("TAG",list.toString())
        mAdapter.notifyDataSetChanged()
    }


    override fun onClick(v: View) {
        when(v.id){
            // The year and month views both open the same year-month dialog.
            R.id.tv_select_month->{
                datePickYear.show()
            }
            R.id.tv_select_year->{
                datePickYear.show()
            }
            R.id.tv_tab_all->{
                switchTab(TYEP_ALL)
            }
            R.id.tv_tab_cost->{
                switchTab(TYEP_COST)
            }
            R.id.tv_tab_income->{
                switchTab(TYEP_INCOME)
            }
            R.id.tv_view_all->{
                // Requests page 1 again with the current type and date, without changing the tab.
                page=1
                presenter!!.incomeDetailList(IncomeDetailBean(page,10,
                    transaction_type = currType,year = tvSelectYear.text.toString().toInt(),month = tvSelectMonth.text.toString().toInt()))
            }
        }
    }

    /**
     * Resets all three tabs to grey, highlights the chosen one, sets page to 1 and currType, and
     * then requests. A type other than the three constants only greys the tabs and sends no
     * request.
     */
    private fun switchTab(type:Int){
        tvTabAll.setTextColor(resources.getColor(R.color.color_999999))
        tvTabCost.setTextColor(resources.getColor(R.color.color_999999))
        tvTabIncome.setTextColor(resources.getColor(R.color.color_999999))
        page=1
        if (type==TYEP_ALL){
            tvTabAll.setTextColor(resources.getColor(R.color.color_ff3939))
            currType=3
            presenter!!.incomeDetailList(IncomeDetailBean(page,10,
                transaction_type = currType,year = tvSelectYear.text.toString().toInt(),month = tvSelectMonth.text.toString().toInt()))
        }else if (type==TYEP_COST){
            tvTabCost.setTextColor(resources.getColor(R.color.color_ff3939))
            currType=2
            presenter!!.incomeDetailList(IncomeDetailBean(page,10,
                transaction_type = currType,year = tvSelectYear.text.toString().toInt(),month = tvSelectMonth.text.toString().toInt()))
        }else if (type==TYEP_INCOME){
            tvTabIncome.setTextColor(resources.getColor(R.color.color_ff3939))
            currType=1
            presenter!!.incomeDetailList(IncomeDetailBean(page,10,
                transaction_type = currType,year = tvSelectYear.text.toString().toInt(),month = tvSelectMonth.text.toString().toInt()))
        }
    }

    override fun loadMore() {
        // page is raised before the request is built, so after page 1 the first load-more asks for
        // page 2.
        page++
        presenter!!.incomeDetailList(IncomeDetailBean(page,10,
            transaction_type = currType,year = tvSelectYear.text.toString().toInt(),month = tvSelectMonth.text.toString().toInt()))
    }

    override fun refresh() {
        // Starts again from page 1 with the same type and date; the presenter!! here, as in the
        // other paths, throws if no presenter is set.
        page=1
        presenter!!.incomeDetailList(IncomeDetailBean(page,10,
            transaction_type = currType,year = tvSelectYear.text.toString().toInt(),month = tvSelectMonth.text.toString().toInt()))
    }

    override fun isSetStatusColor(): Boolean {
        return true
    }
}
