package com.lorvevia.massiveoffer.data.network

import com.lorvevia.massiveoffer.Config
import com.lorvevia.massiveoffer.data.EmptyData
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.input.ChangePhoneBean
import com.lorvevia.massiveoffer.data.local.input.IncomeDetailBean
import com.lorvevia.massiveoffer.data.local.input.MinionIncomeDetailBean
import com.lorvevia.massiveoffer.data.local.input.PageBean
import com.lorvevia.massiveoffer.data.local.input.PaymentBean
import com.lorvevia.massiveoffer.data.local.source.AccountEntity
import com.lorvevia.massiveoffer.data.local.source.UserInfoEntity
import com.lorvevia.massiveoffer.presentation.base.BaseApplication
import com.lorvevia.massiveoffer.util.CommonUtils
import com.lorvevia.massiveoffer.util.crypto.MD5
import com.lorvevia.massiveoffer.util.crypto.MyAes
import com.lorvevia.massiveoffer.util.storage.SPUtil
import com.google.gson.Gson
import java.net.URLEncoder

// Builds the request parameters for each endpoint: the account, language and
// endpoint fields are signed with MD5, serialized to JSON, AES-encrypted and
// URL-encoded. An empty string is returned when building fails.
class GenerateParam {
    //订单投诉列表
    fun afterSaleList(bean: BaseBean<PageBean>): String {
        val account_id = SPUtil.get("account_id", 0L) as Long
        val accountBox = BaseApplication.boxStore.boxFor(
            AccountEntity::class.java
        )
        val accountEntity = accountBox[account_id]
        var result = ""
        try {
            val mapTime = CommonUtils.strUnixTime
            val map = hashMapOf<String, String>()
            val language = SPUtil.get("language", "zh-cn") as String
            map["version"] = Config.version
            map["client"] = Config.client
            map["language"] = language
            map["user_id"] = (accountEntity.userInfo.target as UserInfoEntity).user_id.toString()
            map["token"] = accountEntity.token
            map["page"] = bean.data.page.toString()
            map["page_count"] = bean.data.page_count.toString()
            val strBuilder = CommonUtils.map2Str(map)!!
            val mapSign = CommonUtils.formatNull(
                MD5.getMd5(
                    mapTime,
                    strBuilder
                )
            )

            map["timestamp"] = mapTime
            map["sign"] = mapSign
            map["app_key"] = Config.APP_KEY
            val gson = Gson()

            val toJson = gson.toJson(map)
            val encode = MyAes.EncryptWithBase64(toJson)
            result = URLEncoder.encode(encode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    //取消订单
    fun cancelOrder(bean: BaseBean<Int>): String {
        val account_id = SPUtil.get("account_id", 0L) as Long
        val accountBox = BaseApplication.boxStore.boxFor(
            AccountEntity::class.java
        )
        val accountEntity = accountBox[account_id]
        var result = ""
        try {
            val mapTime = CommonUtils.strUnixTime
            val map = hashMapOf<String, String>()
            val language = SPUtil.get("language", "zh-cn") as String
            map["version"] = Config.version
            map["client"] = Config.client
            map["language"] = language
            map["user_id"] = (accountEntity.userInfo.target as UserInfoEntity).user_id.toString()
            map["token"] = accountEntity.token
            map["order_id"] = bean.data.toString()
            val strBuilder = CommonUtils.map2Str(map)!!
            val mapSign = CommonUtils.formatNull(
                MD5.getMd5(
                    mapTime,
                    strBuilder
                )
            )

            map["timestamp"] = mapTime
            map["sign"] = mapSign
            map["app_key"] = Config.APP_KEY
            val gson = Gson()

            val toJson = gson.toJson(map)
            val encode = MyAes.EncryptWithBase64(toJson)
            result = URLEncoder.encode(encode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    //我的钱包
    fun getWallet(bean: BaseBean<EmptyData>): String {
        val account_id = SPUtil.get("account_id", 0L) as Long
        val accountBox = BaseApplication.boxStore.boxFor(
            AccountEntity::class.java
        )
        val accountEntity = accountBox[account_id]
        var result = ""
        try {
            val mapTime = CommonUtils.strUnixTime
            val map = hashMapOf<String, String>()
            val language = SPUtil.get("language", "zh-cn") as String
            map["version"] = Config.version
            map["client"] = Config.client
            map["language"] = language
            map["user_id"] = (accountEntity.userInfo.target as UserInfoEntity).user_id.toString()
            map["token"] = accountEntity.token
            map["target"] = (accountEntity.userInfo.target as UserInfoEntity).user_id.toString()
            val strBuilder = CommonUtils.map2Str(map)!!
            val mapSign = CommonUtils.formatNull(
                MD5.getMd5(
                    mapTime,
                    strBuilder
                )
            )

            map["timestamp"] = mapTime
            map["sign"] = mapSign
            map["app_key"] = Config.APP_KEY
            val gson = Gson()

            val toJson = gson.toJson(map)
            val encode = MyAes.EncryptWithBase64(toJson)
            result = URLEncoder.encode(encode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    //换绑手机
    fun changePhone(bean: BaseBean<ChangePhoneBean>): String {
        val account_id = SPUtil.get("account_id", 0L) as Long
        val accountBox = BaseApplication.boxStore.boxFor(
            AccountEntity::class.java
        )
        val accountEntity = accountBox[account_id]
        var result = ""
        try {
            val mapTime = CommonUtils.strUnixTime
            val map = hashMapOf<String, String>()
            val language = SPUtil.get("language", "zh-cn") as String
            map["version"] = Config.version
            map["client"] = Config.client
            map["language"] = language
            map["user_id"] = (accountEntity.userInfo.target as UserInfoEntity).user_id.toString()
            map["token"] = accountEntity.token
            map["new_phone"] = bean.data.new_phone
            map["code_type"] = bean.data.code_type.toString()
            map["code"] = bean.data.code
            val strBuilder = CommonUtils.map2Str(map)!!
            val mapSign = CommonUtils.formatNull(
                MD5.getMd5(
                    mapTime,
                    strBuilder
                )
            )

            map["timestamp"] = mapTime
            map["sign"] = mapSign
            map["app_key"] = Config.APP_KEY
            val gson = Gson()

            val toJson = gson.toJson(map)
            val encode = MyAes.EncryptWithBase64(toJson)
            result = URLEncoder.encode(encode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    // 我的收藏
    fun collectGoodList(bean: BaseBean<PageBean>): String {
        val account_id = SPUtil.get("account_id", 0L) as Long
        val accountBox = BaseApplication.boxStore.boxFor(
            AccountEntity::class.java
        )
        val accountEntity = accountBox[account_id]
        var result = ""
        try {
            val mapTime = CommonUtils.strUnixTime
            val map = hashMapOf<String, String>()
            val language = SPUtil.get("language", "zh-cn") as String
            map["version"] = Config.version
            map["client"] = Config.client
            map["language"] = language
            map["user_id"] = (accountEntity.userInfo.target as UserInfoEntity).user_id.toString()
            map["token"] = accountEntity.token
            map["target"] = (accountEntity.userInfo.target as UserInfoEntity).user_id.toString()
            map["page"] = bean.data.page.toString()
            map["page_count"] = bean.data.page_count.toString()
            val strBuilder = CommonUtils.map2Str(map)!!
            val mapSign = CommonUtils.formatNull(
                MD5.getMd5(
                    mapTime,
                    strBuilder
                )
            )

            map["timestamp"] = mapTime
            map["sign"] = mapSign
            map["app_key"] = Config.APP_KEY
            val gson = Gson()

            val toJson = gson.toJson(map)
            val encode = MyAes.EncryptWithBase64(toJson)
            result = URLEncoder.encode(encode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }


    //支付
    fun pay(bean: BaseBean<PaymentBean>): String {
        val account_id = SPUtil.get("account_id", 0L) as Long
        val accountBox = BaseApplication.boxStore.boxFor(
            AccountEntity::class.java
        )
        val accountEntity = accountBox[account_id]
        var result = ""
        try {
            val mapTime = CommonUtils.strUnixTime
            val map = hashMapOf<String, String>()
            val language = SPUtil.get("language", "zh-cn") as String
            map["version"] = Config.version
            map["client"] = Config.client
            map["language"] = language
            map["user_id"] = (accountEntity.userInfo.target as UserInfoEntity).user_id.toString()
            map["token"] = accountEntity.token
            if (bean.data.isOrder) {
                map["order_id"] = bean.data.order_id
            } else {
                map["address_id"] = bean.data.addressId.toString()
            }
            map["payment"] = bean.data.payment
            val strBuilder = CommonUtils.map2Str(map)!!
            val mapSign = CommonUtils.formatNull(
                MD5.getMd5(
                    mapTime,
                    strBuilder
                )
            )

            map["timestamp"] = mapTime
            map["sign"] = mapSign
            map["app_key"] = Config.APP_KEY
            val gson = Gson()

            val toJson = gson.toJson(map)
            val encode = MyAes.EncryptWithBase64(toJson)
            result = URLEncoder.encode(encode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    //收入明细
    fun incomeDetailsList(bean: BaseBean<IncomeDetailBean>): String {
        val account_id = SPUtil.get("account_id", 0L) as Long
        val accountBox = BaseApplication.boxStore.boxFor(
            AccountEntity::class.java
        )
        val accountEntity = accountBox[account_id]
        var result = ""
        try {
            val mapTime = CommonUtils.strUnixTime
            val map = hashMapOf<String, String>()
            val language = SPUtil.get("language", "zh-cn") as String
            map["version"] = Config.version
            map["client"] = Config.client
            map["language"] = language
            map["user_id"] = (accountEntity.userInfo.target as UserInfoEntity).user_id.toString()
            map["token"] = accountEntity.token
            map["page"] = bean.data.page.toString()
            map["page_count"] = bean.data.page_count.toString()
            map["target_user_id"] = (accountEntity.userInfo.target as UserInfoEntity).user_id.toString()
            map["transaction_type"] = bean.data.transaction_type.toString()
            map["year"] = bean.data.year.toString()
            map["month"] = bean.data.month.toString()
            val strBuilder = CommonUtils.map2Str(map)!!
            val mapSign = CommonUtils.formatNull(
                MD5.getMd5(
                    mapTime,
                    strBuilder
                )
            )

            map["timestamp"] = mapTime
            map["sign"] = mapSign
            map["app_key"] = Config.APP_KEY
            val gson = Gson()

            val toJson = gson.toJson(map)
            val encode = MyAes.EncryptWithBase64(toJson)
            result = URLEncoder.encode(encode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    //徒弟收入明细
    fun minionIncomeDetailsList(bean: BaseBean<MinionIncomeDetailBean>): String {
        val account_id = SPUtil.get("account_id", 0L) as Long
        val accountBox = BaseApplication.boxStore.boxFor(
            AccountEntity::class.java
        )
        val accountEntity = accountBox[account_id]
        var result = ""
        try {
            val mapTime = CommonUtils.strUnixTime
            val map = hashMapOf<String, String>()
            val language = SPUtil.get("language", "zh-cn") as String
            map["version"] = Config.version
            map["client"] = Config.client
            map["language"] = language
            map["user_id"] = (accountEntity.userInfo.target as UserInfoEntity).user_id.toString()
            map["token"] = accountEntity.token
            map["page"] = bean.data.page.toString()
            map["page_count"] = bean.data.page_count.toString()
            map["target"] = bean.data.target.toString()
            map["year"] = bean.data.year.toString()
            map["month"] = bean.data.month.toString()
            val strBuilder = CommonUtils.map2Str(map)!!
            val mapSign = CommonUtils.formatNull(
                MD5.getMd5(
                    mapTime,
                    strBuilder
                )
            )

            map["timestamp"] = mapTime
            map["sign"] = mapSign
            map["app_key"] = Config.APP_KEY
            val gson = Gson()

            val toJson = gson.toJson(map)
            val encode = MyAes.EncryptWithBase64(toJson)
            result = URLEncoder.encode(encode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }
}
