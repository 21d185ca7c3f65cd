/*
 * Turns pager-style snapping into page-by-page snapping for a grid of row × column items. It takes
 * PagerSnapHelper's chosen position and rounds it to the first item of a page. A fling can then
 * move at most one page in its horizontal direction.
 */
package com.lorvevia.massiveoffer.presentation.ui.main

import android.util.Log
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * SnapHelper,实际是个onFlingListener
 */
class PageGridSnapHelper (private val row: Int, private val column: Int) : PagerSnapHelper() {

    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
        val findTargetSnapPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY)

        val count = row * column
        val page = findTargetSnapPosition / count
        var result: Int

        // Out-of-range targets fall back to the current page's start. For example, a target of -1
        // with count 8 gives page 0 through integer division, so the result is 0.
        if (!(findTargetSnapPosition >= layoutManager.itemCount || findTargetSnapPosition <= 0)) {
            // A backward fling from page 0 is excluded here, so it stays at 0 through the last
            // branch.
            if (velocityX < 0 && page > 0) {
                result = ( page - 1) * count
            } else if (velocityX > 0) {
                // With the example, a forward fling from page 1 gives 16, the start of page 2.
                result = ( page + 1) * count
            } else {
                // Zero horizontal velocity snaps to the start of the target's own page. With count
                // 8, a target of 13 gives 8.
                result = page * count
            }
        } else {
            result = page * count
        }

        Log.d("TAG", "findTargetSnapPosition velocityX = "+velocityX+";  + velocityY = "+velocityY+";  position = "+findTargetSnapPosition+"; pageCount = "+count+"; page = "+page +"; "+"itemCount = "+ layoutManager.itemCount+ "; result = "+result)
        return result
    }


}
