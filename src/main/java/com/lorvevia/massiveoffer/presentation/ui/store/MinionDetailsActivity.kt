/*
 * Shows the detail screen for one directly recruited member: a profile header and a paged list of
 * that member's income for one year and month. initView reads the member and a type from the
 * intent and binds the views, then initData asks the presenter for the profile and the first
 * income page. The presenter answers through minionDetails, minionIncomeDetailsInit (replaces the
 * list and totals) or minionIncomeDetailsLoadMore (appends to the list). Every income request
 * takes its year and month by parsing the text of tvSelectYear and tvSelectMonth, so those views
 * must hold numeric text before any request is sent.
 */
package com.lorvevia.massiveoffer.presentation.ui.store

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ListView
import android.widget.TextView

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.local.input.MinionIncomeDetailBean
import com.lorvevia.massiveoffer.data.network.result.IncomeDetailResult
import com.lorvevia.massiveoffer.data.network.result.LoginResult
import com.lorvevia.massiveoffer.data.network.result.MinionIncomeDetailsResult
import com.lorvevia.massiveoffer.data.network.result.MinionResult
import com.lorvevia.massiveoffer.presentation.base.BaseActivity
import com.lorvevia.massiveoffer.presentation.mvp.store.presenter.MinionDetailsPresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.store.view.MinionDetailsView
import com.lorvevia.massiveoffer.presentation.ui.store.adapter.SaleDetailsAdapter
import com.lorvevia.massiveoffer.util.ui.ImgLoaderUtils
import com.lorvevia.massiveoffer.util.ui.ToastUtils
import com.lorvevia.massiveoffer.util.ui.widgets.NiceImageView
import com.lorvevia.massiveoffer.util.ui.widgets.dateAndTime.DatePickDialog
import com.lorvevia.massiveoffer.util.ui.widgets.dateAndTime.OnSureLisener
import com.lorvevia.massiveoffer.util.ui.widgets.dateAndTime.bean.DateType
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Description: 直招员工-详情
 */
class MinionDetailsActivity: BaseActivity<MinionDetailsPresenterImpl, MinionDetailsView>(), MinionDetailsView, BaseRefreshListener {

    /**
     * Page of the next income request. Refresh, date selection and view-all reset it to 1, and
     * loadMore raises it by one before requesting.
     */
    private var page = 1
    private lateinit var plList: PullToRefreshLayout
    private lateinit var lvList: ListView
    private lateinit var tvSale: TextView
    private lateinit var tvSaleAll: TextView
    private lateinit var tvIncomeAll: TextView
    private lateinit var datePickYear: DatePickDialog
    private lateinit var tvViewAll: TextView
    private lateinit var tvSelectYear: TextView
    private lateinit var tvSelectMonth: TextView
    private lateinit var minion: MinionResult
    private lateinit var mAdapter: SaleDetailsAdapter
    /**
     * Shared with mAdapter by reference, so it is only changed in place (clear/addAll) and never
     * reassigned; each change is followed by notifyDataSetChanged.
     */
    private val mList: MutableList<IncomeDetailResult> = mutableListOf()
    private lateinit var ivContent: NiceImageView
    private lateinit var tvId: TextView
    private lateinit var tvName: TextView
    private lateinit var tvPhone: TextView

    /**
     * Values of the "type" intent extra, used here only to pick the screen title.
     */
    companion object {
        const val TYPE_DIRECT_STORE: Int = 0 // 直招店主
        const val TYPE_DIRECT_AGENT = 1 // 直招经销商
        const val TYPE_DIRECT_PARTNER = 2 // 直招合伙人
    }

    override fun getContentView(): Int {
        return R.layout.activity_minion_details
    }

    override fun isSetStatusColor(): Boolean {
        return false
    }

    override fun initPresenter(): MinionDetailsPresenterImpl {
        return MinionDetailsPresenterImpl()
    }

    override fun initView(savedInstanceState: Bundle) {
        // A missing "type" extra gives 0, the store-owner title; any value other than 0, 1 or 2
        // leaves the title unset.
        val type = intent.getIntExtra("type", 0)
        // The cast throws if the "result" extra is absent or is not a MinionResult, since minion
        // is non-null.
        minion = intent.getParcelableExtra<Parcelable>("result") as MinionResult
        when(type) {
            TYPE_DIRECT_STORE -> setTitle("直招店主")
            TYPE_DIRECT_AGENT -> setTitle("直招经销商")
            TYPE_DIRECT_PARTNER -> setTitle("直招合伙人")
        }

        ivContent = find(R.id.niv_content) as NiceImageView
        tvId = find(R.id.tv_id) as TextView
        tvName = find(com.lorvevia.massiveoffer.R.id.tv_user_name) as TextView
        tvPhone = find(com.lorvevia.massiveoffer.R.id.tv_phone) as TextView
        tvSelectYear = find(R.id.tv_select_year) as TextView
        // These three labels pass this activity as the listener, so their clicks go to onClick.
        tvSelectYear.setOnClickListener(this)
        tvSelectMonth = find(R.id.tv_select_month) as TextView
        tvSelectMonth.setOnClickListener(this)
        tvViewAll = find(R.id.tv_view_all) as TextView
        tvViewAll.setOnClickListener(this)
        tvSale = find(R.id.tv_sale) as TextView
        tvSaleAll = find(R.id.tv_sale_all) as TextView
        tvIncomeAll = find(R.id.tv_income_all) as TextView

        initListView()
        initDatePicker()
    }

