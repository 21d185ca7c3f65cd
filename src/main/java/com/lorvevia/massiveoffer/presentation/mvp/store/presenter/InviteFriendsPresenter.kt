/*
 * Empty presenter contract for the invite-friends screen; it declares no methods.
 */
package com.lorvevia.massiveoffer.presentation.mvp.store.presenter

interface InviteFriendsPresenter {
}
