/*
 * Stand-in for fondesa's RecyclerViewDivider (com.fondesa.recyclerviewdivider, not served): draws a
 * line of the given colour and size under each row of a RecyclerView.
 */
package com.fondesa.recyclerviewdivider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewDivider private constructor(private val color: Int, private val size: Int) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { this.color = this@RecyclerViewDivider.color }

    fun addTo(recyclerView: RecyclerView) = recyclerView.addItemDecoration(this)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, size)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // A bar is always drawn below every child, whatever the layout manager; the library
            // also lays out dividers for horizontal and grid lists.
            c.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(), (child.bottom + size).toFloat(), paint)
        }
    }

    class Builder {
        private var color = 0xFFEEEEEE.toInt()
        private var size = 1

        fun color(color: Int) = apply { this.color = color }

        fun size(size: Int) = apply { this.size = size }

        fun build() = RecyclerViewDivider(color, size)
    }

    companion object {
        fun with(context: Context) = Builder()
    }
}
