/*
 * Offers only source, which returns the given MinionModel unchanged.
 */
package com.lorvevia.massiveoffer.presentation.mvp.model

class MinionModelImpl {

    fun source(source: MinionModel): MinionModel = source

}
