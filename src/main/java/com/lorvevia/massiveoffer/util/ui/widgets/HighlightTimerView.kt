/*
 * Shows a running clock in one TextView that either counts down to zero or counts up to a limit,
 * with separate text sizes and colors. setType, called directly or through init, sets the mode,
 * the start and limit seconds and the text color, draws the first value and builds a fresh
 * TimerTask. startTiming then schedules that task on the Timer passed to init. Each tick on the
 * Timer thread only posts a message to MyHandler, which calls countDown or warning on the
 * handler's thread to change currSeconds and redraw, or calls OnTimerListener.timeOver once the
 * limit is reached.
 */
package com.lorvevia.massiveoffer.util.ui.widgets

import android.content.Context
import android.content.res.TypedArray
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.lorvevia.massiveoffer.R
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

// 配置高亮计时器 分为3中计时类型 0：倒计时 1：计时警告 2：计时
class HighlightTimerView : LinearLayout {

    // 当前秒数
    private var currSeconds: Int = 0

    private var tvTimer: TextView? = null
    /**
     * Supplied through init and only scheduled on here, never cancelled; startTiming needs it to
     * be set.
     */
    private var timer: Timer? = null
    /**
     * Rebuilt by every setType and dropped by cancelTimming; a TimerTask can be scheduled only
     * once, so setType must run again before any further startTiming.
     */
    private var task: TimerTask? = null
    /**
     * Created in initView, so it is bound to the Looper of the thread that builds the view, and
     * the tick handling runs there.
     */
    private lateinit var timerHandler: MyHandler


    companion object {
        // 倒计时类型
        val TYPE_COUNT_DOWN = 0
        // 警告
        val TYPE_WARNING = 1
        // 一般
        val TYPE_NORMAL = 2
        /**
         * Seconds per day, hour and minute (86400, 3600 and 60), used to split a total into parts.
         */
        private const val DAY_FOR_S = 60 * 60 * 24
        private const val HOUR_FOR_S = 60 * 60
        private const val MIN_FOR_S = 60
    }

    /**
     * Upper limit for the count-up modes, where warning stops changing once currSeconds reaches
     * it; the two-argument setType sets it to 0 for counting down.
     */
    private var maxSeconds = 0
    private lateinit var warningSizeSpan: AbsoluteSizeSpan
    private lateinit var countDownValueSizeSpan: AbsoluteSizeSpan
    private lateinit var countDownUnitSizeSpan: AbsoluteSizeSpan
    /**
     * Set by setType; startTiming uses it to pick which limit check applies.
     */
    private var type = TYPE_COUNT_DOWN
    private var warningSize: Float = 0f
    private var unitSize: Float = 0f
    private var valueSize: Float = 0f
    private var normalSize: Float = 0f
    private var countDownColor: Int = 0
    private var warningColor: Int = 0
    private var normalColor: Int = 0
    /**
     * Custom unit labels from the attributes; when absent, each unit falls back to a string
     * resource, and when present getCountDownText reads entries 0 to 3.
     */
    private var units: Array<CharSequence>? = null

    /**
     * Both constructors need an AttributeSet; attributes are read before initView because initView
     * builds spans from the sizes read.
     */
    constructor(context: Context, attrs: AttributeSet) : super(
        context,
        attrs
    ) {
        initAttr(context, attrs, 0)
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initAttr(context, attrs, defStyleAttr)
        initView(context)
    }

    private fun initAttr(context: Context, attrs: AttributeSet, defStyleAttr: Int) {
        // Attributes are read by position in R.styleable.HighlightTimerView, so each index below
        // must stay in step with that declaration's order.
        val typedArray: TypedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.HighlightTimerView,
            defStyleAttr,
            0
        )
        // 警告颜色
        val mWarningColor = typedArray.getColorStateList(6)
        // A missing color attribute gives a null list, so the color resource is used instead; only
        // the list's default color is kept.
        warningColor = mWarningColor?.defaultColor ?: resources.getColor(R.color.color_fa4c35)
        // 倒计时颜色
        val mCountDownColor = typedArray.getColorStateList(0)
        countDownColor = mCountDownColor?.defaultColor ?: resources.getColor(R.color.color_6699cc)
        // 普通颜色
        val mNormalColor = typedArray.getColorStateList(4)
        normalColor = mNormalColor?.defaultColor ?: resources.getColor(R.color.color_6699cc)
        // 单位
        units = typedArray.getTextArray(2)
        // 警告字号
        warningSize = typedArray.getDimension(7, 50f)
        // 数字字号
        valueSize = typedArray.getDimension(3, 50f)
        // 单位数字字号
        unitSize = typedArray.getDimension(1, 30f)
        // 普通字号
        normalSize = typedArray.getDimension(5, 50f)

