/*
 * Shows a feedback form whose confirm button only checks that the text field is not empty. Empty
 * input shows a short toast and keeps the screen open; any other input shows a success toast and
 * closes the screen. The entered text is not used beyond that check here.
 */
package com.lorvevia.massiveoffer.presentation.ui.my

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.presentation.base.BaseActivity
import com.lorvevia.massiveoffer.presentation.mvp.my.presenter.FeedBackPresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.my.view.FeedBackView
import com.lorvevia.massiveoffer.util.ui.ToastUtils

class FeedBackActivity : BaseActivity<FeedBackPresenterImpl,FeedBackView>(), FeedBackView {
    override fun initPresenter(): FeedBackPresenterImpl {
        return FeedBackPresenterImpl()
    }

    override fun initView(savedInstanceState: Bundle) {
        setTitle("意见反馈")

        var tvConfirm = findViewById<TextView>(R.id.tv_confirm)
        tvConfirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The field is looked up on each click rather than kept in a property.
                val edit = findViewById<EditText>(R.id.et_content);
                // Only a zero-length string is rejected, so spaces or line breaks alone pass the
                // check and close the screen.
                if(edit.text.toString().length == 0){
                    ToastUtils.showToastShort("提交的反馈不能为空");
                } else {
                    ToastUtils.showToastShort("提交成功");
                    finish();
                }

            }
        })
    }

    override fun getContentView(): Int {
        return R.layout.activity_feed_back
    }

    override fun initData(savedInstanceState: Bundle) {

    }

    override fun isSetStatusColor(): Boolean {
        return true
    }


}
