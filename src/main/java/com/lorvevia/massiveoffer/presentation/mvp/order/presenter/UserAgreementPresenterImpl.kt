/*
 * Ties BasePresenterImpl to UserAgreementView and adds nothing beyond what the base class
 * provides.
 */
package com.lorvevia.massiveoffer.presentation.mvp.order.presenter

import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.order.view.UserAgreementView

class UserAgreementPresenterImpl : BasePresenterImpl<UserAgreementView>(), UserAgreementPresenter
