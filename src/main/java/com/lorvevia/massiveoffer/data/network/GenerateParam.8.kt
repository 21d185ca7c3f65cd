package com.lorvevia.massiveoffer.data.network

import com.lorvevia.massiveoffer.Config
import com.lorvevia.massiveoffer.data.EmptyData
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.input.GetCashBean
import com.lorvevia.massiveoffer.data.local.input.PageBean
import com.lorvevia.massiveoffer.data.local.source.AccountEntity
import com.lorvevia.massiveoffer.presentation.base.BaseApplication
import com.lorvevia.massiveoffer.util.CommonUtils
import com.lorvevia.massiveoffer.util.crypto.MD5
import com.lorvevia.massiveoffer.util.crypto.MyAes
import com.lorvevia.massiveoffer.util.storage.SPUtil
import com.google.gson.Gson
import java.net.URLEncoder
import java.util.HashMap

// Builds signed request parameters, encrypts them as JSON and URL-encodes the result.
// An empty string is returned when building the parameters fails.
class GenerateParam {

    fun bankCardList( bean: BaseBean<EmptyData>):String{
        val accountId = SPUtil.get("account_id", 0L) as Long
        val accountEntity = BaseApplication.boxStore.boxFor(AccountEntity::class.java).get(accountId)
        return try {
                val timestamp = CommonUtils.getStrUnixTime()
                val map = HashMap<String, String>().apply {
                    val language = SPUtil.get("language", "zh-cn") as String
                    put("version", Config.version)
                    put("client", Config.client)
                    put("language", language)
                    put("user_id", accountEntity.userInfo.target.user_id.toString())
                    put("token", accountEntity.token)
                }
                val strParameter = CommonUtils.map2Str(map)!!
                val sign = CommonUtils.formatNull(MD5.getMd5(timestamp, strParameter))
                map["timestamp"] = timestamp
                map["sign"] = sign
                map["app_key"] = Config.APP_KEY
                val dada = Gson().toJson(map)
                val encryptStr = MyAes.EncryptWithBase64(dada)
                URLEncoder.encode(encryptStr)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
    }

    fun getCash( bean: BaseBean<GetCashBean>):String{
        val accountId = SPUtil.get("account_id", 0L) as Long
        val accountEntity = BaseApplication.boxStore.boxFor(AccountEntity::class.java).get(accountId)
        return try {
                val timestamp = CommonUtils.getStrUnixTime()
                val map = HashMap<String, String>().apply {
                    val language = SPUtil.get("language", "zh-cn") as String
                    put("version", Config.version)
                    put("client", Config.client)
                    put("language", language)
                    put("user_id", accountEntity.userInfo.target.user_id.toString())
                    put("token", accountEntity.token)
                    put("bank_id", bean.data.bank_id.toString())
                    put("money", bean.data.money)
                    put("pay_password", MD5.getMd5(bean.data.pay_password)?:"")
                }
                val strParameter = CommonUtils.map2Str(map)!!
                val sign = CommonUtils.formatNull(MD5.getMd5(timestamp, strParameter))
                map["timestamp"] = timestamp
                map["sign"] = sign
                map["app_key"] = Config.APP_KEY
                val dada = Gson().toJson(map)
                val encryptStr = MyAes.EncryptWithBase64(dada)
                URLEncoder.encode(encryptStr)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
    }

    fun getCashDetails( bean: BaseBean<Int>):String{
        val accountId = SPUtil.get("account_id", 0L) as Long
        val accountEntity = BaseApplication.boxStore.boxFor(AccountEntity::class.java).get(accountId)
        return try {
                val timestamp = CommonUtils.getStrUnixTime()
                val map = HashMap<String, String>().apply {
                    val language = SPUtil.get("language", "zh-cn") as String
                    put("version", Config.version)
                    put("client", Config.client)
                    put("language", language)
                    put("user_id", accountEntity.userInfo.target.user_id.toString())
                    put("token", accountEntity.token)
                    put("id", bean.data.toString())
                }
                val strParameter = CommonUtils.map2Str(map)!!
                val sign = CommonUtils.formatNull(MD5.getMd5(timestamp, strParameter))
                map["timestamp"] = timestamp
                map["sign"] = sign
                map["app_key"] = Config.APP_KEY
                val dada = Gson().toJson(map)
                val encryptStr = MyAes.EncryptWithBase64(dada)
                URLEncoder.encode(encryptStr)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
    }

    fun deleteOrder(bean: BaseBean<Int>):String{
        val accountId = SPUtil.get("account_id", 0L) as Long
        val accountEntity = BaseApplication.boxStore.boxFor(AccountEntity::class.java).get(accountId)
        return try {
                val timestamp = CommonUtils.getStrUnixTime()
                val map = HashMap<String, String>().apply {
                    val language = SPUtil.get("language", "zh-cn") as String
                    put("version", Config.version)
                    put("client", Config.client)
                    put("language", language)
                    put("user_id", accountEntity.userInfo.target.user_id.toString())
                    put("token", accountEntity.token)
                    put("order_id", bean.data.toString())
                }
                val strParameter = CommonUtils.map2Str(map)!!
                val sign = CommonUtils.formatNull(MD5.getMd5(timestamp, strParameter))
                map["timestamp"] = timestamp
                map["sign"] = sign
                map["app_key"] = Config.APP_KEY
                val dada = Gson().toJson(map)
                val encryptStr = MyAes.EncryptWithBase64(dada)
                URLEncoder.encode(encryptStr)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
    }

    fun markMsgAsRead(bean: BaseBean<String>):String{
        val accountId = SPUtil.get("account_id", 0L) as Long
        val accountEntity = BaseApplication.boxStore.boxFor(AccountEntity::class.java).get(accountId)
        return try {
                val timestamp = CommonUtils.getStrUnixTime()
                val map = HashMap<String, String>().apply {
                    val language = SPUtil.get("language", "zh-cn") as String
                    put("version", Config.version)
                    put("client", Config.client)
                    put("language", language)
                    put("user_id", accountEntity.userInfo.target.user_id.toString())
                    put("token", accountEntity.token)
                    put("id_str", bean.data)
                }
                val strParameter = CommonUtils.map2Str(map)!!
                val sign = CommonUtils.formatNull(MD5.getMd5(timestamp, strParameter))
                map["timestamp"] = timestamp
                map["sign"] = sign
                map["app_key"] = Config.APP_KEY
                val dada = Gson().toJson(map)
                val encryptStr = MyAes.EncryptWithBase64(dada)
                URLEncoder.encode(encryptStr)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
    }

    fun msgUnreadCount( bean: BaseBean<Int>):String{
        val accountId = SPUtil.get("account_id", 0L) as Long
        val accountEntity = BaseApplication.boxStore.boxFor(AccountEntity::class.java).get(accountId)
        return try {
                val timestamp = CommonUtils.getStrUnixTime()
                val map = HashMap<String, String>().apply {
                    val language = SPUtil.get("language", "zh-cn") as String
                    put("version", Config.version)
                    put("client", Config.client)
                    put("language", language)
                    put("user_id", accountEntity.userInfo.target.user_id.toString())
                    put("token", accountEntity.token)
                    put("type", bean.data.toString())
                }
                val strParameter = CommonUtils.map2Str(map)!!
                val sign = CommonUtils.formatNull(MD5.getMd5(timestamp, strParameter))
                map["timestamp"] = timestamp
                map["sign"] = sign
                map["app_key"] = Config.APP_KEY
                val dada = Gson().toJson(map)
                val encryptStr = MyAes.EncryptWithBase64(dada)
                URLEncoder.encode(encryptStr)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
    }

    fun deleteBankCard(bean: BaseBean<Int>):String{
        val accountId = SPUtil.get("account_id", 0L) as Long
        val accountEntity = BaseApplication.boxStore.boxFor(AccountEntity::class.java).get(accountId)
        return try {
                val timestamp = CommonUtils.getStrUnixTime()
                val map = HashMap<String, String>().apply {
                    val language = SPUtil.get("language", "zh-cn") as String
                    put("version", Config.version)
                    put("client", Config.client)
                    put("language", language)
                    put("user_id", accountEntity.userInfo.target.user_id.toString())
                    put("token", accountEntity.token)
                    put("bank_id", bean.data.toString())
                }
                val strParameter = CommonUtils.map2Str(map)!!
                val sign = CommonUtils.formatNull(MD5.getMd5(timestamp, strParameter))
                map["timestamp"] = timestamp
                map["sign"] = sign
                map["app_key"] = Config.APP_KEY
                val dada = Gson().toJson(map)
                val encryptStr = MyAes.EncryptWithBase64(dada)
                URLEncoder.encode(encryptStr)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
    }

    fun getDiscountList( bean: BaseBean<PageBean>):String{
        val accountId = SPUtil.get("account_id", 0L) as Long
        val accountEntity = BaseApplication.boxStore.boxFor(AccountEntity::class.java).get(accountId)
        return try {
                val timestamp = CommonUtils.getStrUnixTime()
                val map = HashMap<String, String>().apply {
                    val language = SPUtil.get("language", "zh-cn") as String
                    put("version", Config.version)
                    put("client", Config.client)
                    put("language", language)
                    put("user_id", accountEntity.userInfo.target.user_id.toString())
                    put("token", accountEntity.token)
                    put("page", bean.data.page.toString())
                    put("page_count", bean.data.page_count.toString())
                }
                val strParameter = CommonUtils.map2Str(map)!!
                val sign = CommonUtils.formatNull(MD5.getMd5(timestamp, strParameter))
                map["timestamp"] = timestamp
                map["sign"] = sign
                map["app_key"] = Config.APP_KEY
                val dada = Gson().toJson(map)
                val encryptStr = MyAes.EncryptWithBase64(dada)
                URLEncoder.encode(encryptStr)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
    }

}
