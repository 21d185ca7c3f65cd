package com.lorvevia.massiveoffer.data.network

import com.lorvevia.massiveoffer.Config
import com.lorvevia.massiveoffer.data.EmptyData
import com.lorvevia.massiveoffer.data.local.input.BankCardBean
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.input.ClientOrderListBean
import com.lorvevia.massiveoffer.data.local.input.MessageBean
import com.lorvevia.massiveoffer.data.local.input.PageBean
import com.lorvevia.massiveoffer.data.local.input.StoreOrderListBean
import com.lorvevia.massiveoffer.data.local.source.AccountEntity
import com.lorvevia.massiveoffer.presentation.base.BaseApplication
import com.lorvevia.massiveoffer.util.CommonUtils
import com.lorvevia.massiveoffer.util.crypto.MD5
import com.lorvevia.massiveoffer.util.crypto.MyAes
import com.lorvevia.massiveoffer.util.storage.SPUtil
import com.google.gson.Gson

import java.net.URLEncoder
import java.util.HashMap

// Request-building methods: each one gathers the signed parameters for one API call
// and returns them AES-encrypted and URL-encoded.
class GenerateParam {

    /**
     * 店铺订单列表
     *  @pageList
     */
    fun storeOrderList(bean: BaseBean<StoreOrderListBean>): String {
        var user_id = SPUtil["account_id", 0L] as Long
        var boxStore = BaseApplication.boxStore
        var accountBox = boxStore.boxFor(AccountEntity::class.java)
        var accountEntity = accountBox.get(user_id)
        try {
            var timestamp = CommonUtils.getStrUnixTime()
            val map = HashMap<String, String>()


            var language = SPUtil["language", "zh-cn"] as String
            map["version"] = Config.version
            map["client"] = Config.client

            map["language"] = language
            map["user_id"] = "${accountEntity.userInfo.target.user_id}"
            map["token"] = accountEntity.token
            map["status"] = "${bean.data.status}"
            map["page"] = "${bean.data.page}"
            map["page_count"] = "${bean.data.pageCount}"
            val sign = CommonUtils.formatNull(MD5.getMd5(timestamp, CommonUtils.map2Str(map)!!))
            map["timestamp"] = timestamp
            map["sign"] = sign
            map["app_key"] = Config.APP_KEY
            val json: String = Gson().toJson(map)

            return URLEncoder.encode(MyAes.EncryptWithBase64(json))
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }

    }




