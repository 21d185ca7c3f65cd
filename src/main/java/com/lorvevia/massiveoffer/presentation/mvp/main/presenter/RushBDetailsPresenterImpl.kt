/*
 * Serves the RushB details view with recommendations, item details, the collection toggle and
 * adding to the cart. Goods requests go through goodModel and the cart request through
 * shoppingCartModel, each after source() is given a freshly created real model. Every result is
 * handed by a CommonObserver's next() to the matching view method. Three of the four methods call
 * showDialog(false) on the view before requesting, so those need a view attached at call time.
 */
package com.lorvevia.massiveoffer.presentation.mvp.main.presenter

import com.lorvevia.massiveoffer.data.local.input.AddToCartBean
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.output.DataExtra
import com.lorvevia.massiveoffer.data.local.output.ItemData
import com.lorvevia.massiveoffer.data.local.output.OutputData
import com.lorvevia.massiveoffer.data.network.map.RealGoodModel
import com.lorvevia.massiveoffer.data.network.map.RealShoppingCartModel
import com.lorvevia.massiveoffer.data.network.result.CartDetailsResult
import com.lorvevia.massiveoffer.data.network.result.GoodInfoResult
import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.main.view.RushBDetailsView
import com.lorvevia.massiveoffer.presentation.mvp.model.GoodModelImpl
import com.lorvevia.massiveoffer.presentation.mvp.model.ShoppingCartModelImpl
import com.lorvevia.massiveoffer.presentation.ui.CommonObserver

class RushBDetailsPresenterImpl : BasePresenterImpl<RushBDetailsView>(), RushBDetailsPresenter {

    /**
     * Built from one RealGoodModel, while every call below passes a new RealGoodModel() to
     * source().
     */
    private val goodModel: GoodModelImpl = GoodModelImpl(RealGoodModel())

    private val shoppingCartModel: ShoppingCartModelImpl = ShoppingCartModelImpl()

    override fun recommends() {
        goodModel.source(RealGoodModel())
                .guessLike(BaseBean(1))
                .subscribe(object : CommonObserver<ArrayList<OutputData<ItemData, DataExtra>>>("/mall/goods/guessLike", getMvpView()) {
                    override fun next(baseResult: ArrayList<OutputData<ItemData, DataExtra>>) {
                        baseResult?.let { mvpView?.recommends(it) }
                    }
                })
    }

    override fun getGoodDeatils(id: Int) {
        // mvpView!! throws NullPointerException here if no view is attached, before any request
        // starts; recommends has no such call.
        mvpView!!.showDialog(false)
        goodModel.source(RealGoodModel())
                .getGoodDetails(BaseBean(id))
                .subscribe(object : CommonObserver<GoodInfoResult>("/mall/goods/guessLike", getMvpView()) {
                    override fun next(baseResult: GoodInfoResult) {
                        baseResult?.let { mvpView?.getGoodDetails(it) }
                    }
                })
    }

    override fun switchCollection(id: Int) {
        mvpView!!.showDialog(false)
        goodModel.source(RealGoodModel())
                .switchCollection(BaseBean(id.toString()))
                .subscribe(object : CommonObserver<Boolean>("/mall/goods/guessLike", getMvpView()) {
                    override fun next(baseResult: Boolean) {
                        baseResult?.let { mvpView?.switchCollection(it) }
                    }
                })
    }

    override fun addToCart(bean: AddToCartBean) {
        mvpView!!.showDialog(false)
        // The AddToCartBean is wrapped as is, and the view gets the returned CartDetailsResult
        // list.
        shoppingCartModel.source(RealShoppingCartModel())
                .addToCart(BaseBean(bean))
                .subscribe(object : CommonObserver<List<CartDetailsResult>>("/mall/goods/guessLike", getMvpView()) {
                    override fun next(baseResult: List<CartDetailsResult>) {
                        baseResult?.let { mvpView?.addToCart(it) }
                    }
                })
    }
}
