/*
 * Declares chosenZone, the one argument-less entry point a zone-list presenter exposes.
 */
package com.lorvevia.massiveoffer.presentation.mvp.main.presenter

interface ZoneListPresenter {
  fun chosenZone()
}
