package com.lorvevia.massiveoffer.util.ui.widgets.banner

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.lorvevia.massiveoffer.util.ui.widgets.banner.listener.OnBannerListener
import com.lorvevia.massiveoffer.util.ui.widgets.banner.loader.ImageLoader

/**
 * A paged row of pictures that turns by itself every few seconds, with dots for the pages when its
 * style is CIRCLE_INDICATOR; a click reports the picture's position.
 */
class Banner(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val pager = ViewPager(context)
    private val dots = LinearLayout(context)
    private var images: List<*> = listOf<Any>()
    private var imageLoader: ImageLoader? = null
    private var style = BannerConfig.CIRCLE_INDICATOR
    private var listener: OnBannerListener? = null
    private val turn = object : Runnable {
        override fun run() {
            if (images.size > 1) pager.currentItem = (pager.currentItem + 1) % images.size
            postDelayed(this, DELAY)
        }
    }

    init {
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        dots.gravity = Gravity.CENTER
        addView(dots, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = showDot(position)
        })
    }

    fun setImages(images: List<*>): Banner = apply { this.images = images.toList() }

    fun setImageLoader(imageLoader: ImageLoader): Banner = apply { this.imageLoader = imageLoader }

    fun setBannerStyle(style: Int): Banner = apply { this.style = style }

    fun setOnBannerListener(listener: OnBannerListener): Banner = apply { this.listener = listener }

    /** Shows the pictures set so far and starts turning them. */
    fun start(): Banner {
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = images.size

            override fun isViewFromObject(view: View, item: Any) = view === item

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val view = ImageView(context)
                view.scaleType = ImageView.ScaleType.CENTER_CROP
                images[position]?.let { imageLoader?.displayImage(context, it, view) }
                view.setOnClickListener { listener?.OnBannerClick(position) }
                container.addView(view)
                return view
            }

            override fun destroyItem(container: ViewGroup, position: Int, item: Any) = container.removeView(item as View)
        }
        dots.removeAllViews()
        if (style == BannerConfig.CIRCLE_INDICATOR && images.size > 1) {
            repeat(images.size) {
                dots.addView(View(context), LinearLayout.LayoutParams(DOT, DOT).apply { setMargins(DOT / 2, 0, DOT / 2, DOT) })
            }
        }
        showDot(0)
        stopAutoPlay()
        postDelayed(turn, DELAY)
        return this
    }

    fun stopAutoPlay() {
        removeCallbacks(turn)
    }

    private fun showDot(position: Int) {
        for (i in 0 until dots.childCount) {
            dots.getChildAt(i).background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(if (i == position) 0xFFFFFFFF.toInt() else 0x80FFFFFF.toInt())
            }
        }
    }

    override fun onDetachedFromWindow() {
        stopAutoPlay()
        super.onDetachedFromWindow()
    }

    companion object {
        private const val DELAY = 3000L
        private const val DOT = 16
    }
}
