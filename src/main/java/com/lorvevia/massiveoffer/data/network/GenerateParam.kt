package com.lorvevia.massiveoffer.data.network

import com.lorvevia.massiveoffer.Config
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.input.ForgetPwdBean
import com.lorvevia.massiveoffer.data.local.input.GetSmsCodeBean
import com.lorvevia.massiveoffer.data.local.input.LoginBean
import com.lorvevia.massiveoffer.data.local.input.RushBListBean
import com.lorvevia.massiveoffer.data.local.source.AccountEntity
import com.lorvevia.massiveoffer.presentation.base.BaseApplication
import com.lorvevia.massiveoffer.util.CommonUtils
import com.lorvevia.massiveoffer.util.crypto.MD5
import com.lorvevia.massiveoffer.util.crypto.MyAes
import com.lorvevia.massiveoffer.util.storage.SPUtil
import com.google.gson.Gson

import java.net.URLEncoder
import java.util.HashMap

// Builds the signed, AES-encrypted and URL-encoded request strings.
object GenerateParam {
    /**
     * DIY - 验证码发送参数
     * 登录-login 0
     * 注册-register 1
     * 忘记密码-forget_password 2
     * 绑定手机号-bind_phone 3
     * 支付密码-pay_password 4
     * 变更手机号-change_phone 5
     */
    fun sendSmsCode(bean: BaseBean<GetSmsCodeBean>): String {
        try {
            val timeStamp = CommonUtils.getStrUnixTime()
            val map = HashMap<String, String>()
            val lang = SPUtil["language", "zh-cn"] as String
            map["version"] = Config.version
            map["client"] = Config.client
            map["language"] = lang
            var userId = 0
            var token = ""
            when (bean.data.usage) {
                1 -> {
                    //注册
                    map["usage"] = "register"
                }
                3 -> {
                    //绑定手机号
                    map["usage"] = "bind_phone"
                    val accountId = SPUtil["account_id", 0L] as Long
                    val accountEntity = BaseApplication.boxStore.boxFor(AccountEntity::class.java)
                        .get(accountId)
                    userId = accountEntity.userInfo.target.user_id
                    token = accountEntity.token
                }
                5 -> {
                    //变更手机号
                    map["usage"] = "change_phone"
                    val accountId = SPUtil["account_id", 0L] as Long
                    val accountEntity = BaseApplication.boxStore.boxFor(AccountEntity::class.java)
                        .get(accountId)
                    userId = accountEntity.userInfo.target.user_id
                    token = accountEntity.token
                }
                2 -> {
                    //忘记密码
                    map["usage"] = "forget_password"
                }
                4 -> {
                    //支付密码
                    map["usage"] = "pay_password"
                    val accountId = SPUtil["account_id", 0L] as Long
                    val accountEntity = BaseApplication.boxStore.boxFor(AccountEntity::class.java)
                        .get(accountId)
                    userId = accountEntity.userInfo.target.user_id
                    token = accountEntity.token
                }
                else -> {
                    //登录
                    map["usage"] = "login"
                }
            }

            map["user_id"] = userId.toString()
            map["token"] = token
            map["phone"] = bean.data.phone

            val mapTojson = CommonUtils.map2Str(map)
            val sign = CommonUtils.formatNull(MD5.getMd5(timeStamp, mapTojson!!))
            map["timestamp"] = timeStamp
            map["sign"] = sign
            map["app_key"] = Config.APP_KEY
            val json = Gson().toJson(map)
            val aes = MyAes.EncryptWithBase64(json)
            return URLEncoder.encode(aes)
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * DIY - 登录参数-验证码登录
     *  - 需要传递手机区号，和手机号
     */
    fun login4Sms(loginBean: LoginBean): String {
        try {
            val timeStamp = CommonUtils.getStrUnixTime()
            val map = HashMap<String, String>()
            val lang = SPUtil["language", "zh-cn"] as String
            map["version"] = Config.version
            map["client"] = Config.client
            map["language"] = lang
            map["email"] = ""
            map["account"] = ""
            if (loginBean.withPhone) {
                //手机与验证码登陆
                map["account_type"] = "1"
                map["phone_district"] = "+86"
                map["phone"] = loginBean.phone
                map["code"] = loginBean.second
                map["code_type"] = "1"
            }
            val mapTojson = CommonUtils.map2Str(map)
            val sign = CommonUtils.formatNull(MD5.getMd5(timeStamp, mapTojson!!))
            map["timestamp"] = timeStamp
            map["sign"] = sign
            map["app_key"] = Config.APP_KEY
            val json = Gson().toJson(map)
            val aes = MyAes.EncryptWithBase64(json)
            return URLEncoder.encode(aes)
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * DIY - 登录参数
     *  - 需要传递手机区号，和手机号
     *  - 密码传递的是MD5加密码
     */
    fun login(loginBean: LoginBean): String {
        try {
            val timeStamp = CommonUtils.getStrUnixTime()
            val map = HashMap<String, String>()
            val lang = SPUtil["language", "zh-cn"] as String
            map["version"] = Config.version
            map["client"] = Config.client
            map["language"] = lang
            map["email"] = ""
            map["account"] = ""
            //手机与密码登陆
            map["account_type"] = "1"
            map["phone_district"] = "+86"
            map["phone"] = loginBean.phone
            map["password"] = MD5.getMd5(loginBean.second) ?: ""

            val mapTojson = CommonUtils.map2Str(map)
            val sign = CommonUtils.formatNull(MD5.getMd5(timeStamp, mapTojson!!))
            map["timestamp"] = timeStamp
            map["sign"] = sign
            map["app_key"] = Config.APP_KEY
            val json = Gson().toJson(map)
            val aes = MyAes.EncryptWithBase64(json)
            return URLEncoder.encode(aes)
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * DIY - 设置登录密码
     *  - 密码传递的是MD5加密码
     */
    fun setLoginPwd(bean: BaseBean<String>): String {
        val accountId = SPUtil["account_id", 0L] as Long
        val accountEntity = BaseApplication.boxStore.boxFor(AccountEntity::class.java)
            .get(accountId)
        try {
            val timeStamp = CommonUtils.getStrUnixTime()
            val map = HashMap<String, String>()
            val lang = SPUtil["language", "zh-cn"] as String
            map["version"] = Config.version
            map["client"] = Config.client
            map["language"] = lang
            map["user_id"] = accountEntity.userInfo.target.user_id.toString()
            map["token"] = accountEntity.token
            map["password"] = MD5.getMd5(bean.data) ?: ""

            val mapTojson = CommonUtils.map2Str(map)
            val sign = CommonUtils.formatNull(MD5.getMd5(timeStamp, mapTojson!!))
            map["timestamp"] = timeStamp
            map["sign"] = sign
            map["app_key"] = Config.APP_KEY
            val json = Gson().toJson(map)
            val aes = MyAes.EncryptWithBase64(json)
            return URLEncoder.encode(aes)
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * DIY - 忘记密码
     *  - 需要传递手机区号，和手机号
     *  - 密码传递的是MD5加密码
     */
    fun forgetPassword(bean: BaseBean<ForgetPwdBean>): String {
        try {
            val timeStamp = CommonUtils.getStrUnixTime()
            val map = HashMap<String, String>()
            val lang = SPUtil["language", "zh-cn"] as String
            map["version"] = Config.version
            map["client"] = Config.client
            map["language"] = lang
            map["phone_district"] = "+86"
            map["phone"] = bean.data.phone
            map["code_type"] = "1"
            map["code"] = bean.data.smsCode
            map["new_password"] = MD5.getMd5(bean.data.newPwd) ?: ""


            val mapTojson = CommonUtils.map2Str(map)
            val sign = CommonUtils.formatNull(MD5.getMd5(timeStamp, mapTojson!!))
            map["timestamp"] = timeStamp
            map["sign"] = sign
            map["app_key"] = Config.APP_KEY
            val json = Gson().toJson(map)
            val aes = MyAes.EncryptWithBase64(json)
            return URLEncoder.encode(aes)
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }


    /**
     * DIY - 绑定邀请码
     */
    fun bindInviteCode(bean: BaseBean<String>): String {
        val accountId = SPUtil["account_id", 0L] as Long
        val accountEntity = BaseApplication.boxStore.boxFor(AccountEntity::class.java)
            .get(accountId)
        try {
            val timeStamp = CommonUtils.getStrUnixTime()
            val map = HashMap<String, String>()
            val lang = SPUtil["language", "zh-cn"] as String
            map["version"] = Config.version
            map["client"] = Config.client
            map["language"] = lang
            map["user_id"] = accountEntity.userInfo.target.user_id.toString()
            map["token"] = accountEntity.token
            map["recommend_no"] = bean.data


            val mapTojson = CommonUtils.map2Str(map)
            val sign = CommonUtils.formatNull(MD5.getMd5(timeStamp, mapTojson!!))
            map["timestamp"] = timeStamp
            map["sign"] = sign
            map["app_key"] = Config.APP_KEY
            val json = Gson().toJson(map)
            val aes = MyAes.EncryptWithBase64(json)
            return URLEncoder.encode(aes)
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * DIY - 获取分类和品牌
     */
    fun getAllCategory(bean: BaseBean<Int>): String {
        val accountId = SPUtil["account_id", 0L] as Long
        val accountEntity = BaseApplication.boxStore.boxFor(AccountEntity::class.java)
            .get(accountId)
        try {
            val timeStamp = CommonUtils.getStrUnixTime()
            val map = HashMap<String, String>()
            val lang = SPUtil["language", "zh-cn"] as String
            map["version"] = Config.version
            map["client"] = Config.client
            map["language"] = lang
            map["user_id"] = accountEntity.userInfo.target.user_id.toString()
            map["token"] = accountEntity.token
            map["category_id"] = bean.data.toString()


            val mapTojson = CommonUtils.map2Str(map)
            val sign = CommonUtils.formatNull(MD5.getMd5(timeStamp, mapTojson!!))
            map["timestamp"] = timeStamp
            map["sign"] = sign
            map["app_key"] = Config.APP_KEY
            val json = Gson().toJson(map)
            val aes = MyAes.EncryptWithBase64(json)
            return URLEncoder.encode(aes)
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * DIY - 疯抢列表
     */
    fun rushBList(bean: BaseBean<RushBListBean>): String {
        val accountId = SPUtil["account_id", 0L] as Long
        val accountEntity = BaseApplication.boxStore.boxFor(AccountEntity::class.java)
            .get(accountId)
        try {
            val timeStamp = CommonUtils.getStrUnixTime()
            val map = HashMap<String, String>()
            val lang = SPUtil["language", "zh-cn"] as String
            map["version"] = Config.version
            map["client"] = Config.client
            map["language"] = lang
            map["user_id"] = accountEntity.userInfo.target.user_id.toString()
            map["token"] = accountEntity.token
            map["category_id"] = bean.data.category_id
            map["brand_id"] = bean.data.brand_id.toString()
            map["page"] = bean.data.page.toString()
            map["page_count"] = bean.data.page_count.toString()

            val mapTojson = CommonUtils.map2Str(map)
            val sign = CommonUtils.formatNull(MD5.getMd5(timeStamp, mapTojson!!))
            map["timestamp"] = timeStamp
            map["sign"] = sign
            map["app_key"] = Config.APP_KEY
            val json = Gson().toJson(map)
            val aes = MyAes.EncryptWithBase64(json)
            return URLEncoder.encode(aes)
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

}
