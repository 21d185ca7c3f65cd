/*
 * Declares one help-center request that takes a PageBean argument.
 */
package com.lorvevia.massiveoffer.presentation.mvp.my.presenter

import com.lorvevia.massiveoffer.data.local.input.PageBean

interface HelpCenterPresenter {
    fun helpCenter(bean: PageBean)
}
