/*
 * Wraps shopping-cart requests as RxJava streams using the shared chain: GenerateParam, an
 * HttpService from the default HttpClient, BaseMapper on an io thread, and delivery on the Android
 * main thread. Two methods add a second map before observeOn, so their reshaping also runs on the
 * io thread. Adding an item keeps only the returned cart list, and fetching the cart reorders it
 * newest first. Editing quantities passes the mapped result straight through.
 */
package com.lorvevia.massiveoffer.data.network.map

import com.lorvevia.massiveoffer.data.EmptyData
import com.lorvevia.massiveoffer.data.local.input.AddToCartBean
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.input.EditCartBean
import com.lorvevia.massiveoffer.data.local.output.BaseOutput
import com.lorvevia.massiveoffer.data.network.GenerateParam
import com.lorvevia.massiveoffer.data.network.http.HttpClient
import com.lorvevia.massiveoffer.data.network.http.HttpService
import com.lorvevia.massiveoffer.data.network.result.AddCartResult
import com.lorvevia.massiveoffer.data.network.result.CartDetailsResult
import com.lorvevia.massiveoffer.presentation.mvp.model.ShoppingCartModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RealShoppingCartModel : ShoppingCartModel {

    companion object {
        val instance: RealShoppingCartModel by lazy {
            RealShoppingCartModel()
        }
    }

    override fun addToCart(bean: BaseBean<AddToCartBean>)
            : Observable<BaseOutput<List<CartDetailsResult>>> {
        return HttpClient
            .getInstance(HttpClient.DEFAULT_FACTORY)
            .create(HttpService::class.java)
            .addToCart(GenerateParam.addToCart(bean))
            .subscribeOn(Schedulers.io())
            .map(BaseMapper())
            .map {
                // Rebuilds the output with the cart list as its payload while keeping success,
                // status and reason. A failed call gets an empty ArrayList and never reads cart
                // from the failed response; for example, success=false yields an extra of size 0.
                BaseOutput<List<CartDetailsResult>>(
                    it.success,
                    if (it.success) it.extra.cart else ArrayList<CartDetailsResult>(),
                    it.status, it.reason
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getCartList(bean: BaseBean<EmptyData>)
            : Observable<BaseOutput<List<CartDetailsResult>>> {
        return HttpClient
            .getInstance(HttpClient.DEFAULT_FACTORY)
            .create(HttpService::class.java)
            .getCartList(GenerateParam.getCartList(bean))
            .subscribeOn(Schedulers.io())
            .map(BaseMapper())
            .map {
                if (it.success) {
                    // Sorts the list in place, newest create_time first, so the same BaseOutput
                    // can be returned as is; for create_time 5, 9, 7 the order becomes 9, 7, 5.
                    // Lists of zero or one item skip the sort, and failed responses pass through
                    // unsorted.
                    val mutableList=it.extra as MutableList<CartDetailsResult>
                    if (mutableList.size>1) {
                        mutableList.sortByDescending {
                            item: CartDetailsResult -> item.create_time
                        }
                    }
                }
                return@map it
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun editCartNum(bean: BaseBean<List<EditCartBean>>)
            : Observable<BaseOutput<AddCartResult>> {
        return HttpClient
            .getInstance(HttpClient.DEFAULT_FACTORY)
            .create(HttpService::class.java)
            .editCartNum(GenerateParam.editCartNum(bean))
            .subscribeOn(Schedulers.io())
            .map(BaseMapper())
            .observeOn(AndroidSchedulers.mainThread())
    }

}
