/*
 * Builds Retrofit clients and caches them per converter factory. getInstance builds a client the
 * first time it sees a factory, with the shared OkHttp client, the given converter and RxJava2
 * call adapters, and returns that same client on every later call.
 */
package com.lorvevia.massiveoffer.data.network.http

import com.lorvevia.massiveoffer.Config
import com.lorvevia.massiveoffer.data.network.HttpClientUtil
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit over Config.BASE_URL, one instance per converter factory, with RxJava2 calls.
 */
object HttpClient {
    /**
     * One shared Gson factory, so every caller that passes it gets the same cached Retrofit.
     */
    @JvmField
    val DEFAULT_FACTORY: Converter.Factory = GsonConverterFactory.create()

    /**
     * Keyed by the factory object and never emptied; it is read and written only inside the
     * synchronized getInstance.
     */
    private val instances = HashMap<Converter.Factory, Retrofit>()

    /**
     * Synchronized so that two threads asking for a new factory at once cannot build two clients,
     * one of them lost from the map.
     */
    @JvmStatic
    @Synchronized
    fun getInstance(factory: Converter.Factory): Retrofit = instances.getOrPut(factory) {
        Retrofit.Builder()
            .baseUrl(Config.BASE_URL)
            .client(HttpClientUtil.mOkHttpClient)
            .addConverterFactory(factory)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }
}
