/*
 * Formats and compares timestamps with the default locale and time zone. The string-taking date
 * formatters, except longToHHmm, treat a 10-digit value as seconds and pad it to milliseconds. The
 * countdown, difference and interval helpers mix second and millisecond units, as each method's
 * arithmetic shows. Each formatter builds a new SimpleDateFormat per call, so no formatter object
 * is shared between calls. The four pattern strings can be read from outside but set only inside
 * the object.
 */
package com.lorvevia.massiveoffer.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 时间相关工具类
 */
object DateFormatUtil {
    /**
     * Public read-only pattern strings; the formatters below pass their own literal patterns
     * rather than these.
     */
    var YMD = "yyyy-MM-dd"
        private set
    var YMDHM = "yyyy-MM-dd HH:mm"
        private set
    var H = "HH"
        private set
    var HM = "HH:mm"
        private set
    fun getCurrentYear(): Int {
        return Calendar.getInstance()[Calendar.YEAR]
    }

    fun getCurrentMonth(): Int {
        // Calendar.MONTH is zero-based (January is 0), so adding 1 yields 1 to 12.
        return Calendar.getInstance()[Calendar.MONTH] + 1
    }

    /**
     * A 10-character string is taken as seconds and gets three zeros, e.g. "1700000000" becomes
     * "1700000000000"; any other length is read as milliseconds, and non-numeric text makes
     * Long.valueOf throw NumberFormatException.
     */
    fun longToYYYYMMDD(time: String): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault())
        // 13位补全
        val timeTmp = if (time.length == 10) "${time}000" else time
        val lt = java.lang.Long.valueOf(timeTmp)
        return simpleDateFormat.format(Date(lt))
    }

    /**
     * Same padding rule as longToYYYYMMDD, with seconds added to the output.
     */
    fun longToYYYYMMDDHHmmss(time: String): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.getDefault())
        // 13位补全
        val timeTmp = if (time.length == 10) "${time}000" else time
        val lt = java.lang.Long.valueOf(timeTmp)
        return simpleDateFormat.format(Date(lt))
    }

    fun longToYYYYMMDDHHmm(time: String): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm",
            Locale.getDefault())
        // 13位补全
        val timeTmp = if (time.length == 10) "${time}000" else time
        val lt = java.lang.Long.valueOf(timeTmp)
        return simpleDateFormat.format(Date(lt))
    }

    /**
     * ts must already be in milliseconds; no padding is applied here.
     */
    fun formatWithPattern(ts: Long, pattern: String): String {
        val sdf = SimpleDateFormat(pattern, Locale.getDefault())
        return sdf.format(Date(ts))
    }

    /**
     * Unlike the other string formatters, there is no 10-digit padding, so the value is always
     * read as milliseconds.
     */
    fun longToHHmm(time: String): String {
        val simpleDateFormat = SimpleDateFormat("HH:mm",
            Locale.getDefault())
        val lt = java.lang.Long.valueOf(time)
        return simpleDateFormat.format(Date(lt))
    }

    /**
     * 倒计时转时分秒
     *
     * @param time
     * @return
     */
    fun dealTime(time: Long): String {
        // time is in seconds; e.g. 3725 gives hour 1, minute 2, second 5, which renders as
        // "01:02:05". Hours do not wrap at 24 and keep all their digits.
        val builder = StringBuffer()
        val hour = time / 3600
        val minute = time / 60 % 60
        val second = time % 60
        builder.append(timeStrFormat(hour.toString()))
                .append(":")
                .append(timeStrFormat(minute.toString()))
                .append(":")
                .append(timeStrFormat(second.toString()))
                .toString()

        return builder.toString()
    }

    /**
     * 数字补0
     *
     * @return
     */
    private fun timeStrFormat(timeStr: String): String {
        var timeStr = timeStr
        // Only single-character strings are padded, so "7" becomes "07" while "123" stays as is.
        if (timeStr.length == 1) {
            timeStr = "0$timeStr"
        }
        return timeStr
    }


    /**
     * 计算出时间间隔
     *
     * @param time
     * @return
     */
    fun getIntervalTime(time: String): String {
        //时间补全13位
        var  time_tmp=if (time.length==10) "${time}000" else time;
        // Unit sizes in milliseconds, used to split the elapsed time.
        val day = (1000 * 60 * 60 * 24).toLong()
        val hour = (1000 * 60 * 60).toLong()
        val min = (1000 * 60).toLong()
        val time_aim = java.lang.Long.valueOf(time_tmp)//pre转long
        val time_curr = System.currentTimeMillis()
        // diff is positive when the timestamp lies in the past.
        val diff = time_curr - time_aim
        val time_day = diff / day
        var m: Long = diff % day
        val time_hour = m / hour
        val time_hour_total = time_day * 24 + time_hour
        m = m % hour
        val time_min = m / min
        val time_min_total = time_day * 24 * 60 + time_min

        // The largest unit wins. For example, a 90-minute diff gives time_day 0 and
        // time_hour_total 1, so the method returns the hour form. A 30-minute diff gives the
        // minute form. A diff under one minute, or a future timestamp (negative diff), falls
        // through to the final literal.
        if (time_day >= 1) {
            return "$time_day" + "天前"
        }
        if (time_hour_total >= 1) {
            return "$time_hour_total" + "小时前"
        }
        return if (time_min_total >= 1) {
            "$time_min_total" + "分钟前"
        } else "1分钟内"
    }

    /**
     * Zeroes the time-of-day fields in the default time zone, giving that day's local midnight in
     * epoch milliseconds.
     */
    fun getDayStartTime(date: Date): Long {
        val instance = Calendar.getInstance()
        instance.setTime(date)
        instance[Calendar.HOUR_OF_DAY] = 0
        instance[Calendar.MINUTE] = 0
        instance[Calendar.SECOND] = 0
        instance[Calendar.MILLISECOND] = 0

        return instance.timeInMillis
    }

    fun lessCurrentTime(endTime: String): Boolean {
        // endTime is compared as milliseconds; a non-numeric string makes parseLong throw.
        return java.lang.Long.parseLong(endTime) < System.currentTimeMillis()
    }
    /**
     * 时间戳结束时间，和现在时间比较
     *
     * @param endTime
     * @return
     */

    fun lessCurrentTime30(endTime: Long): Boolean {
        // Compares in milliseconds, with no padding or unit conversion.
        var yushu = endTime
        return System.currentTimeMillis() > yushu;
    }

    /**
     * 与当前时间的时间差
     *
     * @param endTime 精确到秒的时间戳
     * @return 时间差，精确到秒级
     */
    fun differCurrentTime(endTime: Long): Long {
        // endTime is in seconds; the result is positive while endTime is still ahead of now.
        return endTime - System.currentTimeMillis() / 1000
    }

    fun differTime(endTime: Long,currentTime:Long): Long {
        // currentTime is in milliseconds and endTime in seconds. The result is in seconds and is
        // positive once currentTime has passed endTime, the opposite sign convention to
        // differCurrentTime.
        return currentTime/1000 - endTime
    }

    /**
     * 与当前时间的时间差
     * @param time 秒级时间戳
     * @return 时间差，精确到毫秒级
     */
    fun differCurrentTime2(time: Long): Long {
        // time is in seconds; the result is in milliseconds and is positive when time lies in the
        // past.
        return System.currentTimeMillis() - time*1000
    }

    /**
     * ParseException from sdf.parse propagates to the caller. Only calendar years are compared, so
     * a date in December of last year yields 1 even if it was a month ago.
     */
    @Throws(ParseException::class)
    fun getIntervalYear(date: String, pattern: String): Int {
        val sdf = SimpleDateFormat(pattern, Locale.getDefault())
        val date = sdf.parse(date)
        val calendar1 = Calendar.getInstance();
        val currentYear = calendar1[Calendar.YEAR]
        calendar1.setTime(date);
        return currentYear - calendar1[Calendar.YEAR];
    }
}
