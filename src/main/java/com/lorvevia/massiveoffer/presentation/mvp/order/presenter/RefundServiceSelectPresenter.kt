/*
 * Marker interface with no members for the refund service selection screen.
 */
package com.lorvevia.massiveoffer.presentation.mvp.order.presenter

interface RefundServiceSelectPresenter
