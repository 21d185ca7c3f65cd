package com.lorvevia.massiveoffer.util.ui.widgets.banner.listener

interface OnBannerListener {
    fun OnBannerClick(position: Int)
}
