/*
 * Empty contract for the QR-code sending presenter; it declares no methods.
 */
package com.lorvevia.massiveoffer.presentation.mvp.store.presenter

interface SendQrCodePresenter {
}
