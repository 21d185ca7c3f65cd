/*
 * source returns the PayModel it receives unchanged and holds no state.
 */
package com.lorvevia.massiveoffer.presentation.mvp.model

class PayModelImpl {
    fun source(source: PayModel) = source
}