    private fun initListView() {
        plList = find(R.id.pl_list) as PullToRefreshLayout
        // The layout calls back into refresh and loadMore on this activity.
        plList.setRefreshListener(this)
        lvList = find(R.id.lv_list) as ListView
        mAdapter = SaleDetailsAdapter(mActivity, mList)
        lvList.adapter = mAdapter
        // This button only shows a toast and sends no request.
        findViewById<TextView>(R.id.tv_teacher).setOnClickListener {
            ToastUtils.showToastShort("已发送")
        }
    }

    private fun initDatePicker() {
        datePickYear = DatePickDialog(mActivity)
        //年份可选范围：往前100年，往后1年
        datePickYear.setYearEarliestAndLast(100, 1)
        //设置日期选择控件的标题
        datePickYear.setTitle("年-月")
        //只选择年月
        datePickYear.setType(DateType.TYPE_YM)
        //弹窗消息内容的格式
        datePickYear.setMessageFormat("yyyy-MM")
        //滚动条滑动过程中的回调监听
        datePickYear.setOnChangeLisener(null)
        //点击确定按钮的回调监听
        datePickYear.setOnSureLisener(object : OnSureLisener{
            // The chosen date is written to the labels first because the request below reads the
            // year and month back from them; "MM" gives zero-padded text such as "03", which toInt
            // parses to 3.
            override fun onSure(date: Date) {
                tvSelectYear.text = SimpleDateFormat("yyyy", Locale.getDefault()).format(date)
                tvSelectMonth.text = SimpleDateFormat("MM", Locale.getDefault()).format(date)
                // Starts again at page 1 so the newly chosen month is loaded from its first page.
                page = 1
                presenter!!.minionIncomeDetails(MinionIncomeDetailBean(page, 10, tvSelectYear.text.toString().toInt(), tvSelectMonth.text.toString().toInt(), minion.user_id))
            }
        })
    }

    override fun initData(savedInstanceState: Bundle) {
        // Defaults the filter to the current year and month before the first request reads it.
        tvSelectYear.text = SimpleDateFormat("yyyy", Locale.getDefault()).format(Date())
        tvSelectMonth.text = SimpleDateFormat("MM", Locale.getDefault()).format(Date())
        presenter!!.minionDetails(minion.user_id)
        // Runs with page still 1; every request in this screen asks for 10 records per page.
        presenter!!.minionIncomeDetails(MinionIncomeDetailBean(page, 10, tvSelectYear.text.toString().toInt(), tvSelectMonth.text.toString().toInt(), minion.user_id))
    }

    override fun minionDetails(details: LoginResult) {
        ImgLoaderUtils.displayImage(details.avatar_img, ivContent)
        tvId.text = details.recommend_no
        tvName.text = details.nickname
        // The phone number is shown after a fixed label.
        tvPhone.text = "手机号码:  ${details.phone}"
    }

    /**
     * Stops the refresh indicator first so it also clears after a pull-to-refresh. Amounts are
     * rounded to two places with HALF_UP, so 2.5 is shown as ¥2.50 and 0.125 as ¥0.13. Both total
     * labels show the same total field.
     */
    override fun minionIncomeDetailsInit(details: MinionIncomeDetailsResult) {
        plList.finishRefresh()
        tvSale.text = "¥${BigDecimal(details.month).setScale(2, RoundingMode.HALF_UP)}"
        tvSaleAll.text = "¥${BigDecimal(details.total).setScale(2, RoundingMode.HALF_UP)}"
        tvIncomeAll.text = "¥${BigDecimal(details.total).setScale(2, RoundingMode.HALF_UP)}"
        // Clears before adding so a new month or a refresh replaces the old rows rather than
        // appending to them.
        mList.clear()
        mList.addAll(details.lists)
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Appends the next page and leaves the totals as they are.
     */
    override fun minionIncomeDetailsLoadMore(details: MinionIncomeDetailsResult) {
        plList.finishLoadMore()
        mList.addAll(details.lists)
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Requests the next page with the same year and month as the rows already shown.
     */
    override fun loadMore() {
        val impl = presenter!!
        page ++
        impl.minionIncomeDetails(MinionIncomeDetailBean(page, 10, tvSelectYear.text.toString().toInt(), tvSelectMonth.text.toString().toInt(), minion.user_id))
    }

    /**
     * Reloads page 1 for the selected year and month.
     */
    override fun refresh() {
        page = 1
        presenter!!.minionIncomeDetails(MinionIncomeDetailBean(page, 10, tvSelectYear.text.toString().toInt(), tvSelectMonth.text.toString().toInt(), minion.user_id))
    }

    override fun onClick(v: View) {
        when(v.id) {
            // The year and month labels both open the same year-month dialog.
            R.id.tv_select_month -> {
                datePickYear.show()
            }
            R.id.tv_select_year -> {
                datePickYear.show()
            }
            // Reloads page 1 of the month that is already selected; the year and month filter
            // stays as it is.
            R.id.tv_view_all -> {
                page = 1
                presenter!!.minionIncomeDetails(MinionIncomeDetailBean(page, 10, tvSelectYear.text.toString().toInt(), tvSelectMonth.text.toString().toInt(), minion.user_id))
            }
        }
    }
}
