/*
 * Declares one method for registering a click callback that takes an Int.
 */
package com.lorvevia.massiveoffer.presentation.ui.main.adapter

interface ItemClickable {

    fun onItemClicked(action: (Int) -> Unit)
}
