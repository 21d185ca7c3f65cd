/*
 * Marker view adding nothing beyond what BaseView already declares.
 */
package com.lorvevia.massiveoffer.presentation.mvp.main.view

import com.lorvevia.massiveoffer.presentation.base.BaseView

interface MainView : BaseView {

}
