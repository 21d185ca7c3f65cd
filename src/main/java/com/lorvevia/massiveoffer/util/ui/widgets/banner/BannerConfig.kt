package com.lorvevia.massiveoffer.util.ui.widgets.banner

object BannerConfig {
    const val CIRCLE_INDICATOR = 1
}
