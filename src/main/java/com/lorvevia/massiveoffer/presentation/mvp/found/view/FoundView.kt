/*
 * View contract that adds nothing to BaseView.
 */
package com.lorvevia.massiveoffer.presentation.mvp.found.view

import com.lorvevia.massiveoffer.presentation.base.BaseView

interface FoundView :BaseView{
}
