/*
 * Binds ActiveQrCodeView to BasePresenterImpl and declares no members of its own.
 */
package com.lorvevia.massiveoffer.presentation.mvp.store.presenter

import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.store.view.ActiveQrCodeView

class ActiveQrCodePresenterImpl: BasePresenterImpl<ActiveQrCodeView>(), ActiveQrCodePresenter {
}
