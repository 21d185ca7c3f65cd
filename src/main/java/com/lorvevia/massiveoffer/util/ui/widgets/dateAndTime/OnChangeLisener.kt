package com.lorvevia.massiveoffer.util.ui.widgets.dateAndTime

import java.util.Date

interface OnChangeLisener {
    fun onChanged(date: Date)
}
