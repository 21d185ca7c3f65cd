/*
 * Ties SendQrCodeView to BasePresenterImpl through SendQrCodePresenter and adds no members.
 */
package com.lorvevia.massiveoffer.presentation.mvp.store.presenter

import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.store.view.SendQrCodeView

class SendQrCodePresenterImpl : BasePresenterImpl<SendQrCodeView>(), SendQrCodePresenter {
}
