/*
 * Stand-in for jwenfeng's PullToRefreshLayout (com.jwenfeng.library.pulltorefresh, not served): a
 * frame around one list; pulling down past the top asks its listener to refresh, pulling up at the
 * bottom asks it to load more, and finishRefresh / finishLoadMore end the pull.
 */
package com.jwenfeng.library.pulltorefresh

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

interface BaseRefreshListener {
    fun refresh()

    fun loadMore()
}

class PullToRefreshLayout(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var listener: BaseRefreshListener? = null
    private var downY = 0f
    var isRefreshing = false
        private set
    var isLoadingMore = false
        private set

    fun setRefreshListener(listener: BaseRefreshListener) {
        this.listener = listener
    }

    fun finishRefresh() {
        isRefreshing = false
    }

    fun finishLoadMore() {
        isLoadingMore = false
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) downY = ev.y
        val list = getChildAt(0) ?: return false
        val dy = ev.y - downY
        return ev.action == MotionEvent.ACTION_MOVE &&
            ((dy > PULL && !list.canScrollVertically(-1)) || (dy < -PULL && !list.canScrollVertically(1)))
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_UP) {
            val dy = ev.y - downY
            if (dy > PULL && !isRefreshing) {
                isRefreshing = true
                listener?.refresh()
            } else if (dy < -PULL && !isLoadingMore) {
                isLoadingMore = true
                listener?.loadMore()
            }
        }
        return true
    }

    companion object {
        private const val PULL = 80
    }
}
