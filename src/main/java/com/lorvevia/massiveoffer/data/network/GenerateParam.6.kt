package com.lorvevia.massiveoffer.data.network

import com.lorvevia.massiveoffer.Config
import com.lorvevia.massiveoffer.data.EmptyData
import com.lorvevia.massiveoffer.data.local.input.ApplyRefundBean
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.input.ResetPwdBean
import com.lorvevia.massiveoffer.data.local.input.SetPayPwdBean
import com.lorvevia.massiveoffer.data.local.input.WalletPayBean
import com.lorvevia.massiveoffer.data.local.source.AccountEntity
import com.lorvevia.massiveoffer.presentation.base.BaseApplication
import com.lorvevia.massiveoffer.util.CommonUtils
import com.lorvevia.massiveoffer.util.crypto.MD5
import com.lorvevia.massiveoffer.util.crypto.MyAes
import com.lorvevia.massiveoffer.util.storage.SPUtil
import com.google.gson.Gson

import java.net.URLEncoder
import java.util.HashMap

// Builds the signed, AES-encrypted and URL-encoded request strings for account, payment, refund and order calls.
class GenerateParam {
    fun confirmReceive(bean: BaseBean<Int>) : String{
        val account = BaseApplication.boxStore.boxFor(AccountEntity::class.java)[SPUtil.get("account_id",0L) as Long]
        var res = ""
        try {
            val timestamp = CommonUtils.getStrUnixTime()
            val map = HashMap<String, String>()

            val lang = SPUtil.get("language","zh-cn") as String
            map["version"] = Config.version
            map["client"] = Config.client
            map["language"] = lang
            map["user_id"] = account.userInfo.target.user_id.toString()
            map["token"] = account.token
            map["order_id"] = bean.data!!.toString()
            val sign = CommonUtils.formatNull(MD5.getMd5(timestamp,CommonUtils.map2Str(map)!!))
            map["timestamp"] = timestamp
            map["sign"] = sign
            map["app_key"] = Config.APP_KEY
            val json = Gson().toJson(map)
            res = URLEncoder.encode(MyAes.EncryptWithBase64(json))
        }catch (e: Exception){
            e.printStackTrace()
        }
        return res
    }

    fun setPayPwd(bean: BaseBean<SetPayPwdBean>): String {
        var res = ""
        try {
            val account = BaseApplication.boxStore.boxFor(AccountEntity::class.java)[SPUtil.get("account_id",0L) as Long]
            val timestamp = CommonUtils.getStrUnixTime()
            val map = HashMap<String, String>()
            val lang = SPUtil.get("language","zh-cn") as String
            map["version"] = Config.version
            map["client"] = Config.client
            map["language"] = lang
            map["user_id"] = account.userInfo.target.user_id.toString()
            map["token"] = account.token
            map["code_type"] = bean.data!!.code_type
            map["code"] = bean.data.code
            map["password"] = MD5.getMd5(bean.data.password)?:""
            val sign = CommonUtils.formatNull(MD5.getMd5(timestamp,CommonUtils.map2Str(map)!!))
            map["timestamp"] = timestamp
            map["sign"] = sign
            map["app_key"] = Config.APP_KEY
            val json = Gson().toJson(map)
            res = URLEncoder.encode(MyAes.EncryptWithBase64(json))
        }catch (e: Exception){
            e.printStackTrace()
        }
        return res
    }

    fun resetPwd(bean: BaseBean<ResetPwdBean>): String {
        var res = ""
        try {
            val account = BaseApplication.boxStore.boxFor(AccountEntity::class.java)[SPUtil.get("account_id",0L) as Long]
            val timestamp = CommonUtils.getStrUnixTime()
            val map = HashMap<String, String>()
            val lang = SPUtil.get("language","zh-cn") as String
            map["version"] = Config.version
            map["client"] = Config.client
            map["language"] = lang
            map["user_id"] = account.userInfo.target.user_id.toString()
            map["token"] = account.token
            map["old_password"] = MD5.getMd5(bean.data!!.oldPwd)?:""
            map["new_password"] = MD5.getMd5(bean.data.newPwd)?:""
            val sign = CommonUtils.formatNull(MD5.getMd5(timestamp,CommonUtils.map2Str(map)!!))
            map["timestamp"] = timestamp
            map["sign"] = sign
            map["app_key"] = Config.APP_KEY
            val json = Gson().toJson(map)
            res = URLEncoder.encode(MyAes.EncryptWithBase64(json))
        }catch (e: Exception){
            e.printStackTrace()
        }
        return res
    }

    fun payFromWallet(bean: BaseBean<WalletPayBean>): String {
        var res = ""
        try {
            val account = BaseApplication.boxStore.boxFor(AccountEntity::class.java)[SPUtil.get("account_id",0L) as Long]
            val timestamp = CommonUtils.getStrUnixTime()
            val map = HashMap<String, String>()

            val lang = SPUtil.get("language","zh-cn") as String
            map["version"] = Config.version
            map["client"] = Config.client
            map["language"] = lang
            map["user_id"] = account.userInfo.target.user_id.toString()
            map["token"] = account.token
            map["pay_password"] = MD5.getMd5(bean.data!!.pwd)?:""
            map["order_id"] = bean.data.order_id
            val sign = CommonUtils.formatNull(MD5.getMd5(timestamp,CommonUtils.map2Str(map)!!))
            map["timestamp"] = timestamp
            map["sign"] = sign
            map["app_key"] = Config.APP_KEY
            val json = Gson().toJson(map)
            res = URLEncoder.encode(MyAes.EncryptWithBase64(json))
        }catch (e: Exception){
            e.printStackTrace()
        }
        return res
    }

