package com.lorvevia.massiveoffer.util.ui.widgets.dateAndTime.bean

/** Which parts of a date the picker asks for: year, month and day, or year and month. */
enum class DateType {
    TYPE_YMD,
    TYPE_YM
}
