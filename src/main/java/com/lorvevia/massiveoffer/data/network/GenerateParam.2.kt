package com.lorvevia.massiveoffer.data.network

import com.lorvevia.massiveoffer.Config
import com.lorvevia.massiveoffer.data.EmptyData
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.input.GetGoodListBean
import com.lorvevia.massiveoffer.data.local.source.AccountEntity
import com.lorvevia.massiveoffer.presentation.base.BaseApplication
import com.lorvevia.massiveoffer.util.CommonUtils
import com.lorvevia.massiveoffer.util.crypto.MD5
import com.lorvevia.massiveoffer.util.crypto.MyAes
import com.lorvevia.massiveoffer.util.storage.SPUtil
import com.google.gson.Gson

import java.net.URLEncoder

class GenerateParam {


    fun rushBClassList(bean: BaseBean<EmptyData>): String {

        val id = SPUtil["account_id", 0L] as Long
        val accountBox = BaseApplication.boxStore.boxFor(AccountEntity::class.java)
        val account = accountBox[id]

        var param = ""
        try {
            val time = CommonUtils.getStrUnixTime()
            val map: MutableMap<String, String> = HashMap()
            val language =  SPUtil["language", "zh-cn"] as String
            map["version"] = Config.version
            map["client"] = Config.client
            map["language"] = language
            map["user_id"] = account.userInfo.target.user_id.toString()
            map["token"] = account.token

            val sign1 = CommonUtils.formatNull(MD5.getMd5(time, CommonUtils.map2Str(map)!!))
            map["timestamp"] = time
            map["sign"] = sign1
            map["app_key"] = Config.APP_KEY

            param = Gson().toJson(map)
            param = URLEncoder.encode(MyAes.EncryptWithBase64(param))
        } catch (e: Exception) {
            e.printStackTrace()
            param = ""
        }

        return param
    }


    fun rushBBrandList(bean: BaseBean<EmptyData>): String {

        val id = SPUtil["account_id", 0L] as Long
        val accountBox = BaseApplication.boxStore.boxFor(AccountEntity::class.java)
        val account = accountBox[id]

        var param = ""
        try {
            val time = CommonUtils.getStrUnixTime()
            val map: MutableMap<String, String> = HashMap()
            val language =  SPUtil["language", "zh-cn"] as String
            map["version"] = Config.version
            map["client"] = Config.client
            map["language"] = language
            map["user_id"] = account.userInfo.target.user_id.toString()
            map["token"] = account.token
            val sign1 = CommonUtils.formatNull(MD5.getMd5(time, CommonUtils.map2Str(map)!!))
            map["timestamp"] = time
            map["sign"] = sign1
            map["app_key"] = Config.APP_KEY
            param = Gson().toJson(map)
            param = URLEncoder.encode(MyAes.EncryptWithBase64(param))
        } catch (e: Exception) {
            e.printStackTrace()
            param = ""
        }

        return param
    }


    fun getBanner(bean: BaseBean<String>): String {

        val id = SPUtil["account_id", 0L] as Long
        val accountBox = BaseApplication.boxStore.boxFor(AccountEntity::class.java)
        val account = accountBox[id]

        var param = ""
        try {
            val time = CommonUtils.getStrUnixTime()
            val map: MutableMap<String, Any> = HashMap()
            val language =  SPUtil["language", "zh-cn"] as String
            map["version"] = Config.version
            map["client"] = Config.client
            map["language"] = language
            map["user_id"] = account.userInfo.target.user_id.toString()
            map["token"] = account.token
            map["field"] = bean.data
            val sign1 = CommonUtils.formatNull(MD5.getMd5(time, CommonUtils.map2Str(map)!!))
            map["timestamp"] = time
            map["sign"] = sign1
            map["app_key"] = Config.APP_KEY
            param = Gson().toJson(map)
            param = URLEncoder.encode(MyAes.EncryptWithBase64(param))
        } catch (e: Exception) {
            e.printStackTrace()
            param = ""
        }

        return param
    }


    fun getGoodList(bean: BaseBean<GetGoodListBean>): String {

        val id = SPUtil["account_id", 0L] as Long
        val accountBox = BaseApplication.boxStore.boxFor(AccountEntity::class.java)
        val account = accountBox[id]

        var param = ""
        try {
            val time = CommonUtils.getStrUnixTime()
            val map: MutableMap<String, Any> = HashMap()
            val language =  SPUtil["language", "zh-cn"] as String
            map["version"] = Config.version
            map["client"] = Config.client
            map["language"] = language
            map["user_id"] = account.userInfo.target.user_id.toString()
            map["token"] = account.token
            map["category_id"] = bean.data.category_id
            map["page"] = bean.data.page.toString()
            map["page_count"] = bean.data.page_count.toString()
            map["brand_id"] = bean.data.brand_id
            map["keyword"] = bean.data.keyword
            map["order"] = bean.data.order.toString()
            map["order_sort"] = bean.data.order_sort
            map["price_start"] = bean.data.price_start
            map["price_end"] = bean.data.price_end
            map["choice"] = bean.data.choice.toString()
            map["tag_str"] = bean.data.tag_str
            map["goods_type"] = bean.data.goods_type.toString()
            val sign1 = CommonUtils.formatNull(MD5.getMd5(time, CommonUtils.map2Str(map)!!))
            map["timestamp"] = time
            map["sign"] = sign1
            map["app_key"] = Config.APP_KEY
            param = Gson().toJson(map)
            param = URLEncoder.encode(MyAes.EncryptWithBase64(param))
        } catch (e: Exception) {
            e.printStackTrace()
            param = ""
        }

        return param
    }


