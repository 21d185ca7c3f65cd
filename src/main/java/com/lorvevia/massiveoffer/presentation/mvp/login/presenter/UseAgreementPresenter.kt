/*
 * Declares an empty presenter contract with no operations for UseAgreementPresenterImpl.
 */
package com.lorvevia.massiveoffer.presentation.mvp.login.presenter

interface UseAgreementPresenter {
}
