/*
 * Shows a question screen with "useful" and "useless" buttons. Tapping either one restyles both,
 * so the tapped button is highlighted and the other is greyed out. No field stores which button is
 * chosen; the choice lives only in the buttons' backgrounds and icons. The presenter is created,
 * but the choice is never passed to it.
 */
package com.lorvevia.massiveoffer.presentation.ui.order

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.presentation.base.BaseActivity
import com.lorvevia.massiveoffer.presentation.mvp.order.presenter.CommonProblemPresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.order.view.CommonProblemView

class CommonProblemActivity : BaseActivity<CommonProblemPresenterImpl, CommonProblemView>(), CommonProblemView {
    private lateinit var tvTitle  :TextView
    private lateinit var tvDesc  :TextView
    private lateinit var tvUseful  :TextView
    private lateinit var tvUseless  :TextView

    override fun getContentView(): Int {
        return R.layout.activity_common_problem;
    }

    override fun isSetStatusColor(): Boolean {
        return  true
    }

    override fun initView(savedInstanceState: Bundle) {

        setTitle(R.string.common_problem)
        tvTitle = find(R.id.tv_title)
        tvDesc = find(R.id.tv_desc)
        tvUseful = find(R.id.tv_useful)
        // The activity listens for clicks on both buttons, and onClick tells them apart by view
        // id.
        tvUseful.setOnClickListener(this)
        tvUseless = find(R.id.tv_useless)
        tvUseless.setOnClickListener(this)


    }

    override fun initData(savedInstanceState: Bundle) {




    }

    override fun initPresenter(): CommonProblemPresenterImpl {
        return CommonProblemPresenterImpl()
    }

    // Highlights the chosen button and greys out the other one
    private fun  switch(isUseful :Boolean){

        // Each branch sets both buttons, so a tap always leaves exactly one highlighted, whatever
        // state came before. Tapping the same button again just reapplies the same styles.
        if (isUseful){
            tvUseful.setBackgroundResource(R.drawable.shape_ff3939_rect_stroke_radius_30)
            // The first argument is the left drawable, drawn at its own intrinsic size. The nulls
            // leave the top, right and bottom positions empty.
            tvUseful.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.mipmap.youyong2),null,null,null)

            tvUseless.setBackgroundResource(R.drawable.shape_999999_rect_stroke_radius_30)
            tvUseless.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.mipmap.meiyong1),null,null,null)

        }else{
            // This branch mirrors the one above. Each button pairs its red-stroke background with
            // its "2" icon and its grey-stroke background with its "1" icon.
            tvUseful.setBackgroundResource(R.drawable.shape_999999_rect_stroke_radius_30)
            tvUseful.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.mipmap.youyong1),null,null,null)

            tvUseless.setBackgroundResource(R.drawable.shape_ff3939_rect_stroke_radius_30)
            tvUseless.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.mipmap.meiyong2),null,null,null)
        }
    }

    override fun onClick(v: View) {

        var id =v.id
        // Clicks from views other than the two buttons match no branch and are ignored.
        when(id){
            R.id.tv_useful->{
                switch(true)
            }
            R.id.tv_useless->{
                switch(false)
            }
        }
    }



}
