/*
 * Returns the AddressModel it is given, unchanged, adding no behaviour.
 */
package com.lorvevia.massiveoffer.presentation.mvp.model

class AddressModelImpl {
    fun source(source: AddressModel): AddressModel {
        return source
    }
}
