/*
 * Empty presenter contract for the change-address screen, declaring no operations.
 */
package com.lorvevia.massiveoffer.presentation.mvp.order.presenter

interface ChangeAddressPresenter {
}
