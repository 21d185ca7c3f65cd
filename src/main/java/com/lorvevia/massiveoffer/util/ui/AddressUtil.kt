package com.lorvevia.massiveoffer.util.ui

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object AddressUtil {
    /** The provinces with their cities and areas, from the app's region file (assets/address.json). */
    fun getAddressDetailList(context: Context): List<ProvinceDetails> {
        val json = context.assets.open("address.json").bufferedReader().use { it.readText() }
        return Gson().fromJson(json, object : TypeToken<List<ProvinceDetails>>() {}.type)
    }
}
