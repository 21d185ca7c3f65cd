package com.lorvevia.massiveoffer.data.network

import com.lorvevia.massiveoffer.Config
import com.lorvevia.massiveoffer.data.EmptyData
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.input.ConfirmOrderBean
import com.lorvevia.massiveoffer.data.local.input.EditAddressBean
import com.lorvevia.massiveoffer.data.local.input.EditCartBean
import com.lorvevia.massiveoffer.data.local.input.OrderListBean
import com.lorvevia.massiveoffer.data.local.source.AccountEntity
import com.lorvevia.massiveoffer.presentation.base.BaseApplication
import com.lorvevia.massiveoffer.util.CommonUtils
import com.lorvevia.massiveoffer.util.crypto.MD5
import com.lorvevia.massiveoffer.util.crypto.MyAes
import com.lorvevia.massiveoffer.util.storage.SPUtil
import com.google.gson.Gson

import java.net.URLEncoder

// Builds the signed, AES-encrypted and URL-encoded request parameter strings
// for the address, cart and order endpoints. Each method returns "" on failure.
object GenerateParam {

    /**
     * Signs the session fields plus every address field; identity_no and real_name are sent inside
     * the encrypted payload.
     */
    fun editAddress(bean: BaseBean<EditAddressBean>): String {
        // Falls back to 0L when no account id is stored.
        val accountId = SPUtil["account_id", 0L] as Long
        val boxStore = BaseApplication.boxStore.boxFor(AccountEntity::class.java)
        // The lookup can give no account; it is first used inside the try, so that case returns ""
        // instead of throwing.
        val account = boxStore.get(accountId)
        var result = ""
        try {
            val unix = CommonUtils.getStrUnixTime()
            // HashMap has no defined key order, so any order in the signed text comes from
            // map2Str.
            val map: MutableMap<String, String> = HashMap()
            val lang = SPUtil["language", "zh-cn"] as String
            map["version"] = Config.version
            map["client"] = Config.client
            map["language"] = lang
            map["user_id"] = account.userInfo.target.user_id.toString()
            map["token"] = account.token
            // Numeric and boolean fields go in as text because the map holds only strings.
            map.put("address_id",bean.data.address_id.toString())
            map.put("province_id",bean.data.province_id.toString())
            map.put("province",bean.data.province)
            map.put("city_id",bean.data.city_id.toString())
            map.put("city",bean.data.city)
            map.put("area_id",bean.data.area_id.toString())
            map.put("area",bean.data.area)
            map.put("address",bean.data.address)
            map.put("full_address",bean.data.full_address)
            map.put("is_default",bean.data.is_default.toString())
            map.put("name",bean.data.name)
            map.put("phone",bean.data.phone)
            map.put("real_name",bean.data.real_name)
            map.put("identity_no",bean.data.identity_no)

            // The signature covers only the fields put so far; timestamp, sign and app_key are
            // added after it, so putting any of them earlier changes the signed string.
            val sign = CommonUtils.formatNull(MD5.getMd5(unix, CommonUtils.map2Str(map)!!))
            map["timestamp"] = unix
            map["sign"] = sign
            map["app_key"] = Config.APP_KEY
            val json = Gson().toJson(map)
            // Base64 output can hold '+', '/' and '=', which would be misread in a URL unless
            // encoded here.
            result = URLEncoder.encode(MyAes.EncryptWithBase64(json))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Signs only the session fields; the bean is not read.
     */
    fun getAddressList(bean: BaseBean<EmptyData>): String {
        val accountId = SPUtil["account_id", 0L] as Long
        val boxStore = BaseApplication.boxStore.boxFor(AccountEntity::class.java)
        val account = boxStore.get(accountId)
        var result = ""
        try {
            val unix = CommonUtils.getStrUnixTime()
            val map: MutableMap<String, String> = HashMap()
            val lang = SPUtil["language", "zh-cn"] as String
            map["version"] = Config.version
            map["client"] = Config.client
            map["language"] = lang
            map["user_id"] = account.userInfo.target.user_id.toString()
            map["token"] = account.token
            val sign = CommonUtils.formatNull(MD5.getMd5(unix, CommonUtils.map2Str(map)!!))
            map["timestamp"] = unix
            map["sign"] = sign
            map["app_key"] = Config.APP_KEY
            val json = Gson().toJson(map)
            result = URLEncoder.encode(MyAes.EncryptWithBase64(json))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * The bean carries just the address id.
     */
    fun deleteAddress(bean: BaseBean<Int>): String {

        val accountId = SPUtil["account_id", 0L] as Long
        val boxStore = BaseApplication.boxStore.boxFor(AccountEntity::class.java)
        val account = boxStore.get(accountId)
        var result = ""
        try {
            val unix = CommonUtils.getStrUnixTime()
            val map: MutableMap<String, String> = HashMap()
            val lang = SPUtil["language", "zh-cn"] as String
            map["version"] = Config.version
            map["client"] = Config.client
            map["language"] = lang
            map["user_id"] = account.userInfo.target.user_id.toString()
            map["token"] = account.token
            // Null data becomes the text "null" here, not an exception.
            map.put("address_id", bean.data.toString())
            val sign = CommonUtils.formatNull(MD5.getMd5(unix, CommonUtils.map2Str(map)!!))
            map["timestamp"] = unix
            map["sign"] = sign
            map["app_key"] = Config.APP_KEY
            val json = Gson().toJson(map)
            result = URLEncoder.encode(MyAes.EncryptWithBase64(json))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Same session-only signing as getAddressList.
     */
    fun getCartList(bean: BaseBean<EmptyData>): String {
        val accountId = SPUtil["account_id", 0L] as Long
        val boxStore = BaseApplication.boxStore.boxFor(AccountEntity::class.java)
        val account = boxStore.get(accountId)
        var result = ""
        try {
            val unix = CommonUtils.getStrUnixTime()
            val map: MutableMap<String, String> = HashMap()
            val lang = SPUtil["language", "zh-cn"] as String
            map["version"] = Config.version
            map["client"] = Config.client
            map["language"] = lang
            map["user_id"] = account.userInfo.target.user_id.toString()
            map["token"] = account.token
            val sign = CommonUtils.formatNull(MD5.getMd5(unix, CommonUtils.map2Str(map)!!))
            map["timestamp"] = unix
            map["sign"] = sign
            map["app_key"] = Config.APP_KEY
            val json = Gson().toJson(map)
            result = URLEncoder.encode(MyAes.EncryptWithBase64(json))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Signs version, client, language and user_id.
     */
    fun logout(bean: BaseBean<Unit>): String {
        val accountId = SPUtil["account_id", 0L] as Long
        val boxStore = BaseApplication.boxStore.boxFor(AccountEntity::class.java)
        val account = boxStore.get(accountId)
        var result = ""
        try {
            val unix = CommonUtils.getStrUnixTime()
            val map: MutableMap<String, String> = HashMap()
            val lang = SPUtil["language", "zh-cn"] as String
            map["version"] = Config.version
            map["client"] = Config.client
            map["language"] = lang
            map["user_id"] = account.userInfo.target.user_id.toString()
            val sign = CommonUtils.formatNull(MD5.getMd5(unix, CommonUtils.map2Str(map)!!))
            map["timestamp"] = unix
            map["sign"] = sign
            map["app_key"] = Config.APP_KEY
            val json = Gson().toJson(map)
            result = URLEncoder.encode(MyAes.EncryptWithBase64(json))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * The cart list travels as one JSON string under "json", signed as a single value.
     */
    fun editCartNum(bean: BaseBean<List<EditCartBean>>): String {
        val accountId = SPUtil["account_id", 0L] as Long
        val boxStore = BaseApplication.boxStore.boxFor(AccountEntity::class.java)
        val account = boxStore.get(accountId)
        var result = ""
        try {
            val unix = CommonUtils.getStrUnixTime()
            val map: MutableMap<String, String> = HashMap()
            val lang = SPUtil["language", "zh-cn"] as String
            // Serialized before the map is filled so the same text is both signed and sent.
            val json = Gson().toJson(bean.data)
            map["version"] = Config.version
            map["client"] = Config.client
            map["language"] = lang
            map["user_id"] = account.userInfo.target.user_id.toString()
            map["token"] = account.token
            map["json"] = json
            val sign = CommonUtils.formatNull(MD5.getMd5(unix, CommonUtils.map2Str(map)!!))
            map["timestamp"] = unix
            map["sign"] = sign
            map["app_key"] = Config.APP_KEY
            // The outer JSON holds the cart list as an escaped string, not a nested array.
            val json1 = Gson().toJson(map)
            result = URLEncoder.encode(MyAes.EncryptWithBase64(json1))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }


    /**
     * The order fields are taken as given, already as strings, and signed with the session fields.
     */
    fun confirmOrder(bean: BaseBean<ConfirmOrderBean>): String {
        val accountId = SPUtil["account_id", 0L] as Long
        val boxStore = BaseApplication.boxStore.boxFor(AccountEntity::class.java)
        val account = boxStore.get(accountId)
        var result = ""
        try {
            val unix = CommonUtils.getStrUnixTime()
            val map: MutableMap<String, String> = HashMap()
            val lang = SPUtil["language", "zh-cn"] as String
            map.put("version",Config.version)
            map.put("client",Config.client)
            map.put("language",lang)
            map.put("user_id",account.userInfo.target.user_id.toString())
            map.put("token",account.token)
            map.put("cart_id_path",bean.data.cart_id_path)
            map.put("note",bean.data.note)
            map.put("order_path",bean.data.order_path)
            map.put("address_id",bean.data.address_id)
            map.put("is_flash_sale",bean.data.is_flash_sale)

            val sign = CommonUtils.formatNull(MD5.getMd5(unix, CommonUtils.map2Str(map)!!))
            map.put("timestamp",unix)
            map.put("sign",sign)
            map.put("app_key",Config.APP_KEY)
            val json = Gson().toJson(map)
            result = URLEncoder.encode(MyAes.EncryptWithBase64(json))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }


    /**
     * Status and paging numbers are turned into text before signing; for example page 2 with
     * page_count 10 is signed as "2" and "10".
     */
    fun orderList(bean: BaseBean<OrderListBean>): String {
        val accountId = SPUtil["account_id", 0L] as Long
        val boxStore = BaseApplication.boxStore.boxFor(AccountEntity::class.java)
        val account = boxStore.get(accountId)
        var result = ""
        try {
            val unix = CommonUtils.getStrUnixTime()
            val map: MutableMap<String, String> = HashMap()
            val lang = SPUtil["language", "zh-cn"] as String
            map.put("version",Config.version)
            map.put("client",Config.client)
            map.put("language",lang)
            map.put("user_id",account.userInfo.target.user_id.toString())
            map.put("token",account.token)
            map.put("status",bean.data.status.toString())
            map.put("page",bean.data.page.toString())
            map.put("page_count",bean.data.page_count.toString())

            val sign = CommonUtils.formatNull(MD5.getMd5(unix, CommonUtils.map2Str(map)!!))
            map.put("timestamp",unix)
            map.put("sign",sign)
            map.put("app_key", Config.APP_KEY)
            val json = Gson().toJson(map)
            result = URLEncoder.encode(MyAes.EncryptWithBase64(json))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

}
