/*
 * Clips an image view to a rounded rectangle with its own radius per corner, or to a shape fitted
 * to its shorter side. Radii and the circle flag are read from XML once, at construction. onLayout
 * takes the measured size, checks that the radii fit, and builds the outline with initPath. onDraw
 * then clips the canvas to that outline before the normal image drawing.
 */
package com.lorvevia.massiveoffer.util.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.lorvevia.massiveoffer.R
import kotlin.math.min

/*
 * <p>描述：可设置圆角，圆形的ImageView</p>
 * 支持圆角，圆形
 */
class NiceImageView(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    AppCompatImageView(context, attrs, defStyle) {

    /**
     * Supplies the two-argument constructor that XML inflation calls, since the primary
     * constructor's default arguments are not visible from Java without overloads.
     */
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    private var mWidth = 0f
    private var mHeight = 0f
    private var mRadiusLeftTop = 0f
    private var mRadiusRightTop = 0f
    private var mRadiusLeftBottom = 0f
    private var mRadiusRightBottom = 0f

    private var isCircle = false
    private val path: Path
    private var clippable = false

    init {
        // Clipping a hardware-accelerated canvas to a Path is not supported before API 18, so
        // older devices draw this view in software.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
        initAttr(context, attrs)
        path = Path()
    }

    private fun initAttr(context: Context, attributeSet: AttributeSet?) {
        // A view built without attributes keeps every radius at 0 and isCircle false, so onLayout
        // finds the radii fitting and clips to a plain rectangle.
        if (attributeSet == null) return
        val attr = context.obtainStyledAttributes(attributeSet, R.styleable.NiceImageView)
        // 统一圆角，作为各个角的默认值
        val globalRadius = attr.getDimension(1, 0f)
        mRadiusLeftTop = attr.getDimension(R.styleable.NiceImageView_conner_radius_left_top, globalRadius)
        mRadiusLeftBottom = attr.getDimension(R.styleable.NiceImageView_conner_radius_left_bottom, globalRadius)
        mRadiusRightTop = attr.getDimension(R.styleable.NiceImageView_conner_radius_right_top, globalRadius)
        mRadiusRightBottom = attr.getDimension(R.styleable.NiceImageView_conner_radius_right_bottom, globalRadius)
        isCircle = attr.getBoolean(R.styleable.NiceImageView_conner_is_circle, false)
        attr.recycle()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        mWidth = width.toFloat()
        mHeight = height.toFloat()
        Log.d("TAG", "onLayout mWidth = $mWidth; mHeight = $mHeight; " +
                "\nmRadiusRightTop = $mRadiusRightTop; mRadiusLeftTop = $mRadiusLeftTop;" +
                "\nmRadiusLeftBottom = $mRadiusLeftBottom; mRadiusRightBottom = $mRadiusRightBottom")
        // Clipping applies only when the two radii on each side fit within that side. Otherwise
        // nothing is clipped at all. A circle always fits, because its radii are recomputed from
        // the current size.
        clippable = isCircle || mRadiusRightTop + mRadiusLeftTop <= mWidth && mRadiusLeftBottom + mRadiusRightBottom <= mWidth
                && mRadiusLeftTop + mRadiusLeftBottom <= mHeight && mRadiusRightTop + mRadiusRightBottom <= mHeight
        if (clippable) {
            if (isCircle) {
                // A 100 x 60 view gets radius 30, so the 60 x 60 corner arcs meet at each end and
                // the outline is a pill; only a square view gives a true circle. The radius fields
                // are overwritten here, so the XML values are lost.
                val radius = min(mWidth, mHeight) /2
                mRadiusRightTop = radius
                mRadiusLeftTop = radius
                mRadiusLeftBottom = radius
                mRadiusRightBottom = radius
            }
            initPath()
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (clippable) {
            canvas.clipPath(path)
        }
        super.onDraw(canvas)
    }

    /**
     * <p>初始化用于裁剪的Path</p>
     */
    private fun initPath(){
        path.reset()
        // Traces the outline clockwise from the left edge just below the top-left corner. Each
        // arcTo joins the current point with a straight segment, and the clip treats the open end
        // as closed.
        path.moveTo(0f, mRadiusLeftTop)

        path.arcTo(RectF(0f, 0f, mRadiusLeftTop *2, mRadiusLeftTop*2), 180f, 90f)
        path.lineTo(mWidth -mRadiusRightTop, 0f)

        path.arcTo(RectF(mWidth -mRadiusRightTop*2, 0f, mWidth, mRadiusRightTop*2), 270f, 90f)
        path.lineTo(mWidth, mHeight -mRadiusLeftBottom)

        path.arcTo(RectF(mWidth -mRadiusRightBottom*2, mHeight -mRadiusRightBottom*2, mWidth, mHeight), 0f, 90f)
        path.lineTo(mRadiusLeftBottom, mHeight)

        path.arcTo(RectF(0f, mHeight -mRadiusLeftBottom *2, mRadiusLeftBottom *2, mHeight), 90f, 90f)
        path.lineTo(0f, mRadiusLeftTop)
    }
}
