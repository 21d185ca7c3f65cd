package com.lorvevia.massiveoffer.presentation.mvp.model

import com.lorvevia.massiveoffer.data.EmptyData
import com.lorvevia.massiveoffer.data.local.input.AddToCartBean
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.input.EditCartBean
import com.lorvevia.massiveoffer.data.local.output.BaseOutput
import com.lorvevia.massiveoffer.data.network.result.AddCartResult
import com.lorvevia.massiveoffer.data.network.result.CartDetailsResult

import io.reactivex.Observable

interface ShoppingCartModel {

    fun getCartList(bean: BaseBean<EmptyData>): Observable<BaseOutput<List<CartDetailsResult>>>{
        TODO("测试用")
    }

    /**
     * Takes a whole list of EditCartBean in one call. It returns one AddCartResult rather than the
     * list of CartDetailsResult that addToCart returns.
     */
    fun editCartNum(bean: BaseBean<List<EditCartBean>>): Observable<BaseOutput<AddCartResult>>{
        TODO("测试用")
    }

    fun addToCart(bean: BaseBean<AddToCartBean>): Observable<BaseOutput<List<CartDetailsResult>>>{
        TODO("测试用")
    }

}
