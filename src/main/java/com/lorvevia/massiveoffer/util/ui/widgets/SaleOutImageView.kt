/*
 * Draws a translucent dark disc at the view's center with a white-painted label centered on it,
 * sized from the measured width and height. Paints and text bounds are set up in the init block
 * and sizes are captured in onLayout. setText remeasures the label and redraws. The companion maps
 * a numeric sale status to a label.
 */
package com.lorvevia.massiveoffer.util.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.lorvevia.massiveoffer.R
import kotlin.math.min

class SaleOutImageView(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    AppCompatImageView(context, attrs, defStyle) {

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    companion object {
        // Codes 0 to 4 each get a label, and any other code, such as 7 or -1, gets the same label
        // as 0.
        fun getOnSaleStateString(is_on_sale: Int) : String {
            var status = "下架"
            when(is_on_sale) {
                0 -> {
                    status = "下架"
                }
                1 -> {
                    status = "上架"
                }
                2 -> {
                    status = "预售"
                }
                3 -> {
                    status = "售罄"
                }
                4 -> {
                    status = "待上传"
                }
            }
            return status
        }
    }

    // 默认文字为售罄
    private var text = "售罄"

    init {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
        initView()
    }

    // 圆所占的宽度比例
    private val circlePercent = 0.5232558f

    private lateinit var textPaint: Paint
    private lateinit var textBound: Rect

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        mWidth = width.toFloat()
        mHeight = height.toFloat()
    }

    private var mWidth = 0f
    private var mHeight = 0f

    private lateinit var backgroundPaint: Paint

    /**
     * 初始化画笔对象
     */
    private fun initView(){
        textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        textPaint.textSize = resources.getDimensionPixelSize(R.dimen.t_24).toFloat()
        textPaint.color = -0x1
        textBound = Rect()
        val textLength = text.length
        textPaint.getTextBounds(text, 0, textLength, textBound)

        backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        backgroundPaint.color = Color.parseColor("#000000")
        backgroundPaint.alpha = (219f * 0.256).toInt() // 约22%的不透明度
    }

    fun setText(text: String) {
        this.text = text
        val textLength = text.length
        // onDraw centers the label from textBound, so without remeasuring here a new label would
        // be placed using the old label's size.
        textPaint.getTextBounds(text, 0, textLength, textBound)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {

        val centerX = mWidth / 2
        val centerY = mHeight / 2
        // The disc's diameter is circlePercent of the shorter side, so it fits inside the view at
        // any aspect ratio.
        val radius = min(mWidth, mHeight) * circlePercent / 2
        canvas.drawCircle(centerX, centerY, radius, backgroundPaint)
        val drawText = this.text
        // x is half the space beside the text, so a 200 px view with 96 px of text gives 52. The
        // baseline sits half the text height below center, which roughly centers the glyphs.
        canvas.drawText(drawText, (mWidth -textBound.right +textBound.left)/2, mHeight/2 + (textBound.bottom -textBound.top)/2, textPaint)
    }
}
