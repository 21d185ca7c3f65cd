package com.lorvevia.massiveoffer.presentation.mvp.my.view

import com.lorvevia.massiveoffer.presentation.base.BaseView

interface AboutUsView : BaseView {
}