    /**
     * 我的分组
     * */
    fun myGroup(bean: BaseBean<EmptyData>): String {
        var user_id = SPUtil["account_id", 0L] as Long
        var boxStore = BaseApplication.boxStore
        var accountBox = boxStore.boxFor(AccountEntity::class.java)
        var accountEntity = accountBox.get(user_id)
        try {
            var timestamp = CommonUtils.getStrUnixTime()
            val map = HashMap<String, String>()


            var language = SPUtil["language", "zh-cn"] as String
            map["version"] = Config.version
            map["client"] = Config.client

            map["language"] = language
            map["user_id"] = "${accountEntity.userInfo.target.user_id}"
            map["token"] = accountEntity.token
            map["target"] = "${accountEntity.userInfo.target.user_id}"
            val sign = CommonUtils.formatNull(MD5.getMd5(timestamp, CommonUtils.map2Str(map)!!))
            map["timestamp"] = timestamp
            map["sign"] = sign
            map["app_key"] = Config.APP_KEY
            val json: String = Gson().toJson(map)

            return URLEncoder.encode(MyAes.EncryptWithBase64(json))
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    fun pageList(bean: BaseBean<PageBean>): String {
        var user_id = SPUtil["account_id", 0L] as Long
        var boxStore = BaseApplication.boxStore
        var accountBox = boxStore.boxFor(AccountEntity::class.java)
        var accountEntity = accountBox.get(user_id)
        try {
            var timestamp = CommonUtils.getStrUnixTime()
            val map = HashMap<String, String>()


            var language = SPUtil["language", "zh-cn"] as String
            map["version"] = Config.version
            map["client"] = Config.client

            map["language"] = language
            map["user_id"] = "${accountEntity.userInfo.target.user_id}"
            map["token"] = accountEntity.token
            map["target"] = "${accountEntity.userInfo.target.user_id}"
            map["page"] = "${bean.data.page}"
            map["page_count"] = "${bean.data.page_count}"
            val sign = CommonUtils.formatNull(MD5.getMd5(timestamp, CommonUtils.map2Str(map)!!))
            map["timestamp"] = timestamp
            map["sign"] = sign
            map["app_key"] = Config.APP_KEY
            val json: String = Gson().toJson(map)

            return URLEncoder.encode(MyAes.EncryptWithBase64(json))
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * 获取用户订单记录
     * @pageList
     * */
    fun clientOrderList(bean: BaseBean<ClientOrderListBean>): String {
        var user_id = SPUtil["account_id", 0L] as Long
        var boxStore = BaseApplication.boxStore
        var accountBox = boxStore.boxFor(AccountEntity::class.java)
        var accountEntity = accountBox.get(user_id)
        try {
            var timestamp = CommonUtils.getStrUnixTime()
            val map = HashMap<String, String>()


            var language = SPUtil["language", "zh-cn"] as String
            map["version"] = Config.version
            map["client"] = Config.client

            map["language"] = language
            map["user_id"] = "${accountEntity.userInfo.target.user_id}"
            map["token"] = accountEntity.token
            map["client_user_id"] = "${bean.data.client_user_id}"
            map["page"] = "${bean.data.page}"
            map["page_count"] = "${bean.data.page_count}"
            val sign = CommonUtils.formatNull(MD5.getMd5(timestamp, CommonUtils.map2Str(map)!!))
            map["timestamp"] = timestamp
            map["sign"] = sign
            map["app_key"] = Config.APP_KEY
            val json: String = Gson().toJson(map)

            return URLEncoder.encode(MyAes.EncryptWithBase64(json))
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * 获取消息列表
     * @pageList
     * */
    fun messageList(bean: BaseBean<MessageBean>): String {
        var user_id = SPUtil["account_id", 0L] as Long
        var boxStore = BaseApplication.boxStore
        var accountBox = boxStore.boxFor(AccountEntity::class.java)
        var accountEntity = accountBox.get(user_id)
        try {
            var timestamp = CommonUtils.getStrUnixTime()
            val map = HashMap<String, String>()


            var language = SPUtil["language", "zh-cn"] as String
            map["version"] = Config.version
            map["client"] = Config.client

            map["language"] = language
            map["user_id"] = "${accountEntity.userInfo.target.user_id}"
            map["token"] = accountEntity.token
            map["type"] = "${bean.data.type}"
            map["page"] = "${bean.data.page}"
            map["page_count"] = "${bean.data.page_count}"
            val sign = CommonUtils.formatNull(MD5.getMd5(timestamp, CommonUtils.map2Str(map)!!))
            map["timestamp"] = timestamp
            map["sign"] = sign
            map["app_key"] = Config.APP_KEY
            val json: String = Gson().toJson(map)

            return URLEncoder.encode(MyAes.EncryptWithBase64(json))
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }
    /**
     * 获取帮助中心列表
     * @pageList
     * */
    fun helpCenter(bean: BaseBean<PageBean>): String {
        var user_id = SPUtil["account_id", 0L] as Long
        var boxStore = BaseApplication.boxStore
        var accountBox = boxStore.boxFor(AccountEntity::class.java)
        var accountEntity = accountBox.get(user_id)
        try {
            var timestamp = CommonUtils.getStrUnixTime()
            val map = HashMap<String, String>()


            var language = SPUtil["language", "zh-cn"] as String
            map["version"] = Config.version
            map["client"] = Config.client

            map["language"] = language
            map["user_id"] = "${accountEntity.userInfo.target.user_id}"
            map["token"] = accountEntity.token
            map["page"] = "${bean.data.page}"
            map["page_count"] = "${bean.data.page_count}"
            val sign = CommonUtils.formatNull(MD5.getMd5(timestamp, CommonUtils.map2Str(map)!!))
            map["timestamp"] = timestamp
            map["sign"] = sign
            map["app_key"] = Config.APP_KEY
            val json: String = Gson().toJson(map)

            return URLEncoder.encode(MyAes.EncryptWithBase64(json))
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * 校验支付密码是否正确
     * */
    fun checkPayPwd(bean: BaseBean<String>): String {
        var user_id = SPUtil["account_id", 0L] as Long
        var boxStore = BaseApplication.boxStore
        var accountBox = boxStore.boxFor(AccountEntity::class.java)
        var accountEntity = accountBox.get(user_id)
        try {
            var timestamp = CommonUtils.getStrUnixTime()
            val map = HashMap<String, String>()


            var language = SPUtil["language", "zh-cn"] as String
            map["version"] = Config.version
            map["client"] = Config.client

            map["language"] = language
            map["user_id"] = "${accountEntity.userInfo.target.user_id}"
            map["token"] = accountEntity.token

            map["pay_password"] = MD5.getMd5(bean.data)?:""
            val sign = CommonUtils.formatNull(MD5.getMd5(timestamp, CommonUtils.map2Str(map)!!))
            map["timestamp"] = timestamp
            map["sign"] = sign
            map["app_key"] = Config.APP_KEY
            val json: String = Gson().toJson(map)

            return URLEncoder.encode(MyAes.EncryptWithBase64(json))
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * 添加银行卡
     * */
    fun addBankCard(bean: BaseBean<BankCardBean>): String {
        var user_id = SPUtil["account_id", 0L] as Long
        var boxStore = BaseApplication.boxStore
        var accountBox = boxStore.boxFor(AccountEntity::class.java)
        var accountEntity = accountBox.get(user_id)
        try {
            var timestamp = CommonUtils.getStrUnixTime()
            val map = HashMap<String, String>()


            var language = SPUtil["language", "zh-cn"] as String
            map["version"] = Config.version
            map["client"] = Config.client

            map["language"] = language
            map["user_id"] = "${accountEntity.userInfo.target.user_id}"
            map["token"] = accountEntity.token

            map["bank_name"] = bean.data.bank_name
            map["bank_no"] = bean.data.bank_no
            map["bank_user_name"] = bean.data.bank_user_name
            val sign = CommonUtils.formatNull(MD5.getMd5(timestamp, CommonUtils.map2Str(map)!!))
            map["timestamp"] = timestamp
            map["sign"] = sign
            map["app_key"] = Config.APP_KEY
            val json: String = Gson().toJson(map)

            return URLEncoder.encode(MyAes.EncryptWithBase64(json))
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }




}