        // Every value has been copied into a field above, so the array can be recycled here and
        // must not be read afterwards.
        typedArray.recycle()
    }

    private fun initView(context: Context) {
        // Inflates into this layout and then looks up tv_timer, which every text update depends
        // on.
        LayoutInflater.from(context).inflate(R.layout.layout_highlight_timer, this)
        tvTimer = findViewById(R.id.tv_timer)
        warningSizeSpan = AbsoluteSizeSpan(warningSize.toInt())
        countDownValueSizeSpan = AbsoluteSizeSpan(valueSize.toInt())
        countDownUnitSizeSpan = AbsoluteSizeSpan(unitSize.toInt())
        timerHandler = MyHandler(this)
    }

    /**
     * Stores the shared Timer, then resets the mode and the display through setType; call this
     * before startTiming.
     */
    fun init(timer: Timer, type: Int, seconds: Int) {
        this.timer = timer
        setType(type, seconds)
    }

    /**
     * Same as above, but with an explicit start value as well as a limit.
     */
    fun init(timer: Timer, type: Int, startSeconds: Int, maxSeconds: Int) {
        this.timer = timer
        setType(type, startSeconds, maxSeconds)
    }

    /**
     * Runs once per tick in count-down mode. Starting from 2, the ticks show 1, then 0, and the
     * third tick calls timeOver; the task is not cancelled here, so timeOver repeats on every
     * later tick until setType or detach cancels it.
     */
    internal fun countDown() {
        if (currSeconds > 0) {
            currSeconds--
            tvTimer!!.text = getCountDownText(currSeconds)
        } else {
            onTimerListener?.timeOver()
        }
    }

    /**
     * Counts up by one per tick for both count-up modes. From 0 with a limit of 3, the ticks show
     * 1, 2 and 3, and the fourth calls timeOver, which then repeats on each tick as in countDown.
     */
    internal fun warning() {
        if (currSeconds < maxSeconds) {
            currSeconds++
            tvTimer!!.text = getWarningText(currSeconds)
        } else {
            onTimerListener?.timeOver()
        }
    }

    /**
     * These color setters take effect only at the next setType, which is where the color is
     * applied to the TextView.
     */
    fun setWarningColor(warningColor: Int) {
        this.warningColor = warningColor
    }

    fun setCountDownColor(countDownColor: Int) {
        this.countDownColor = countDownColor
    }

    fun setNormalColor(normalColor: Int) {
        this.normalColor = normalColor
    }

    // 开始计时
    fun startTiming() {
        // If already at the limit, report it at once and schedule nothing.
        if (type == TYPE_COUNT_DOWN) {
            if (currSeconds <= 0) {
                onTimerListener?.timeOver()
                return
            }
        } else {
            if (currSeconds >= maxSeconds) {
                onTimerListener?.timeOver()
                return
            }
        }
        // Offsets the first tick by the sub-second part of uptime, 0 to 999 ms; at an uptime of
        // 12345 ms the first tick comes after 345 ms, then every 1000 ms.
        val delay: Long = SystemClock.uptimeMillis() % 1000
        // Needs a Timer from init and a task built by setType that has not been scheduled yet.
        timer!!.schedule(task, delay, 1000)
    }

    // 设置类型
    fun setType(type: Int, seconds: Int) {
        // The type is stored before branching; a value other than the three constants leaves the
        // old task cancelled and builds no new one.
        this.type = type
        // 如有必要先取消计时
        cancelTimming()

        // Counting down starts from seconds with no separate limit, so maxSeconds is 0; the
        // count-up modes start at 0 and stop at seconds.
        if (type == TYPE_COUNT_DOWN) {
            currSeconds = seconds
            maxSeconds = 0
            // 设置倒计时
            tvTimer!!.setTextColor(countDownColor)
            tvTimer!!.text = getCountDownText(currSeconds)
            // 构建Task
            task = object : TimerTask() {
                override fun run() {
                    // Runs on the Timer thread, so it only posts a message; the view itself is
                    // changed on the handler's thread.
                    timerHandler.sendEmptyMessage(MyHandler.MSG_COUNT_DOWN)
                }
            }
        } else if (type == TYPE_WARNING) {
            currSeconds = 0
            maxSeconds = seconds
            // 设置计时显示
            tvTimer!!.setTextColor(warningColor)
            tvTimer!!.text = getWarningText(currSeconds)
            // 构建Task
            task = object : TimerTask() {
                override fun run() {
                    timerHandler.sendEmptyMessage(MyHandler.MSG_WARNING)
                }
            }
        } else if (type == TYPE_NORMAL) {
            // Normal mode counts exactly like warning mode and posts the same message; only the
            // text color differs.
            currSeconds = 0
            maxSeconds = seconds
            // 设置计时显示
            tvTimer!!.setTextColor(normalColor)
            tvTimer!!.text = getWarningText(currSeconds)
            // 构建Task
            task = object : TimerTask() {
                override fun run() {
                    timerHandler.sendEmptyMessage(MyHandler.MSG_WARNING)
                }
            }
        }
    }

    // 设置类型
    fun setType(type: Int, startSeconds: Int, maxSeconds: Int) {
        // Like the two-argument form, but every mode gets an explicit start; counting down never
        // reads maxSeconds in countDown or startTiming.
        this.type = type
        // 如有必要先取消计时
        cancelTimming()

        if (type == TYPE_COUNT_DOWN) {
            currSeconds = startSeconds
            this.maxSeconds = maxSeconds
            // 设置倒计时
            tvTimer!!.setTextColor(countDownColor)
            tvTimer!!.text = getCountDownText(currSeconds)
            // 构建Task
            task = object : TimerTask() {
                override fun run() {
                    timerHandler.sendEmptyMessage(MyHandler.MSG_COUNT_DOWN)
                }
            }
        } else if (type == TYPE_WARNING) {
            // A count-up mode can resume from startSeconds; if that is already at or above
            // maxSeconds, startTiming calls timeOver without scheduling.
            currSeconds = startSeconds
            this.maxSeconds = maxSeconds
            // 设置计时显示
            tvTimer!!.setTextColor(warningColor)
            tvTimer!!.text = getWarningText(currSeconds)
            // 构建Task
            task = object : TimerTask() {
                override fun run() {
                    timerHandler.sendEmptyMessage(MyHandler.MSG_WARNING)
                }
            }
        } else if (type == TYPE_NORMAL) {
            currSeconds = startSeconds
            this.maxSeconds = maxSeconds
            // 设置计时显示
            tvTimer!!.setTextColor(normalColor)
            tvTimer!!.text = getWarningText(currSeconds)
            // 构建Task
            task = object : TimerTask() {
                override fun run() {
                    timerHandler.sendEmptyMessage(MyHandler.MSG_WARNING)
                }
            }
        }
    }

    // 取消计时
    private fun cancelTimming() {
        // Cancels only the task, which stops new ticks; the Timer from init stays alive, and
        // messages already queued in the handler are still delivered.
        if (task != null) {
            task!!.cancel()
            task = null
        }
    }

    // 获取格式化过的倒计时字符串
    private fun getCountDownText(seconds: Int): SpannableStringBuilder {
        var day = ""
        var hour = ""
        var minute = ""
        var second = ""

        // Each value and each unit gets its own AbsoluteSizeSpan in pixels, so the digits use
        // valueSize and the labels use unitSize.
        val builder = SpannableStringBuilder()

        // 天数
        var commondSeconds = seconds
        val d = commondSeconds / DAY_FOR_S
        // Each part appears once the total reaches that unit, and seconds always appear. For
        // example, 3725 s shows no day part, then 01, 02 and 05, each followed by its unit.
        // Exactly 86400 s shows 1 day, 00 hours, 00 minutes and 00 seconds.
        if (seconds >= DAY_FOR_S) {
            // The day count is not zero-padded, unlike the other parts.
            day += d
            builder.append(day)
            builder.setSpan(
                AbsoluteSizeSpan(valueSize.toInt()),
                builder.length - day.length,
                builder.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // When units is set it needs at least four entries, since indices 0 to 3 are read.
            val sequence: CharSequence = units?.get(0) ?: resources.getText(R.string.day_unit)
            builder.append(sequence)
            builder.setSpan(
                AbsoluteSizeSpan(unitSize.toInt()),
                builder.length - sequence.length,
                builder.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        // The remainder carries into the next part; 90061 s shows 1 day, leaves 3661, giving 01
        // hours, then 61, giving 01 minutes and 01 seconds.
        commondSeconds %= DAY_FOR_S
        // 小时
        val h = commondSeconds / HOUR_FOR_S
        // Each test uses the whole total, not the remainder, so once a larger part shows, every
        // smaller part shows too, even when it is zero.
        if (seconds >= HOUR_FOR_S) {
            if (h < 10) {
                hour = "0$h"
            } else {
                hour = "$h"
            }
            builder.append(hour)
            builder.setSpan(
                AbsoluteSizeSpan(valueSize.toInt()),
                builder.length - hour.length,
                builder.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            val sequence: CharSequence = units?.get(1) ?: resources.getText(R.string.hour_unit)
            builder.append(sequence)
            builder.setSpan(
                AbsoluteSizeSpan(unitSize.toInt()),
                builder.length - sequence.length,
                builder.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        commondSeconds %= HOUR_FOR_S
        // 分钟
        val m = commondSeconds / MIN_FOR_S
        if (seconds >= MIN_FOR_S) {
            if (m < 10) {
                minute = "0$m"
            } else {
                minute = "$m"
            }
            builder.append(minute)
            builder.setSpan(
                AbsoluteSizeSpan(valueSize.toInt()),
                builder.length - minute.length,
                builder.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            val sequence: CharSequence = units?.get(2) ?: resources.getText(R.string.minute_unit)
            builder.append(sequence)
            builder.setSpan(
                AbsoluteSizeSpan(unitSize.toInt()),
                builder.length - sequence.length,
                builder.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        commondSeconds %= MIN_FOR_S
        // 秒
        if (seconds >= 0) {
            if (commondSeconds < 10) {
                second = "0$commondSeconds"
            } else {
                second = "$commondSeconds"
            }
            builder.append(second)
            builder.setSpan(
                AbsoluteSizeSpan(valueSize.toInt()),
                builder.length - second.length,
                builder.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            val sequence: CharSequence = units?.get(3) ?: resources.getText(R.string.second_unit)
            builder.append(sequence)
            builder.setSpan(
                AbsoluteSizeSpan(unitSize.toInt()),
                builder.length - sequence.length,
                builder.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        // For a negative total no condition holds, and the builder comes back empty.
        return builder
    }

    // 获取格式化过的计时警告字符串
    private fun getWarningText(seconds: Int): SpannableStringBuilder {
        var hour = ""
        var minute = ""
        var second = ""

        // Builds h:mm:ss with each colon inside its hour or minute piece, all at warningSize, in
        // both count-up modes.
        val builder = SpannableStringBuilder()

        var commondSeconds = seconds
        // Days are dropped first, so hours wrap at 24; 90061 s shows 01:01:01.
        commondSeconds %= DAY_FOR_S
        // 小时
        val h = commondSeconds / HOUR_FOR_S
        // Leading parts appear as in getCountDownText: 125 s shows 02:05, and 45 s shows 45 alone.
        if (seconds >= HOUR_FOR_S) {
            if (h < 10) {
                hour = "0$h:"
            } else {
                hour = "$h:"
            }
            // The span is set on each piece before it is appended, so it also covers the colon.
            var sp = SpannableString(hour)
            sp.setSpan(
                AbsoluteSizeSpan(warningSize.toInt()),
                0,
                sp.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            builder.append(sp)
        }
        commondSeconds %= HOUR_FOR_S
        // 分钟
        val m = commondSeconds / MIN_FOR_S
        if (seconds >= MIN_FOR_S) {
            if (m < 10) {
                minute = "0$m:"
            } else {
                minute = "$m:"
            }
            var sp = SpannableString(minute)
            sp.setSpan(
                AbsoluteSizeSpan(warningSize.toInt()),
                0,
                sp.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            builder.append(sp)
        }
        commondSeconds %= MIN_FOR_S
        // 秒
        if (seconds >= 0) {
            if (commondSeconds < 10) {
                second = "0$commondSeconds"
            } else {
                second = "$commondSeconds"
            }
            var sp = SpannableString(second)
            sp.setSpan(
                AbsoluteSizeSpan(warningSize.toInt()),
                0,
                sp.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            builder.append(sp)
        }

        return builder
    }

    /**
     * Holds at most one listener, replaced by each set call; timeOver is skipped while it is null.
     */
    private var onTimerListener: OnTimerListener? = null
    fun setOnTimerListener(onTimerListener: OnTimerListener) {
        this.onTimerListener = onTimerListener
    }

    /**
     * Called on the handler's thread, or on the caller's thread when startTiming finds the limit
     * already reached.
     */
    interface OnTimerListener {
        fun timeOver()
    }

    override fun onDetachedFromWindow() {
        // Stops new ticks when the view leaves the window; reattaching does not restart them
        // without setType and startTiming.
        cancelTimming()
        super.onDetachedFromWindow()
    }

    /**
     * The no-argument Handler binds to the constructing thread's Looper; the view is held weakly,
     * so pending messages do not keep it alive, and ticks that arrive after it is collected are
     * ignored.
     */
    private class MyHandler(mView: HighlightTimerView) : Handler() {

        private val viewReference: WeakReference<HighlightTimerView>

        init {
            viewReference = WeakReference(mView)
        }

        /**
         * Dispatches on msg.what: count-down ticks go to countDown, and the other two codes go to
         * warning.
         */
        override fun handleMessage(msg: Message) {
            val mView = viewReference.get()
            mView?.let {
                // 倒计时
                if (msg.what == MSG_COUNT_DOWN) {
                    mView.countDown()
                } else if (msg.what == MSG_WARNING) {   // 警告
                    mView.warning()
                } else if (msg.what == MSG_NORMAL) {    // 普通
                    mView.warning()
                }
            }
        }

        companion object {
            /**
             * These message codes share values with the TYPE constants but are compared only
             * against msg.what.
             */
            internal val MSG_COUNT_DOWN = 0
            internal val MSG_WARNING = 1
            internal val MSG_NORMAL = 2
        }
    }
}
