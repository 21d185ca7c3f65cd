package com.lorvevia.massiveoffer.util.ui.widgets.pinyin

import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType

object PinYinUtil {
    private val format = HanyuPinyinOutputFormat().apply {
        caseType = HanyuPinyinCaseType.LOWERCASE
        toneType = HanyuPinyinToneType.WITHOUT_TONE
        vCharType = HanyuPinyinVCharType.WITH_V
    }

    /** The text with each Chinese character written as its (first) pinyin, lower case; other characters as they are. */
    fun getPingYin(text: String): String = buildString {
        for (c in text) {
            val pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format)
            if (pinyin.isNullOrEmpty()) append(c) else append(pinyin[0])
        }
    }
}
