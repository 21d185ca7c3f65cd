/*
 * Empty presenter contract that declares no operations.
 */
package com.lorvevia.massiveoffer.presentation.mvp.found.presenter

interface FoundPresenter {
}
