/*
 * Serves a GoodDetailsVew with four independent requests: recommendations, goods details, a
 * collection toggle and adding to cart. Each request wraps its argument in a BaseBean, subscribes
 * a CommonObserver and forwards the result of next to the matching view method. All but recommends
 * show a non-cancelable dialog first. Goods requests go through goodModel with the RealGoodModel
 * singleton as source. The cart request goes through shoppingCartModel with a new
 * RealShoppingCartModel.
 */
package com.lorvevia.massiveoffer.presentation.mvp.good.presenter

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
import com.lorvevia.massiveoffer.presentation.mvp.good.view.GoodDetailsVew
import com.lorvevia.massiveoffer.presentation.mvp.model.GoodModelImpl
import com.lorvevia.massiveoffer.presentation.mvp.model.ShoppingCartModelImpl
import com.lorvevia.massiveoffer.presentation.ui.CommonObserver

class GoodDetailsPresenterImpl : BasePresenterImpl<GoodDetailsVew>(), GoodDetailsPresenter {

    private val goodModel = GoodModelImpl(RealGoodModel())
    private val shoppingCartModel = ShoppingCartModelImpl()

    override fun recommends() {
        // Sends the fixed value 1 in its BaseBean and shows no dialog.
        goodModel.source(RealGoodModel.getInstance()).guessLike(BaseBean(1))
                .subscribe(object : CommonObserver<ArrayList<OutputData<ItemData, DataExtra>>>("/mall/goods/guessLike", mvpView){
                    override fun next(baseResult: ArrayList<OutputData<ItemData, DataExtra>>) {
                        mvpView?.recommends(baseResult)
                    }
                })
    }

    override fun getGoodDetails(id: Int) {

        // Requires an attached view, because the !! throws when mvpView is null rather than
        // skipping the call.
        mvpView!!.showDialog(false)
        goodModel.source(RealGoodModel.getInstance()).getGoodDetails(BaseBean(id))
                .subscribe(object : CommonObserver<GoodInfoResult>("/mall/goods/guessLike", mvpView){
                    override fun next(baseResult: GoodInfoResult) {
                        mvpView?.getGoodDetails(baseResult)
                    }
                })
    }

    override fun switchCollection(id: Int) {

        mvpView!!.showDialog(false)
        // The id goes out as a String here, while getGoodDetails sends the Int. The view receives
        // the Boolean result.
        goodModel.source(RealGoodModel.getInstance()).switchCollection(BaseBean(id.toString()))
                .subscribe(object : CommonObserver<Boolean>("/mall/goods/guessLike", mvpView){
                    override fun next(baseResult: Boolean) {
                        mvpView?.switchCollection(baseResult)
                    }
                })
    }

    override fun addToCart(bean: AddToCartBean) {
        mvpView?.showDialog(false)
        // A new RealShoppingCartModel is created on every call, and the view gets the returned
        // cart item list.
        shoppingCartModel.source(RealShoppingCartModel()).addToCart(BaseBean(bean))
                .subscribe(object : CommonObserver<List<CartDetailsResult>>("/mall/goods/guessLike", mvpView){
                    override fun next(baseResult: List<CartDetailsResult>) {
                        mvpView?.addToCart(baseResult)
                    }
                })
    }
}