    fun applyRefund(bean: BaseBean<ApplyRefundBean>): String {
        var res = ""
        try {
            val account = BaseApplication.boxStore.boxFor(AccountEntity::class.java)[SPUtil.get("account_id",0L) as Long]
            val timestamp = CommonUtils.getStrUnixTime()
            val map = HashMap<String, String>()

            val lang = SPUtil.get("language","zh-cn") as String
            map["version"] = Config.version
            map["client"] = Config.client
            map["language"] = lang
            map["user_id"] = account.userInfo.target.user_id.toString()
            map["token"] = account.token
            map["after_sell_type"] = bean.data!!.after_sell_type.toString()
            map["order_id"] = bean.data.order_id.toString()
            map["goods_status"] = bean.data.goods_status.toString()
            map["reason"] = bean.data.reason
            map["goods_info"] = bean.data.goods_info
            map["content"] = bean.data.content
            map["picture_id_path"] = bean.data.picture_id_path

            val sign = CommonUtils.formatNull(MD5.getMd5(timestamp,CommonUtils.map2Str(map)!!))
            map["timestamp"] = timestamp
            map["sign"] = sign
            map["app_key"] = Config.APP_KEY
            val json = Gson().toJson(map)
            res = URLEncoder.encode(MyAes.EncryptWithBase64(json))
        }catch (e: Exception){
            e.printStackTrace()
        }
        return res
    }

    fun activeList(bean: BaseBean<EmptyData>) : String {
        val account = BaseApplication.boxStore.boxFor(AccountEntity::class.java)[SPUtil.get("account_id",0L) as Long]
        var res = ""
        try {
            val timestamp = CommonUtils.getStrUnixTime()
            val map = HashMap<String, String>()

            val lang = SPUtil.get("language","zh-cn") as String
            map["version"] = Config.version
            map["client"] = Config.client
            map["language"] = lang
            map["user_id"] = account.userInfo.target.user_id.toString()
            map["token"] = account.token
            map["target"] = account.userInfo.target.user_id.toString()
            val sign = CommonUtils.formatNull(MD5.getMd5(timestamp,CommonUtils.map2Str(map)!!))
            map["timestamp"] = timestamp
            map["sign"] = sign
            map["app_key"] = Config.APP_KEY
            val json = Gson().toJson(map)
            res = URLEncoder.encode(MyAes.EncryptWithBase64(json))
        }catch (e: Exception){
            e.printStackTrace()
        }
        return res
    }

    fun joinClass(bean: BaseBean<Int>) : String {
        val account = BaseApplication.boxStore.boxFor(AccountEntity::class.java)[SPUtil.get("account_id",0L) as Long]
        var res = ""
        try {
            val timestamp = CommonUtils.getStrUnixTime()
            val map = HashMap<String, String>()

            val lang = SPUtil.get("language","zh-cn") as String
            map["version"] = Config.version
            map["client"] = Config.client
            map["language"] = lang
            map["user_id"] = account.userInfo.target.user_id.toString()
            map["token"] = account.token
            map["id"] = bean.data!!.toString()
            val sign = CommonUtils.formatNull(MD5.getMd5(timestamp,CommonUtils.map2Str(map)!!))
            map["timestamp"] = timestamp
            map["sign"] = sign
            map["app_key"] = Config.APP_KEY
            val json = Gson().toJson(map)
            res = URLEncoder.encode(MyAes.EncryptWithBase64(json))
        }catch (e: Exception){
            e.printStackTrace()
        }
        return res
    }

    fun refundDetails(bean: BaseBean<Int>) : String {
        val account = BaseApplication.boxStore.boxFor(AccountEntity::class.java)[SPUtil.get("account_id",0L) as Long]
        var res = ""
        try {
            val timestamp = CommonUtils.getStrUnixTime()
            val map = HashMap<String, String>()
            val lang = SPUtil.get("language","zh-cn") as String
            map["version"] = Config.version
            map["client"] = Config.client
            map["language"] = lang
            map["user_id"] = account.userInfo.target.user_id.toString()
            map["token"] = account.token
            map["after_sell_id"] = bean.data!!.toString()
            val sign = CommonUtils.formatNull(MD5.getMd5(timestamp,CommonUtils.map2Str(map)!!))
            map["timestamp"] = timestamp
            map["sign"] = sign
            map["app_key"] = Config.APP_KEY
            val json = Gson().toJson(map)
            res = URLEncoder.encode(MyAes.EncryptWithBase64(json))
        }catch (e: Exception){
            e.printStackTrace()
        }
        return res
    }
}
