/*
 * Binds BasePresenterImpl to RefundServiceSelectView and adds no behaviour of its own, so
 * everything comes from the base class.
 */
package com.lorvevia.massiveoffer.presentation.mvp.order.presenter

import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.order.view.RefundServiceSelectView

class RefundServiceSelectPresenterImpl : BasePresenterImpl<RefundServiceSelectView>(), RefundServiceSelectPresenter
