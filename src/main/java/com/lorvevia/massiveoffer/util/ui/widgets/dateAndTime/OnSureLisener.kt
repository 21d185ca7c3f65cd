package com.lorvevia.massiveoffer.util.ui.widgets.dateAndTime

import java.util.Date

interface OnSureLisener {
    fun onSure(date: Date)
}