    fun guessLike(bean: BaseBean<Int>): String {

        val id = SPUtil["account_id", 0L] as Long
        val accountBox = BaseApplication.boxStore.boxFor(AccountEntity::class.java)
        val account = accountBox[id]

        var param = ""
        try {
            val time = CommonUtils.getStrUnixTime()
            val map: MutableMap<String, String> = HashMap()
            val language =  SPUtil["language", "zh-cn"] as String
            map["version"] = Config.version
            map["client"] = Config.client
            map["language"] = language
            map["user_id"] = account.userInfo.target.user_id.toString()
            map["token"] = account.token
            map["page"] = bean.data.toString()
            map["page_count"] = Config.PAGE_COUNT_STRING
            val sign1 = CommonUtils.formatNull(MD5.getMd5(time, CommonUtils.map2Str(map)!!))
            map["timestamp"] = time
            map["sign"] = sign1
            map["app_key"] = Config.APP_KEY
            param = Gson().toJson(map)
            param = URLEncoder.encode(MyAes.EncryptWithBase64(param))
        } catch (e: Exception) {
            e.printStackTrace()
            param = ""
        }

        return param
    }


    fun getGoodDetails(bean: BaseBean<Int>): String {

        val id = SPUtil["account_id", 0L] as Long
        val accountBox = BaseApplication.boxStore.boxFor(AccountEntity::class.java)
        val account = accountBox[id]

        var param = ""
        try {
            val time = CommonUtils.getStrUnixTime()
            val map: MutableMap<String, String> = HashMap()
            val language =  SPUtil["language", "zh-cn"] as String
            map["version"] = Config.version
            map["client"] = Config.client
            map["language"] = language
            map["user_id"] = account.userInfo.target.user_id.toString()
            map["token"] = account.token
            map["goods_id"] = bean.data.toString()
            val sign1 = CommonUtils.formatNull(MD5.getMd5(time, CommonUtils.map2Str(map)!!))
            map["timestamp"] = time
            map["sign"] = sign1
            map["app_key"] = Config.APP_KEY
            param = Gson().toJson(map)
            param = URLEncoder.encode(MyAes.EncryptWithBase64(param))
        } catch (e: Exception) {
            e.printStackTrace()
            param = ""
        }

        return param
    }


    fun collectGoods(bean: BaseBean<String>): String {

        val id = SPUtil["account_id", 0L] as Long
        val accountBox = BaseApplication.boxStore.boxFor(AccountEntity::class.java)
        val account = accountBox[id]

        var param = ""
        try {
            val time = CommonUtils.getStrUnixTime()
            val map: MutableMap<String, Any> = HashMap()
            val language =  SPUtil["language", "zh-cn"] as String
            map["version"] = Config.version
            map["client"] = Config.client
            map["language"] = language
            map["user_id"] = account.userInfo.target.user_id.toString()
            map["token"] = account.token
            map["goods_id"] = bean.data
            val sign1 = CommonUtils.formatNull(MD5.getMd5(time, CommonUtils.map2Str(map)!!))
            map["timestamp"] = time
            map["sign"] = sign1
            map["app_key"] = Config.APP_KEY
            param = Gson().toJson(map)
            param = URLEncoder.encode(MyAes.EncryptWithBase64(param))
        } catch (e: Exception) {
            e.printStackTrace()
            param = ""
        }

        return param
    }

    fun getUserInfo(bean: BaseBean<EmptyData>): String {

        val id = SPUtil["account_id", 0L] as Long
        val accountBox = BaseApplication.boxStore.boxFor(AccountEntity::class.java)
        val account = accountBox[id]

        var param = ""
        try {
            val time = CommonUtils.getStrUnixTime()
            val map: MutableMap<String, String> = HashMap()
            val language =  SPUtil["language", "zh-cn"] as String
            map["version"] = Config.version
            map["client"] = Config.client
            map["language"] = language
            map["user_id"] = account.userInfo.target.user_id.toString()
            map["token"] = account.token
            map["target"] = account.userInfo.target.user_id.toString()
            val sign1 = CommonUtils.formatNull(MD5.getMd5(time, CommonUtils.map2Str(map)!!))
            map["timestamp"] = time
            map["sign"] = sign1
            map["app_key"] = Config.APP_KEY
            param = Gson().toJson(map)
            param = URLEncoder.encode(MyAes.EncryptWithBase64(param))
        } catch (e: Exception) {
            e.printStackTrace()
            param = ""
        }

        return param
    }
}
