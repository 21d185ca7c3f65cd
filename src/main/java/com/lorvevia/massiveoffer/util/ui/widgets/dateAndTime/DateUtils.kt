package com.lorvevia.massiveoffer.util.ui.widgets.dateAndTime

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    /** The time now as yyyyMMddHHmmss, e.g. for file names. */
    fun getSystemTime(): String = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Date())
}
