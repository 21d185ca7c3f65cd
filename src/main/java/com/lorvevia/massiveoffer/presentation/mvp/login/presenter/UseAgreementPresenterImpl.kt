/*
 * Combines the empty UseAgreementPresenter contract with BasePresenterImpl typed on
 * UseAgreementView, adding no members.
 */
package com.lorvevia.massiveoffer.presentation.mvp.login.presenter

import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.login.view.UseAgreementView

class UseAgreementPresenterImpl : BasePresenterImpl<UseAgreementView>(),UseAgreementPresenter {
}
