/*
 * source returns the WalletModel it is given, unchanged, and holds no state.
 */
package com.lorvevia.massiveoffer.presentation.mvp.model

class WalletModelImpl {
    fun source(source: WalletModel) = source
}
