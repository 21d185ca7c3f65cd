/*
 * Shows a shipment tracking screen. It inflates its layout, looks up the header views and fills a
 * vertical RecyclerView through LogisticsAdapter from a fixed six-item list. The activity itself
 * is the click listener for the back icon and the contact text. onClick routes those clicks by
 * view id, either finishing the screen or opening LogisticsContactActivity.
 */
package com.lorvevia.massiveoffer.presentation.ui.order

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvevia.massiveoffer.presentation.base.BaseActivity
import com.lorvevia.massiveoffer.presentation.mvp.order.presenter.LogisticsPresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.order.view.LogisticsView
import com.lorvevia.massiveoffer.presentation.ui.order.adapter.LogisticsAdapter
import com.lorvevia.massiveoffer.util.ui.widgets.NiceImageView
import com.lorvevia.massiveoffer.R

class LogisticsActivity : BaseActivity<LogisticsPresenterImpl, LogisticsView>()
    ,LogisticsView {
    private lateinit var ivBack: ImageView
    private lateinit var ivContent: NiceImageView
    private lateinit var tvStatus: TextView
    private lateinit var tvContact: TextView
    /**
     * The adapter receives these six Int values, 0 to 5, as its items, so the list holds six
     * entries.
     */
    private val mList: MutableList<Any> = arrayListOf<Any>(0, 1, 2, 3, 4, 5)
    private lateinit var mAdapter: LogisticsAdapter
    private lateinit var rvContentList: RecyclerView
    private lateinit var tvCompany: TextView
    private lateinit var tvOrderId: TextView
    override fun getContentView(): Int {
        return com.lorvevia.massiveoffer.R.layout.activity_logistics
    }

    override fun initData(savedInstanceState: Bundle) {
    }

    override fun initPresenter(): LogisticsPresenterImpl {
        return LogisticsPresenterImpl()
    }

    override fun initView(savedInstanceState: Bundle) {
        // Ids written without a package resolve through the imported com.lorvevia.massiveoffer.R;
        // the others are qualified with com.lorvevia.massiveoffer.R. The onClick branches must
        // compare against the same R class that find used for each view.
        ivBack = find(R.id.iv_back)
        // Passing this works because onClick below overrides a supertype method, which makes the
        // activity the handler for both clickable views.
        ivBack.setOnClickListener(this)

        ivContent = find(R.id.iv_content)
        tvStatus = find(R.id.tv_status)
        tvContact = find(com.lorvevia.massiveoffer.R.id.tv_contact)
        tvContact.setOnClickListener(this)
        tvCompany = find(com.lorvevia.massiveoffer.R.id.tv_company)
        tvOrderId = find(com.lorvevia.massiveoffer.R.id.tv_order_id)
        initListView()
    }

    private fun initListView() {
        rvContentList = find(com.lorvevia.massiveoffer.R.id.rv_content_list)
        // The layout is vertical and not reversed, so item 0 is drawn at the top.
        rvContentList.layoutManager =
            LinearLayoutManager(
                mActivity
                , RecyclerView.VERTICAL
                , false)
        mAdapter = LogisticsAdapter(mList)
        rvContentList.adapter = mAdapter

    }

    override fun isSetStatusColor(): Boolean {
        return true
    }

    override fun onClick(v: View) {
        // Any other view id falls through without effect.
        when(v.id){
            R.id.iv_back->{
                finish()
            }
            com.lorvevia.massiveoffer.R.id.tv_contact->{
                // Opens the contact screen with no extras on top of this one, which stays in the
                // back stack.
                startActivity(Intent(mActivity,LogisticsContactActivity::class.java))
            }
        }
    }
}
