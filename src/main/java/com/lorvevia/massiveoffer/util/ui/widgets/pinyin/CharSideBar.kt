/*
 * Draws a vertical index of letters, each in an equal share of the view's height, and maps a
 * touch's y position to one of them. A touch records the index, fills and shows the optional text
 * dialog, reports the letter and redraws it in red. Lifting or cancelling the touch clears the
 * index and hides the dialog.
 */
package com.lorvevia.massiveoffer.util.ui.widgets.pinyin

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

/**
 * The letters of an index, top to bottom; touching one reports it and shows it in the text dialog
 * until the finger lifts.
 */
class CharSideBar(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var onActionTouchLetter: ((String) -> Unit)? = null
    private var letters: List<String> = listOf()
    private var textDialog: TextView? = null
    /**
     * Index of the letter under the finger, or -1 while none is touched.
     */
    private var touched = -1
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = 12 * resources.displayMetrics.scaledDensity
    }

    fun setTextDialog(textDialog: TextView) {
        this.textDialog = textDialog
    }

    fun setLetters(letters: List<String>) {
        this.letters = letters
        requestLayout()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (letters.isEmpty()) return
        val cell = height.toFloat() / letters.size
        letters.forEachIndexed { i, letter ->
            paint.color = if (i == touched) Color.RED else Color.DKGRAY
            // The baseline sits at the cell's middle plus a third of the text size, so the glyph
            // sits near the cell's centre.
            canvas.drawText(letter.uppercase(), width / 2f, cell * i + cell / 2 + paint.textSize / 3, paint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (letters.isEmpty()) return false
        // With 26 letters on a 520-pixel bar, y = 100 gives 100 / 520 * 26 = 5. coerceIn puts
        // touches above or below the bar on the first or last letter.
        val index = (event.y / height * letters.size).toInt().coerceIn(0, letters.size - 1)
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            touched = -1
            textDialog?.visibility = GONE
        } else if (index != touched) {
            touched = index
            textDialog?.text = letters[index].uppercase()
            textDialog?.visibility = VISIBLE
            onActionTouchLetter?.invoke(letters[index])
        }
        invalidate()
        return true
    }
}
