/*
 * Presenter for the main shopping cart screen that sends cart and goods requests through the model
 * layer and forwards results to a ShoppingCartView. Every method follows one path: pass a new real
 * data source to the model, wrap the argument in a BaseBean, subscribe a CommonObserver that also
 * receives mvpView, and call the view only from next. The edit and collect callbacks carry no
 * data, so the view learns only that the request returned a result.
 */
package com.lorvevia.massiveoffer.presentation.mvp.shoppingcart.presenter

import com.lorvevia.massiveoffer.data.EmptyData
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.input.EditCartBean
import com.lorvevia.massiveoffer.data.local.test.TestGoodModel
import com.lorvevia.massiveoffer.data.network.map.RealGoodModel
import com.lorvevia.massiveoffer.data.network.map.RealShoppingCartModel
import com.lorvevia.massiveoffer.data.network.result.AddCartResult
import com.lorvevia.massiveoffer.data.network.result.CartDetailsResult
import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.model.GoodModelImpl
import com.lorvevia.massiveoffer.presentation.mvp.model.ShoppingCartModelImpl
import com.lorvevia.massiveoffer.presentation.mvp.shoppingcart.view.ShoppingCartView
import com.lorvevia.massiveoffer.presentation.ui.CommonObserver

class ShoppingCartPresenterImpl :
    BasePresenterImpl<ShoppingCartView>(),
    ShoppingCartPresenter {

    /**
     * One instance serves both cart requests; the data source is handed in again on every call.
     */
    private val cartModel = ShoppingCartModelImpl()
    /**
     * Constructed around TestGoodModel; collectGoods supplies RealGoodModel through source per
     * request.
     */
    private val goodModel = GoodModelImpl(TestGoodModel())

    /**
     * The request body carries only EmptyData.EMPTY; the full list of CartDetailsResult goes to
     * the view unchanged.
     */
    override fun getCartList() {
        cartModel
            .source(RealShoppingCartModel())
            .getCartList(BaseBean(EmptyData.EMPTY))
            .subscribe(object : CommonObserver<List<CartDetailsResult>>(
                "/mall/cart/cartList",
                mvpView
            ) {
                override fun next(baseResult: List<CartDetailsResult>) {
                    mvpView?.getCartList(baseResult)
                }
            })
    }

    override fun editCartNum(list: List<EditCartBean>) {
        cartModel
            .source(RealShoppingCartModel())
            .editCartNum(BaseBean(list))
            .subscribe(object : CommonObserver<AddCartResult>(
                "/mall/cart/alterCart",
                mvpView
            ) {
                override fun next(baseResult: AddCartResult) {
                    mvpView?.editCartNum()
                }
            })
    }

    override fun collectGoods(id: String) {
        goodModel
            .source(RealGoodModel())
            .switchCollection(BaseBean(id))
            .subscribe(object : CommonObserver<Boolean>(
                "/mall/goods/guessLike",
                mvpView
            ) {
                override fun next(baseResult: Boolean) {
                    mvpView?.collectGoods()
                }
            })
    }
}
