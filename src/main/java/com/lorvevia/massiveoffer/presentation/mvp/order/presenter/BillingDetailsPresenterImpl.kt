/*
 * Binds BillingDetailsView to the base presenter, adding no behavior of its own beyond what
 * BasePresenterImpl supplies.
 */
package com.lorvevia.massiveoffer.presentation.mvp.order.presenter

import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.order.view.BillingDetailsView

class BillingDetailsPresenterImpl : BasePresenterImpl<BillingDetailsView>(),BillingDetailsPresenter{


}
