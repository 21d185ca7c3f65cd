/*
 * Drives the order confirmation screen. Each method wraps its input in a BaseBean and hands it to
 * a cart, order or address model, after passing a newly built Real…Model to source(). It then
 * subscribes a CommonObserver whose next forwards the result to the OrderConfirmView. The view is
 * fetched again with getMvpView() inside every callback, so if it returns null at that moment the
 * result is dropped without error. Check and confirm failures also call checkFailed after the base
 * error handling; the other requests use only the base handling.
 */
package com.lorvevia.massiveoffer.presentation.mvp.order.presenter

import com.lorvevia.massiveoffer.data.EmptyData
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.input.CheckOrderBean
import com.lorvevia.massiveoffer.data.local.input.ConfirmOrderBean
import com.lorvevia.massiveoffer.data.local.input.EditAddressBean
import com.lorvevia.massiveoffer.data.local.input.EditCartBean
import com.lorvevia.massiveoffer.data.network.map.RealAddressModel
import com.lorvevia.massiveoffer.data.network.map.RealOrderModel
import com.lorvevia.massiveoffer.data.network.map.RealShoppingCartModel
import com.lorvevia.massiveoffer.data.network.result.AddCartResult
import com.lorvevia.massiveoffer.data.network.result.AddressResult
import com.lorvevia.massiveoffer.data.network.result.CheckOrderResult
import com.lorvevia.massiveoffer.data.network.result.ConfirmOrderResult
import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.model.AddressModelImpl
import com.lorvevia.massiveoffer.presentation.mvp.model.OrderModelImpl
import com.lorvevia.massiveoffer.presentation.mvp.model.ShoppingCartModelImpl
import com.lorvevia.massiveoffer.presentation.mvp.order.view.OrderConfirmView
import com.lorvevia.massiveoffer.presentation.ui.CommonObserver

class OrderConfirmPresenterImpl : BasePresenterImpl<OrderConfirmView>(), OrderConfirmPresenter {

    /**
     * The three models live as long as the presenter, but every request passes a newly constructed
     * Real…Model to source() before calling the model.
     */
    private val cartModel = ShoppingCartModelImpl()
    private val orderModel = OrderModelImpl()
    private val addressModel = AddressModelImpl()

    /**
     * Requests a check of the given order. On failure the view receives checkFailed, in addition
     * to whatever the base observer does with the error.
     */
    override fun chechOrder(bean: CheckOrderBean) {

        // Only this request calls showDialog; every other method in this class sends its request
        // without it.
        getMvpView()?.showDialog(false)
        orderModel.source(RealOrderModel())
            .checkOrder(BaseBean(bean))
            .subscribe(object : CommonObserver<CheckOrderResult>("/mall/goods/goodsBrandList", getMvpView()) {
                override fun next(baseResult: CheckOrderResult) {
                    getMvpView()?.checkOrder(baseResult)
                }

                override fun error(e: Throwable) {
                    // The base error handling runs first, and only then is checkFailed delivered
                    // to the view.
                    super.error(e)
                    getMvpView()?.checkFailed()
                }
            })
    }

    /**
     * All edits in the list go out in one BaseBean. On success only the cart field of the
     * AddCartResult reaches the view.
     */
    override fun editCartNum(list: MutableList<EditCartBean>) {
        cartModel.source(RealShoppingCartModel())
            .editCartNum(BaseBean(list))
            .subscribe(object : CommonObserver<AddCartResult>("/mall/cart/alterCart", getMvpView()) {
                override fun next(baseResult: AddCartResult) {
                    getMvpView()?.editCartNum(baseResult.cart)
                }
            })
    }

    /**
     * Failure reuses checkFailed, the same view callback as chechOrder, so that callback alone
     * does not say which of the two requests failed.
     */
    override fun confirmOrder(bean: ConfirmOrderBean) {
        orderModel.source(RealOrderModel())
            .confirmOrder(BaseBean(bean))
            .subscribe(object : CommonObserver<ConfirmOrderResult>("/mall/order/orderFromCart", getMvpView()) {
                override fun next(baseResult: ConfirmOrderResult) {
                    getMvpView()?.confirmOrder(baseResult)
                }

                override fun error(e: Throwable) {
                    super.error(e)
                    getMvpView()?.checkFailed()
                }
            })
    }

    /**
     * Fetches the whole address list with an empty payload, then picks one entry on the client
     * instead of requesting a single address.
     */
    override fun getFromAddressListById(id: Int) {
        addressModel.source(RealAddressModel())
            .getAddressList(BaseBean(EmptyData.EMPTY))
            .subscribe(object : CommonObserver<List<AddressResult>>("/mall/address/getAddressList", getMvpView()) {
                override fun next(baseResult: List<AddressResult>) {
                    // Stays null when nothing matches, and the view then gets null from
                    // defaultAddress. With duplicates, the first entry in list order wins.
                    var result: AddressResult? = null
                    // An id of -1 selects the default address
                    if (id == -1) {
                        // Example: for entries with address_id 3 (is_default 0) and 5 (is_default
                        // 1), id -1 yields address 5 and id 3 yields address 3. An id of 9, or -1
                        // with no default entry, yields null.
                        result = baseResult.firstOrNull { it.is_default == 1 }
                    } else {
                        result = baseResult.firstOrNull { it.address_id == id }
                    }
                    getMvpView()?.defaultAddress(result)
                }
            })
    }

    /**
     * On success the view is told only that the edit finished; the returned list is never read.
     */
    override fun editAddress(bean: EditAddressBean) {
        addressModel.source(RealAddressModel())
            .editAddress(BaseBean(bean))
            .subscribe(object : CommonObserver<List<EmptyData>>("/mall/address/alterAddress", getMvpView()) {
                override fun next(baseResult: List<EmptyData>) {
                    getMvpView()?.editAddress()
                }
            })
    }
}
