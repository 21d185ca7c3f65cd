/*
 * source returns the OrderModel it is given unchanged and holds no state.
 */
package com.lorvevia.massiveoffer.presentation.mvp.model

class OrderModelImpl {
    fun source(source: OrderModel) = source
}
