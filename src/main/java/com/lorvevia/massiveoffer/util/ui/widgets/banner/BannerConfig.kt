package com.lorvevia.massiveoffer.util.ui.widgets.banner

object BannerConfig {
    const val NOT_INDICATOR = 0
    const val CIRCLE_INDICATOR = 1
}
