/*
 * Draws one segment of a vertical timeline: a line through the horizontal center and a node icon
 * centered at nodeCenterHeight. type decides whether the line runs from the node down (TYPE_TOP),
 * over the full height (TYPE_INSIDE) or from the top down to the node (TYPE_BOTTOM). Attributes
 * are read at construction. onLayout and the overridden invalidate copy lineColor and lineWidth
 * into the paint and reload the icon and its bounds. Changes to the public properties therefore
 * show only after one of those runs.
 */
package com.lorvevia.massiveoffer.util.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import com.lorvevia.massiveoffer.R

/**
 * <p>描述：时间线表示当前的订单状态，顶部，底部，内部</p>
 * type: 类型可以为顶部，内部或者底部的显示
 * line_color:线的颜色
 * line_width:线的宽度
 */
class TimeLineView : View {
    companion object {
        const val TYPE_TOP = 0
        const val TYPE_INSIDE = 1
        const val TYPE_BOTTOM = 2
    }

    /* 宽高 */
    private var mWidth: Float = 0.toFloat()
    private var mHeight: Float = 0.toFloat()
    /**
     * A y offset in pixels from the view's top: TYPE_TOP lines start here and TYPE_BOTTOM lines
     * end here.
     */
    var nodeCenterHeight = 0f// 节点的高度，节点圆心的位置
    var nodeDrawableId = R.mipmap.yuan3 // 默认绘制的图标
    private var nodeDrawable: Drawable? = null
    private val nodeSourceRect = Rect() //定义绘制参数
    private val nodePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    var type = TYPE_INSIDE // 默认为内部
    var lineColor = Color.GRAY // 灰色
    var lineWidth = 5f // 线宽5px
    private var linePaint = Paint()

    /**
     * Both constructors require an AttributeSet, so this view is only built by inflation or with
     * attributes supplied.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initAttr(context, attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(context, attributeSet, defStyle) {
        initAttr(context, attributeSet)
    }

    /**
     * <p>获取自定义属性</p>
     * @param context 上下文
     * @param attrs 自定义属性
     */
    private fun initAttr(context: Context, attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TimeLineView)
        nodeDrawableId = typedArray.getResourceId(3, R.mipmap.yuan3) // 节点图
        Log.d("TAG", "initAttr nodeDrawableId = $nodeDrawableId; R.mipmap.yuan3 = ${R.mipmap.yuan3}")
        nodeCenterHeight = typedArray.getDimension(R.styleable.TimeLineView_node_center_height, 0f) // 节点圆心的位置
        type = typedArray.getInteger(R.styleable.TimeLineView_type, TYPE_INSIDE) // 默认绘制方式为内部
        lineColor = typedArray.getColor(R.styleable.TimeLineView_line_color, Color.GRAY) // 默认线的颜色为灰色
        lineWidth = typedArray.getDimension(R.styleable.TimeLineView_line_width, 5f) // 默认线宽为5f
        typedArray.recycle()
    }
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        mWidth = width.toFloat() // 获取宽度和高度
        mHeight = height.toFloat()
        setLineStyle() // 设置线样式
        decodeNodeDrawable()    // drawableTop设置bounds
    }

    override fun onDraw(canvas: Canvas) {
        // 根据类型开始绘制线条
        when (type) {
            TYPE_TOP -> canvas.drawLine(mWidth / 2, nodeCenterHeight, mWidth / 2, mHeight, linePaint) // 顶部
            TYPE_INSIDE -> canvas.drawLine(mWidth / 2, 0f, mWidth / 2, mHeight, linePaint) // 中部
            TYPE_BOTTOM -> canvas.drawLine(mWidth / 2, 0f, mWidth / 2, nodeCenterHeight, linePaint) // 底部
            else -> canvas.drawLine(mWidth / 2, 0f, mWidth / 2, mHeight, linePaint) // 中部
        }
        // 绘制节点图标
        nodeDrawable?.let {
            // The bounds are reassigned from the rect computed in decodeNodeDrawable. The icon is
            // drawn after the line so it covers it.
            it.bounds = nodeSourceRect
            it.draw(canvas)
        }
        super.onDraw(canvas)
    }

    /**
     * <p>decode DrawableTop, 画在正中心位置</p>
     */
    private fun decodeNodeDrawable() {
        nodeDrawable = ContextCompat.getDrawable(context, nodeDrawableId)
        nodeDrawable ?: return
        // intrinsicHeight / 2 is integer division. With nodeCenterHeight 10 and a 30 px icon, top
        // comes out as -5 and is clamped to 0, while bottom stays 25. The icon is then drawn
        // squeezed into 25 px instead of being shifted down.
        nodeSourceRect.top = (nodeCenterHeight - nodeDrawable!!.intrinsicHeight / 2).toInt() // 节点圆心位置 - 要绘制节点高度的一半，限制节点的绘制顶部节点位置
        if (nodeSourceRect.top < 0) nodeSourceRect.top = 0 // 顶部已经顶到头了，就从0开始绘制

        // Horizontal centering works the same way: a 20 px wide view with a 30 px icon gives left
        // -5, which is clamped to 0, and right 25.
        nodeSourceRect.left = (mWidth/2 - nodeDrawable!!.intrinsicWidth /2).toInt() // 水平居中
        if (nodeSourceRect.left < 0) nodeSourceRect.left = 0
        nodeSourceRect.right = (mWidth/2 + nodeDrawable!!.intrinsicWidth /2).toInt() // 中心位置 + 宽度的一半
        if (nodeSourceRect.right < 0) nodeSourceRect.right = mWidth.toInt()

        nodeSourceRect.bottom = (nodeCenterHeight + nodeDrawable!!.intrinsicHeight /2).toInt()
        // 节点圆心位置 + 节点高度的一半 = 底部
        if (nodeSourceRect.bottom < 0) nodeSourceRect.bottom = mHeight.toInt()
    }

    /**
     * <p>描述：设置线的样式</p>
     */
    private fun setLineStyle() {
        linePaint.isAntiAlias = true
        linePaint.color = lineColor // 设置线的颜色
        linePaint.strokeWidth = lineWidth // 设置线宽
    }

    /**
     * Restyles the paint and reloads the drawable before each redraw, so property changes made
     * before calling this take effect.
     */
    override fun invalidate() {
        setLineStyle()
        decodeNodeDrawable()
        super.invalidate()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }
}
