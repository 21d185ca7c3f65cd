/*
 * Binds InviteFriendsView to BasePresenterImpl and declares nothing further of its own.
 */
package com.lorvevia.massiveoffer.presentation.mvp.store.presenter

import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.store.view.InviteFriendsView

class InviteFriendsPresenterImpl: BasePresenterImpl<InviteFriendsView>(), InviteFriendsPresenter {
}
