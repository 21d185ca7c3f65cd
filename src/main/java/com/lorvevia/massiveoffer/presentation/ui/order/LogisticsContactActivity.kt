/*
 * Shows a logistics contact screen. It sets its title from a string resource and looks up its
 * image and text views. Only tvItem is made clickable, and it opens CommonProblemActivity through
 * an anonymous listener rather than through the activity.
 */
package com.lorvevia.massiveoffer.presentation.ui.order

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.presentation.base.BaseActivity
import com.lorvevia.massiveoffer.presentation.mvp.order.presenter.LogisticsContactPresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.order.view.LogisticsContactView
import com.lorvevia.massiveoffer.util.ui.widgets.NiceImageView

class LogisticsContactActivity:BaseActivity<LogisticsContactPresenterImpl,LogisticsContactView>(),
    LogisticsContactView{

    private lateinit var tvTitle: TextView
    private lateinit var tvCompany: TextView
    private lateinit var tvLogisticsId: TextView
    private lateinit var tvContact: TextView
    private lateinit var tvItem: TextView
    private lateinit var ivContent: NiceImageView
    private lateinit var tvStatus: TextView
    override fun getContentView(): Int {
        return R.layout.activity_logistics_contact
    }

    override fun initData(savedInstanceState: Bundle) {

    }

    override fun initPresenter(): LogisticsContactPresenterImpl {
        // Each call creates a new presenter instance, and the BaseActivity type parameters tie it
        // to this view type.
        return LogisticsContactPresenterImpl()
    }

    override fun initView(savedInstanceState: Bundle) {
        // This overload takes a string resource id rather than literal text.
        setTitle(R.string.logistics_contact)
        ivContent = find(R.id.niv_content)
        // This id comes from com.lorvevia.massiveoffer.R, while every other id here comes from the
        // imported com.lorvevia.massiveoffer.R.
        tvStatus = find(com.lorvevia.massiveoffer.R.id.tv_status)
        tvTitle = find(R.id.tv_title)
        tvCompany = find(R.id.tv_logistics)
        tvLogisticsId = find(R.id.tv_logistics_id)
        tvContact = find(R.id.tv_contact)
        tvItem = find(R.id.tv_item)

        tvItem.setOnClickListener(object : View.OnClickListener {
            // The nullable v is never read, so a null view does not change the result.
            override fun onClick(v: View?) {
                // The intent carries no extras, so CommonProblemActivity receives no data from
                // this screen.
                startActivity(Intent(mActivity,CommonProblemActivity::class.java))
            }
        })
    }

    override fun isSetStatusColor(): Boolean {
        return true
    }
}
