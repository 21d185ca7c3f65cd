/*
 * source returns the ShoppingCartModel passed in, unchanged and unwrapped.
 */
package com.lorvevia.massiveoffer.presentation.mvp.model

class ShoppingCartModelImpl {
    fun source(source: ShoppingCartModel) = source
}
