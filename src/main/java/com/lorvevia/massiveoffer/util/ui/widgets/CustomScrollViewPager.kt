package com.lorvevia.massiveoffer.util.ui.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager whose pages can be kept from following a horizontal swipe; pages still change by
 * setCurrentItem.
 */
class CustomScrollViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    private var horizontalScrollable = true

    fun setHorizontalScrollable(scrollable: Boolean) {
        horizontalScrollable = scrollable
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        horizontalScrollable && super.onInterceptTouchEvent(ev)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean = horizontalScrollable && super.onTouchEvent(ev)
}
