/*
 * Retrofit converter factory that handles only the String type: response bodies are read whole
 * into a String, and String request parameters are sent as text/plain bodies. For any other type
 * it returns null, so Retrofit moves on to the next registered factory.
 */
package com.lorvevia.massiveoffer.data.network

import java.lang.reflect.Type

import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit

class MyConverterFactory : Converter.Factory() {
    override fun responseBodyConverter(
        type: Type?,
        annotations: Array<Annotation?>?,
        retrofit: Retrofit?
    ): Converter<ResponseBody, *>? {
        // string() reads the entire body into memory.
        return if (String::class.java == type) Converter<ResponseBody, String?> { value -> value.string() } else null
    }

    override fun requestBodyConverter(
        type: Type?,
        parameterAnnotations: Array<Annotation?>?,
        methodAnnotations: Array<Annotation?>?,
        retrofit: Retrofit?
    ): Converter<*, RequestBody?>? {
        return if (String::class.java == type) Converter<String?, RequestBody?> { value ->
            RequestBody.create(
                MEDIA_TYPE,
                value!!
            )
        } else null
    }

    companion object {
        private val MEDIA_TYPE = MediaType.parse("text/plain")
    }
}
