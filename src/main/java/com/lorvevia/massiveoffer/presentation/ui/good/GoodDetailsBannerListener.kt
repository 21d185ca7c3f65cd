/*
 * Banner click listener for the goods details screen; a click at any position is ignored.
 */
package com.lorvevia.massiveoffer.presentation.ui.good

import com.lorvevia.massiveoffer.util.ui.widgets.banner.listener.OnBannerListener

class GoodDetailsBannerListener :OnBannerListener{
    override fun OnBannerClick(position: Int) {
    }
}
