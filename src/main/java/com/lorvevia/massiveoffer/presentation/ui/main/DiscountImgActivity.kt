/*
 * Shows an offer image and forwards the user to the product's detail screen. It reads an image
 * address and a product id from the launching intent, displays the image, and the confirm button
 * starts GoodDetailsActivity with that same id. initData does nothing.
 */
package com.lorvevia.massiveoffer.presentation.ui.main

import android.content.Intent
import android.os.Bundle

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.presentation.base.BaseActivity
import com.lorvevia.massiveoffer.presentation.mvp.main.presenter.DiscountImgPresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.main.view.DiscountImgView
import com.lorvevia.massiveoffer.presentation.ui.good.GoodDetailsActivity
import com.lorvevia.massiveoffer.util.ui.ImgLoaderUtils
import kotlinx.android.synthetic.main.activity_discount_img.*

class DiscountImgActivity : BaseActivity<DiscountImgPresenterImpl, DiscountImgView>(), DiscountImgView{
    override fun initPresenter(): DiscountImgPresenterImpl = DiscountImgPresenterImpl()



    override fun getContentView(): Int =R.layout.activity_discount_img

    override fun initView(savedInstanceState: Bundle) {
        setTitle("活动详情")

        // A missing extra yields -1, and that value is still forwarded unchanged when confirm is
        // tapped.
        val good_details_id = intent.getIntExtra("good_details_id", -1)

        // A null image extra becomes an empty string before it reaches the loader.
        val imgUrl = intent.getStringExtra("img")?:""
        ImgLoaderUtils.displayImage(imgUrl, iv_content)


        tv_confirm.setOnClickListener {
            startActivity(
                Intent(mActivity, GoodDetailsActivity::class.java)
                    .putExtra("good_details_id", good_details_id)
            )
        }

    }
    override fun initData(savedInstanceState: Bundle) {
    }


    override fun isSetStatusColor(): Boolean = true
}
