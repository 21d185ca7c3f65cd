/*
 * Adds nothing to BaseView; UseAgreementPresenterImpl uses it as its view type.
 */
package com.lorvevia.massiveoffer.presentation.mvp.login.view

import com.lorvevia.massiveoffer.presentation.base.BaseView

interface UseAgreementView : BaseView {

}
