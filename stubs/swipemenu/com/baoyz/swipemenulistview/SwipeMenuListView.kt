/*
 * Stand-in for baoyz's SwipeMenuListView (com.baoyz.swipemenulistview, not served): a ListView whose
 * rows carry the menu items that a SwipeMenuCreator makes for them, shown when the row is swiped
 * left and hidden when it is swiped back; clicking an item reports row, menu and item index.
 */
package com.baoyz.swipemenulistview

import android.annotation.SuppressLint
import android.content.Context
import android.database.DataSetObserver
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListAdapter
import android.widget.ListView
import android.widget.TextView

class SwipeMenuItem(val context: Context) {
    var background: Drawable? = null
    var width = 0
    var title: String? = null
    var titleSize = 14
    var titleColor = 0
}

class SwipeMenu(val context: Context) {
    var viewType = 0
    val menuItems = mutableListOf<SwipeMenuItem>()

    fun addMenuItem(item: SwipeMenuItem) {
        menuItems.add(item)
    }
}

fun interface SwipeMenuCreator {
    fun create(menu: SwipeMenu)
}

class SwipeMenuListView(context: Context, attrs: AttributeSet? = null) : ListView(context, attrs) {
    private var creator: SwipeMenuCreator? = null
    private var onMenuItemClick: ((Int, SwipeMenu, Int) -> Boolean)? = null
    private var direction = DIRECTION_LEFT
    private var downX = 0f
    private var downPosition = INVALID_POSITION

    fun setMenuCreator(creator: SwipeMenuCreator) {
        this.creator = creator
    }

    fun setOnMenuItemClickListener(listener: (position: Int, menu: SwipeMenu, index: Int) -> Boolean) {
        onMenuItemClick = listener
    }

    fun setSwipeDirection(direction: Int) {
        this.direction = direction
    }

    override fun setAdapter(adapter: ListAdapter?) {
        super.setAdapter(adapter?.let { MenuAdapter(it) })
    }

    /**
     * Only the lift is checked here: a drag of more than 40 px shows or hides the whole menu at
     * once, while the library's list slides the row with the finger and animates it open or shut.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downPosition = pointToPosition(ev.x.toInt(), ev.y.toInt())
            }
            MotionEvent.ACTION_UP -> {
                val dx = (ev.x - downX) * direction
                val row = getChildAt(downPosition - firstVisiblePosition) as? Row
                if (row != null && Math.abs(dx) > SWIPE) {
                    row.showMenu(dx < 0)
                    return true
                }
            }
        }
        return super.onTouchEvent(ev)
    }

    private inner class Row(content: View, val menu: SwipeMenu) : LinearLayout(context) {
        val menuView = LinearLayout(context)

        init {
            orientation = HORIZONTAL
            addView(content, LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            menu.menuItems.forEachIndexed { index, item ->
                menuView.addView(TextView(context).apply {
                    text = item.title
                    textSize = item.titleSize.toFloat()
                    setTextColor(item.titleColor)
                    background = item.background
                    gravity = Gravity.CENTER
                    setOnClickListener { if (onMenuItemClick?.invoke(tag as Int, menu, index) != true) showMenu(false) }
                }, LayoutParams(item.width, ViewGroup.LayoutParams.MATCH_PARENT))
            }
            menuView.visibility = GONE
            addView(menuView, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }

        fun showMenu(show: Boolean) {
            menuView.visibility = if (show) VISIBLE else GONE
        }
    }

    private inner class MenuAdapter(private val inner: ListAdapter) : ListAdapter by inner {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val menu = SwipeMenu(context).apply { viewType = inner.getItemViewType(position) }
            creator?.create(menu)
            // A new row is built on every call, with null passed as convertView, so rows are never
            // reused; the library reuses a recycled row, closing its menu and handing its content
            // view back to the adapter.
            val row = Row(inner.getView(position, null, parent), menu)
            (0 until row.menuView.childCount).forEach { row.menuView.getChildAt(it).tag = position }
            return row
        }

        override fun registerDataSetObserver(observer: DataSetObserver?) = inner.registerDataSetObserver(observer)

        override fun unregisterDataSetObserver(observer: DataSetObserver?) = inner.unregisterDataSetObserver(observer)
    }

    companion object {
        const val DIRECTION_LEFT = 1
        private const val SWIPE = 40
    }
}
