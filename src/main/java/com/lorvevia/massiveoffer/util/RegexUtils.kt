package com.lorvevia.massiveoffer.util

object RegexUtils {
    private val MOBILE_EXACT = Regex("^1[3-9]\\d{9}$")
    private val ID_CARD15 = Regex("^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0-2]\\d)|3[0-1])\\d{3}$")
    private val ID_CARD18 = Regex("^[1-9]\\d{5}(18|19|20)\\d{2}((0[1-9])|(1[0-2]))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$")
    private val BANK_CARD = Regex("^\\d{15,19}$")

    fun isMobileExact(input: CharSequence): Boolean = MOBILE_EXACT.matches(input)

    fun isIDCard15(input: CharSequence): Boolean = ID_CARD15.matches(input)

    fun isIDCard18(input: CharSequence): Boolean = ID_CARD18.matches(input)

    fun isBankCard(input: CharSequence): Boolean = BANK_CARD.matches(input)
}
