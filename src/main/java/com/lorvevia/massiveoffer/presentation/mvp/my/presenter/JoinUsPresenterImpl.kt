/*
 * Fetches the user's whole address list and gives the view at most one entry from it. The request
 * always sends an empty payload, so the filtering happens here after the response arrives.
 */
package com.lorvevia.massiveoffer.presentation.mvp.my.presenter

import com.lorvevia.massiveoffer.data.EmptyData
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.network.map.RealAddressModel
import com.lorvevia.massiveoffer.data.network.result.AddressResult
import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.model.AddressModelImpl
import com.lorvevia.massiveoffer.presentation.mvp.my.view.JoinUsView
import com.lorvevia.massiveoffer.presentation.ui.CommonObserver

class JoinUsPresenterImpl : BasePresenterImpl<JoinUsView>(), JoinUsPresenter {

    private val addressModel: AddressModelImpl = AddressModelImpl()

    /**
     * An id of -1 picks the entry flagged as default; any other value is matched against
     * address_id, so the id never reaches the server.
     */
    override fun getFromAddressListById(id: Int) {
        addressModel.source(RealAddressModel()).getAddressList(BaseBean(EmptyData.EMPTY))
                .subscribe(object : CommonObserver<List<AddressResult>>("/mall/address/getAddressList", mvpView) {
                    override fun next(baseResult: List<AddressResult>) {
                        // id == -1 selects the default address
                        val result = if (id == -1) {
                            // is_default must equal exactly 1. If no entry is flagged, or the list
                            // is empty, result is null.
                            baseResult.firstOrNull { it.is_default == 1 }
                        } else {
                            // If several entries share an id, the first one wins; for example,
                            // asking for id 7 when no entry has id 7 gives null.
                            baseResult.firstOrNull { it.address_id == id }
                        }
                        // The view receives null whenever nothing matched, so defaultAddress has
                        // to handle a missing address.
                        mvpView?.defaultAddress(result)
                    }
                })
    }
}
