package com.lorvevia.massiveoffer.util

import android.content.Context

object CommonUtils {

    /** The text of any value, "" for null. */
    fun formatNull(o: Any?): String = o?.toString() ?: ""

    /**
     * The canonical string that request signs are made from: keys in ascending order, `key=value`
     * pairs joined with `&`, null values left out.
     */
    fun map2Str(map: Map<String, *>): String? =
        map.filterValues { it != null }.toSortedMap().entries.joinToString("&") { "${it.key}=${it.value}" }

    /** Seconds since the epoch, as text. */
    fun getStrUnixTime(): String = (System.currentTimeMillis() / 1000).toString()

    val strUnixTime: String
        @JvmName("strUnixTimeValue") get() = getStrUnixTime()

    fun isEmpty(s: String?): Boolean = s == null || s.trim().isEmpty() || s == "null"

    fun isNull(s: String?): Boolean = s.isNullOrEmpty() || s == "null"

    fun readStringFromAssets(context: Context, fileName: String): String =
        context.assets.open(fileName).bufferedReader().use { it.readText() }
}
