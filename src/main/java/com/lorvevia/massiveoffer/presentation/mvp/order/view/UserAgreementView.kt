/*
 * User agreement view type adding nothing beyond BaseView's members.
 */
package com.lorvevia.massiveoffer.presentation.mvp.order.view

import com.lorvevia.massiveoffer.presentation.base.BaseView

interface UserAgreementView : BaseView {

}
