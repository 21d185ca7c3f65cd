/*
 * Marker view for QR-code sending, adding nothing to BaseView.
 */
package com.lorvevia.massiveoffer.presentation.mvp.store.view

import com.lorvevia.massiveoffer.presentation.base.BaseView

interface SendQrCodeView : BaseView {
}
