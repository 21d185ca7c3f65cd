/*
 * Turns the inputs of each app request into one opaque parameter string, and every builder here
 * runs the same pipeline. It reads the saved language, defaulting to "zh-cn", and for most calls
 * loads the logged-in AccountEntity from ObjectBox by the id that SPUtil keeps under "account_id".
 * It then fills a map with version, client, language, usually user_id and token, and the call's
 * own fields, and signs the text from CommonUtils.map2Str together with a fresh timestamp through
 * MD5.getMd5. Only after signing are timestamp, sign and app_key added; the map is then written as
 * JSON with Gson, encrypted and Base64-encoded by MyAes, and URL-encoded. The object keeps no
 * state of its own; everything comes from SPUtil, the ObjectBox store and Config, and exceptions
 * inside each try end in an empty string.
 */
package com.lorvevia.massiveoffer.data.network

import com.google.gson.Gson
import com.lorvevia.massiveoffer.Config
import com.lorvevia.massiveoffer.data.EmptyData
import com.lorvevia.massiveoffer.data.local.input.AddToCartBean
import com.lorvevia.massiveoffer.data.local.input.ApplyRefundBean
import com.lorvevia.massiveoffer.data.local.input.BankCardBean
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.input.ChangePhoneBean
import com.lorvevia.massiveoffer.data.local.input.CheckOrderBean
import com.lorvevia.massiveoffer.data.local.input.ClientOrderListBean
import com.lorvevia.massiveoffer.data.local.input.ConfirmOrderBean
import com.lorvevia.massiveoffer.data.local.input.EditAddressBean
import com.lorvevia.massiveoffer.data.local.input.EditCartBean
import com.lorvevia.massiveoffer.data.local.input.EditUserInfoBean
import com.lorvevia.massiveoffer.data.local.input.ForgetPwdBean
import com.lorvevia.massiveoffer.data.local.input.GetCashBean
import com.lorvevia.massiveoffer.data.local.input.GetGoodListBean
import com.lorvevia.massiveoffer.data.local.input.GetRegionBean
import com.lorvevia.massiveoffer.data.local.input.GetSmsCodeBean
import com.lorvevia.massiveoffer.data.local.input.IncomeDetailBean
import com.lorvevia.massiveoffer.data.local.input.LoginBean
import com.lorvevia.massiveoffer.data.local.input.MessageBean
import com.lorvevia.massiveoffer.data.local.input.MinionIncomeDetailBean
import com.lorvevia.massiveoffer.data.local.input.OrderListBean
import com.lorvevia.massiveoffer.data.local.input.PageBean
import com.lorvevia.massiveoffer.data.local.input.PaymentBean
import com.lorvevia.massiveoffer.data.local.input.ResetPwdBean
import com.lorvevia.massiveoffer.data.local.input.RushBListBean
import com.lorvevia.massiveoffer.data.local.input.SetPayPwdBean
import com.lorvevia.massiveoffer.data.local.input.StoreOrderListBean
import com.lorvevia.massiveoffer.data.local.input.WalletPayBean
import com.lorvevia.massiveoffer.data.local.source.AccountEntity
import com.lorvevia.massiveoffer.data.local.source.UserInfoEntity
import com.lorvevia.massiveoffer.presentation.base.BaseApplication
import com.lorvevia.massiveoffer.util.CommonUtils
import com.lorvevia.massiveoffer.util.crypto.MD5
import com.lorvevia.massiveoffer.util.crypto.MyAes
import com.lorvevia.massiveoffer.util.storage.SPUtil
import io.objectbox.kotlin.boxFor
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
        // Everything in this builder sits inside the try, including the account lookups for the
        // usages that need a session. A missing account or an unset userInfo target therefore ends
        // in the empty-string return instead of an exception reaching the caller.
        try {
            // Read once and reused, so the value given to getMd5 and the value sent as timestamp
            // are always identical. Reading the clock twice could let the two differ by a second
            // and break the pairing of sign and timestamp.
            val timeStamp = CommonUtils.getStrUnixTime()
            val map = HashMap<String, String>()
            // The as String cast throws ClassCastException if something other than a String is
            // stored under "language"; here that is caught and turned into "".
            val lang = SPUtil["language", "zh-cn"] as String
            map["version"] = Config.version
            map["client"] = Config.client
            map["language"] = lang
            // Defaults for the usages that need no login. They are not skipped for those usages:
            // user_id goes out as "0" and token as an empty value, and both are signed.
            var userId = 0
            var token = ""
            // Maps the numeric usage to the text the request carries. For example usage 3 becomes
            // "bind_phone" and also loads the account, while 0, or any unlisted value such as 7,
            // falls through to "login" without touching the account store.
            when (bean.data.usage) {
                1 -> {
                    //注册
                    map["usage"] = "register"
                }
                // Binding a phone, changing a phone and setting a pay password act for the
                // logged-in user. These three branches load the stored account and overwrite the
                // zero id and the empty token.
                3 -> {
                    //绑定手机号
                    map["usage"] = "bind_phone"
                    val accountId = SPUtil["account_id", 0L] as Long
                    val accountEntity = BaseApplication.boxStore.boxFor(AccountEntity::class.java)
                        .get(accountId)
                    // user_id comes from the account's userInfo ToOne target. If no target is set,
                    // this dereference throws and the method returns "".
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
                // Forgot-password, like register and login, keeps the zero id and empty token, so
                // it works without a session.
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

            // Put after the when, so every usage sends the same set of keys; only their values
            // differ between usages.
            map["user_id"] = userId.toString()
            map["token"] = token
            // The phone number goes out as given. Unlike the login builders, no phone_district is
            // added here.
            map["phone"] = bean.data.phone

            // The text that gets signed is built from the map as it stands at this point. A null
            // from map2Str fails the !! and lands in the catch below.
            val mapTojson = CommonUtils.map2Str(map)
            // The signature covers the timestamp plus only the entries put so far. timestamp, sign
            // and app_key are added afterwards, so moving any of them above this line changes what
            // is signed.
            val sign = CommonUtils.formatNull(MD5.getMd5(timeStamp, mapTojson!!))
            map["timestamp"] = timeStamp
            map["sign"] = sign
            // app_key travels inside the encrypted JSON but is never part of the signed text.
            map["app_key"] = Config.APP_KEY
            // A new Gson with default settings, created per call. The JSON holds every map entry,
            // including the three added after signing.
            val json = Gson().toJson(map)
            // MyAes encrypts the JSON text and returns it as Base64.
            val aes = MyAes.EncryptWithBase64(json)
            // URL-encoding keeps the Base64 characters intact when the string is sent as a
            // parameter value.
            return URLEncoder.encode(aes)
        } catch (e: Exception) {
            // The failure is only printed. Callers get "" back and have to treat it as "no
            // request" rather than as a payload.
            e.printStackTrace()
            return ""
        }
    }

    /**
     * DIY - 登录参数-验证码登录
     *  - 需要传递手机区号，和手机号
     */
    fun login4Sms(loginBean: LoginBean): String {
        // No account is read here. This request runs before a session exists, so neither user_id
        // nor token is present in the map.
        try {
            val timeStamp = CommonUtils.getStrUnixTime()
            val map = HashMap<String, String>()
            val lang = SPUtil["language", "zh-cn"] as String
            map["version"] = Config.version
            map["client"] = Config.client
            map["language"] = lang
            // email and account are always put with blank values, so they are part of the signed
            // text as empty fields.
            map["email"] = ""
            map["account"] = ""
            // When withPhone is false, none of the fields below are added. The request then
            // carries only the common fields and the two blank ones.
            if (loginBean.withPhone) {
                //手机与验证码登陆
                map["account_type"] = "1"
                map["phone_district"] = "+86"
                map["phone"] = loginBean.phone
                // In this builder LoginBean.second holds the SMS code. login puts the same field
                // under "password" instead.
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
        // Same shape as login4Sms, but the phone fields are always added, and password takes the
        // place of code and code_type.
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
            // loginBean.second is put exactly as received. This method does no hashing, unlike
            // setLoginPwd and forgetPassword, which hash the password themselves.
            map["password"] = loginBean.second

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
        // The account is read before the try. A wrong stored type for account_id throws to the
        // caller, while a missing account only fails at the first dereference inside the try and
        // yields "".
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
            // The session fields come from the stored account. If the userInfo target is null,
            // this line throws and the method returns "".
            map["user_id"] = accountEntity.userInfo.target.user_id.toString()
            map["token"] = accountEntity.token
            // The plain password from bean.data is hashed here with the one-argument getMd5. A
            // null hash becomes "" instead of failing, and that value is what gets signed and
            // sent.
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
        // No account is loaded, because this request stands on the phone number, the SMS code and
        // the new password alone.
        try {
            val timeStamp = CommonUtils.getStrUnixTime()
            val map = HashMap<String, String>()
            val lang = SPUtil["language", "zh-cn"] as String
            map["version"] = Config.version
            map["client"] = Config.client
            map["language"] = lang
            // The area code is fixed as "+86", the same as in the login builders.
            map["phone_district"] = "+86"
            map["phone"] = bean.data.phone
            map["code_type"] = "1"
            map["code"] = bean.data.smsCode
            // The new password is hashed before signing, so the hash, not the plain text, is both
            // signed and sent. A null hash is sent as "".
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
        // Same lookup as setLoginPwd: the stored account id is read outside the try and the
        // account is dereferenced inside it.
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
            // The invite code string goes in unchanged under recommend_no and is part of the
            // signed text.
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
        // Requires a stored account, since user_id and token are read from it below.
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
            // bean.data is an Int that is sent as decimal text; for example 12 is signed and sent
            // as "12".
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
        // Lookup before the try, dereference inside it, as in the other session builders.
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
            // category_id is already a String in the bean and is copied as is, while brand_id,
            // page and page_count go through toString.
            map["category_id"] = bean.data.category_id
            map["brand_id"] = bean.data.brand_id.toString()
            // Paging goes out as text; for example page 3 with page_count 20 is signed as "3" and
            // "20".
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



    /**
     * Sends only the session fields. The EmptyData bean is never read.
     */
    fun rushBClassList(bean: BaseBean<EmptyData>): String {

        val id = SPUtil["account_id", 0L] as Long
        val accountBox = BaseApplication.boxStore.boxFor(AccountEntity::class.java)
        val account = accountBox[id]

        // param starts empty and is reset to empty in the catch, so any failure returns "".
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

            // The signing steps are written inline here, but the order is the same as elsewhere:
            // sign the five session fields first, then add timestamp, sign and app_key.
            val sign1 = CommonUtils.formatNull(MD5.getMd5(time, CommonUtils.map2Str(map)!!))
            map["timestamp"] = time
            map["sign"] = sign1
            map["app_key"] = Config.APP_KEY

            // param is reused: first it holds the JSON, then the line below replaces it with the
            // URL-encoded ciphertext.
            param = Gson().toJson(map)
            param = URLEncoder.encode(MyAes.EncryptWithBase64(param))
        } catch (e: Exception) {
            e.printStackTrace()
            param = ""
        }

        return param
    }


    /**
     * Builds exactly the same field set as rushBClassList, and the bean is not read.
     */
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
            // Signed over version, client, language, user_id and token only.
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


    /**
     * bean.data is a String sent under the key "field" and included in the signature.
     */
    fun getBanner(bean: BaseBean<String>): String {

        val id = SPUtil["account_id", 0L] as Long
        val accountBox = BaseApplication.boxStore.boxFor(AccountEntity::class.java)
        val account = accountBox[id]

        var param = ""
        try {
            val time = CommonUtils.getStrUnixTime()
            // The map is typed to Any, but every value put below is a String, so Gson writes each
            // one as a JSON string.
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


    /**
     * Builds the product search request, combining the session fields with every filter the bean
     * carries.
     */
    fun getGoodList(bean: BaseBean<GetGoodListBean>): String {

        val id = SPUtil["account_id", 0L] as Long
        val accountBox = BaseApplication.boxStore.boxFor(AccountEntity::class.java)
        val account = accountBox[id]

        var param = ""
        try {
            val time = CommonUtils.getStrUnixTime()
            // Typed to Any because several bean fields are copied without toString. Gson writes
            // each value by its runtime type, so a numeric field would go out unquoted while the
            // converted ones go out as strings.
            val map: MutableMap<String, Any> = HashMap()
            val language =  SPUtil["language", "zh-cn"] as String
            map["version"] = Config.version
            map["client"] = Config.client
            map["language"] = language
            map["user_id"] = account.userInfo.target.user_id.toString()
            map["token"] = account.token
            map["category_id"] = bean.data.category_id
            // page, page_count, order, choice and goods_type are turned into text, while
            // category_id, brand_id, keyword, order_sort, price_start, price_end and tag_str keep
            // the bean's own types.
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
            // Every filter above is part of the signed text, so adding or dropping a filter key
            // changes the signature.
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


    /**
     * bean.data is the page number. The page size always comes from Config.PAGE_COUNT_STRING,
     * never from the caller.
     */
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
            // For example, bean.data 2 is signed and sent as "2".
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


    /**
     * Sends one product id from an Int, along with the session fields.
     */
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
            // The id goes out as decimal text; for example 1024 becomes "1024".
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


    /**
     * goods_id arrives here as a String and is put unchanged, unlike getGoodDetails, which takes
     * an Int.
     */
    fun collectGoods(bean: BaseBean<String>): String {

        val id = SPUtil["account_id", 0L] as Long
        val accountBox = BaseApplication.boxStore.boxFor(AccountEntity::class.java)
        val account = accountBox[id]

        var param = ""
        try {
            val time = CommonUtils.getStrUnixTime()
            // Typed to Any, but every value put is a String, so the JSON holds only string values.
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

    /**
     * The bean is not read; every value comes from the stored account.
     */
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
            // target carries the same id as user_id, so both keys hold the logged-in user's id.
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

    /**
     * 获取商品的同属品
     */
    fun minionDetails(bean: BaseBean<Int>): String {
        // This read and the cast sit outside the try, so a stored value of another type throws a
        // ClassCastException to the caller instead of yielding an empty string.
        val accountId = SPUtil.get("account_id", 0L) as Long
        // boxFor with a type parameter is the ObjectBox Kotlin extension; it gives the same Box as
        // boxFor(AccountEntity::class.java) in the other builders.
        val boxAccount = BaseApplication.boxStore.boxFor<AccountEntity>()
        // ObjectBox returns null when no entity has this id; the dereference below then throws
        // inside the try and the method returns "".
        val accountEntity = boxAccount.get(accountId)
        try {
            val timeDifference = CommonUtils.getStrUnixTime()
            val paramsMap = HashMap<String, String?>()
            // Without a saved language choice the request is sent as "zh-cn".
            val language = SPUtil.get("language", "zh-cn") as String
            paramsMap["version"] = Config.version
            paramsMap["client"] = Config.client
            paramsMap["language"] = language
            paramsMap["user_id"] = accountEntity.userInfo.target.user_id.toString()
            paramsMap["token"] = accountEntity.token
            // The Int is sent as its decimal text, for example 15 becomes "15".
            paramsMap["target"] = bean.data.toString()
            // The signature covers only the entries added so far; timestamp is passed to getMd5
            // separately. Putting timestamp, sign or app_key into the map before this line would
            // change the signed string.
            val paramsJson = CommonUtils.formatNull(MD5.getMd5(timeDifference, CommonUtils.map2Str(paramsMap)!!))
            paramsMap["timestamp"] = timeDifference
            paramsMap["sign"] = paramsJson
            // app_key is added after signing, so it travels in the payload without being part of
            // the signed content.
            paramsMap["app_key"] = Config.APP_KEY
            val gson = Gson()
            val index = gson.toJson(paramsMap)
            // The Base64 text can hold '+', '/' and '=', which must be percent-encoded to survive
            // as a parameter value. The one-argument encode uses the platform default charset.
            return URLEncoder.encode(MyAes.EncryptWithBase64(index))
        } catch (e: Exception) {
            // Any failure here, including a null from map2Str hitting the !! above, ends in the
            // empty-string return. Callers must treat "" as "no request".
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 编辑用户信息
     */
    fun editUserInfo(bean: BaseBean<EditUserInfoBean>): String {
        // Account id and account are read before the try, the same as in minionDetails.
        val accountId = SPUtil.get("account_id", 0L) as Long
        val boxAccount = BaseApplication.boxStore.boxFor<AccountEntity>()
        val accountEntity = boxAccount.get(accountId)
        try {
            val timeDifference = CommonUtils.getStrUnixTime()
            val paramsMap = HashMap<String, String?>()
            val language = SPUtil.get("language", "zh-cn") as String
            paramsMap["version"] = Config.version
            paramsMap["client"] = Config.client
            paramsMap["language"] = language
            paramsMap["user_id"] = accountEntity.userInfo.target.user_id.toString()
            paramsMap["token"] = accountEntity.token
            // Absent images are left out of the map entirely, so they appear in neither the signed
            // string nor the JSON.
            if (bean.data.avatar_img != null)
                paramsMap["avatar_img"] = bean.data.avatar_img!!
            // nickname and birthday are put even when null. With default settings Gson drops
            // null-valued map entries from the JSON.
            paramsMap["nickname"] = bean.data.nickname
            if (bean.data.wechat_img != null)
                paramsMap["wechat_img"] = bean.data.wechat_img!!
            paramsMap["birthday"] = bean.data.birthday
            // gender is copied as is, like nickname, so a null gender takes the same path.
            paramsMap["gender"] = bean.data.gender
            // Same order rule as the other builders: only the fields above are signed.
            val paramsJson = CommonUtils.formatNull(MD5.getMd5(timeDifference, CommonUtils.map2Str(paramsMap)!!))
            paramsMap["timestamp"] = timeDifference
            paramsMap["sign"] = paramsJson
            paramsMap["app_key"] = Config.APP_KEY
            val gson = Gson()
            val index = gson.toJson(paramsMap)
            return URLEncoder.encode(MyAes.EncryptWithBase64(index))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 获取平台品牌
     */
    fun getBrandList(bean: BaseBean<Int>): String {
        val accountId = SPUtil.get("account_id", 0L) as Long
        val boxAccount = BaseApplication.boxStore.boxFor<AccountEntity>()
        val accountEntity = boxAccount.get(accountId)
        // From here on a null account or a null userInfo target ends in "".
        try {
            val timeDifference = CommonUtils.getStrUnixTime()
            val paramsMap = HashMap<String, String?>()
            val language = SPUtil.get("language", "zh-cn") as String
            paramsMap["version"] = Config.version
            paramsMap["client"] = Config.client
            paramsMap["language"] = language
            paramsMap["user_id"] = accountEntity.userInfo.target.user_id.toString()
            paramsMap["token"] = accountEntity.token
            // bean.data is the category id, sent as decimal text.
            paramsMap["category_id"] = bean.data.toString()
            val paramsJson = CommonUtils.formatNull(MD5.getMd5(timeDifference, CommonUtils.map2Str(paramsMap)!!))
            paramsMap["timestamp"] = timeDifference
            paramsMap["sign"] = paramsJson
            paramsMap["app_key"] = Config.APP_KEY
            val gson = Gson()
            val index = gson.toJson(paramsMap)
            return URLEncoder.encode(MyAes.EncryptWithBase64(index))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 加入购物车
     */
    fun addToCart(bean: BaseBean<AddToCartBean>): String {
        // Lookup outside the try; the first dereference inside it catches a missing account.
        val accountId = SPUtil.get("account_id", 0L) as Long
        val boxAccount = BaseApplication.boxStore.boxFor<AccountEntity>()
        val accountEntity = boxAccount.get(accountId)
        try {
            val timeDifference = CommonUtils.getStrUnixTime()
            val paramsMap = HashMap<String, String?>()
            val language = SPUtil.get("language", "zh-cn") as String
            paramsMap["version"] = Config.version
            paramsMap["client"] = Config.client
            paramsMap["language"] = language
            paramsMap["user_id"] = accountEntity.userInfo.target.user_id.toString()
            paramsMap["token"] = accountEntity.token
            // These four fields are copied as they are, so a null value follows the same path as
            // nickname in editUserInfo.
            paramsMap["goods_id"] = bean.data.goods_id
            paramsMap["goods_price_id"] = bean.data.goods_price_id
            paramsMap["number"] = bean.data.number
            paramsMap["is_fast_buy"] = bean.data.is_fast_buy
            // Signed before timestamp, sign and app_key are added.
            val paramsJson = CommonUtils.formatNull(MD5.getMd5(timeDifference, CommonUtils.map2Str(paramsMap)!!))
            paramsMap["timestamp"] = timeDifference
            paramsMap["sign"] = paramsJson
            paramsMap["app_key"] = Config.APP_KEY
            val gson = Gson()
            val index = gson.toJson(paramsMap)
            return URLEncoder.encode(MyAes.EncryptWithBase64(index))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 确认订单 并获取收货地址
     */
    fun checkOrder(bean: BaseBean<CheckOrderBean>): String {
        // Builds the order-check request from the cart selection.
        val accountId = SPUtil.get("account_id", 0L) as Long
        val boxAccount = BaseApplication.boxStore.boxFor<AccountEntity>()
        val accountEntity = boxAccount.get(accountId)
        try {
            val timeDifference = CommonUtils.getStrUnixTime()
            val paramsMap = HashMap<String, String?>()
            val language = SPUtil.get("language", "zh-cn") as String
            paramsMap["version"] = Config.version
            paramsMap["client"] = Config.client
            paramsMap["language"] = language
            paramsMap["user_id"] = accountEntity.userInfo.target.user_id.toString()
            paramsMap["token"] = accountEntity.token
            // cart_id_path is copied as a single string with no change.
            paramsMap["cart_id_path"] = bean.data.cart_id_path
            // is_flash_sale is sent as its toString text, so the receiving side must parse that
            // form.
            paramsMap["is_flash_sale"] = bean.data.is_flash_sale.toString()
            val paramsJson = CommonUtils.formatNull(MD5.getMd5(timeDifference, CommonUtils.map2Str(paramsMap)!!))
            paramsMap["timestamp"] = timeDifference
            paramsMap["sign"] = paramsJson
            paramsMap["app_key"] = Config.APP_KEY
            val gson = Gson()
            val index = gson.toJson(paramsMap)
            return URLEncoder.encode(MyAes.EncryptWithBase64(index))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 获取品牌下的分类
     */
    fun getAllCategoryByBrand(bean: BaseBean<Int>): String {
        // Reads the session the same way as getBrandList; only the key of the id differs.
        val accountId = SPUtil.get("account_id", 0L) as Long
        val boxAccount = BaseApplication.boxStore.boxFor<AccountEntity>()
        val accountEntity = boxAccount.get(accountId)
        try {
            val timeDifference = CommonUtils.getStrUnixTime()
            val paramsMap = HashMap<String, String?>()
            val language = SPUtil.get("language", "zh-cn") as String
            paramsMap["version"] = Config.version
            paramsMap["client"] = Config.client
            paramsMap["language"] = language
            paramsMap["user_id"] = accountEntity.userInfo.target.user_id.toString()
            paramsMap["token"] = accountEntity.token
            // bean.data is the brand id, sent as decimal text.
            paramsMap["brand_id"] = bean.data.toString()
            val paramsJson = CommonUtils.formatNull(MD5.getMd5(timeDifference, CommonUtils.map2Str(paramsMap)!!))
            paramsMap["timestamp"] = timeDifference
            paramsMap["sign"] = paramsJson
            paramsMap["app_key"] = Config.APP_KEY
            val gson = Gson()
            val index = gson.toJson(paramsMap)
            return URLEncoder.encode(MyAes.EncryptWithBase64(index))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 获取地址
     */
    fun getRegionList(bean: BaseBean<GetRegionBean>): String {
        // The region request signs the session fields plus the two numbers from the bean.
        val accountId = SPUtil.get("account_id", 0L) as Long
        val boxAccount = BaseApplication.boxStore.boxFor<AccountEntity>()
        val accountEntity = boxAccount.get(accountId)
        try {
            val timeDifference = CommonUtils.getStrUnixTime()
            val paramsMap = HashMap<String, String?>()
            val language = SPUtil.get("language", "zh-cn") as String
            paramsMap["version"] = Config.version
            paramsMap["client"] = Config.client
            paramsMap["language"] = language
            paramsMap["user_id"] = accountEntity.userInfo.target.user_id.toString()
            paramsMap["token"] = accountEntity.token
            // parent_id and type are numeric fields sent as their string form and included in the
            // signature.
            paramsMap["parent_id"] = bean.data.parent_id.toString()
            paramsMap["type"] = bean.data.type.toString()
            val paramsJson = CommonUtils.formatNull(MD5.getMd5(timeDifference, CommonUtils.map2Str(paramsMap)!!))
            paramsMap["timestamp"] = timeDifference
            paramsMap["sign"] = paramsJson
            paramsMap["app_key"] = Config.APP_KEY
            val gson = Gson()
            val index = gson.toJson(paramsMap)
            return URLEncoder.encode(MyAes.EncryptWithBase64(index))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 添加地址
     */
    fun addAddress(bean: BaseBean<EditAddressBean>): String {
        // The account is read outside the try and used inside it.
        val accountId = SPUtil.get("account_id", 0L) as Long
        val boxAccount = BaseApplication.boxStore.boxFor<AccountEntity>()
        val accountEntity = boxAccount.get(accountId)
        try {
            val timeDifference = CommonUtils.getStrUnixTime()
            val paramsMap = HashMap<String, String?>()
            val language = SPUtil.get("language", "zh-cn") as String
            paramsMap["version"] = Config.version
            paramsMap["client"] = Config.client
            paramsMap["language"] = language
            paramsMap["user_id"] = accountEntity.userInfo.target.user_id.toString()
            paramsMap["token"] = accountEntity.token
            // Ids are turned into text while names are copied as they are. Both the id and the
            // name of each province, city and area level are signed.
            paramsMap["province_id"] = bean.data.province_id.toString()
            paramsMap["province"] = bean.data.province
            paramsMap["city_id"] = bean.data.city_id.toString()
            paramsMap["city"] = bean.data.city
            paramsMap["area_id"] = bean.data.area_id.toString()
            paramsMap["area"] = bean.data.area
            // addAddress sends no address_id, real_name or identity_no. editAddress adds all three
            // on top of the same address fields.
            paramsMap["address"] = bean.data.address
            paramsMap["full_address"] = bean.data.full_address
            // is_default goes out as its toString text.
            paramsMap["is_default"] = bean.data.is_default.toString()
            paramsMap["name"] = bean.data.name
            paramsMap["phone"] = bean.data.phone
            // Every address field above is part of the signed string, so adding or removing one
            // changes the signature the server must verify.
            val paramsJson = CommonUtils.formatNull(MD5.getMd5(timeDifference, CommonUtils.map2Str(paramsMap)!!))
            paramsMap["timestamp"] = timeDifference
            paramsMap["sign"] = paramsJson
            paramsMap["app_key"] = Config.APP_KEY
            val gson = Gson()
            val index = gson.toJson(paramsMap)
            return URLEncoder.encode(MyAes.EncryptWithBase64(index))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }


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
        // result stays "" unless every step down to the URL-encoding succeeds.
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
            // real_name and identity_no are put into a String-only map, so the bean has to supply
            // them as Strings.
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
        // Lookup before the try; a missing account is only detected inside it.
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
            // No call-specific field is present, so the signed text consists of the five session
            // fields only.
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

        // Reads the account before the try, like getAddressList.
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
            // The address id is signed together with the session fields.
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
        // Lookup before the try, dereference inside it.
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
            // Signed over the five session fields only.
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
        // The account is loaded only for its user id; the token is never read here.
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
            // The map holds no token here, so it is absent from both the signed text and the JSON.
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
        // Lookup before the try; a failure inside the try gives "".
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
            // The whole cart list sits under the key json, so map2Str handles it as one string
            // value among the session fields.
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
        // Lookup before the try, as in the other order builders.
        val accountId = SPUtil["account_id", 0L] as Long
        val boxStore = BaseApplication.boxStore.boxFor(AccountEntity::class.java)
        val account = boxStore.get(accountId)
        var result = ""
        try {
            val unix = CommonUtils.getStrUnixTime()
            val map: MutableMap<String, String> = HashMap()
            val lang = SPUtil["language", "zh-cn"] as String
            // map.put and the map[key] form used elsewhere fill the HashMap in the same way.
            map.put("version",Config.version)
            map.put("client",Config.client)
            map.put("language",lang)
            map.put("user_id",account.userInfo.target.user_id.toString())
            map.put("token",account.token)
            // All five order fields are already Strings in the bean and go in unchanged;
            // address_id and is_flash_sale are not converted, unlike in editAddress and
            // checkOrder.
            map.put("cart_id_path",bean.data.cart_id_path)
            map.put("note",bean.data.note)
            map.put("order_path",bean.data.order_path)
            map.put("address_id",bean.data.address_id)
            map.put("is_flash_sale",bean.data.is_flash_sale)

            // Signed over the session fields and the five order fields.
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
        // Lookup before the try; the dereference inside it catches a missing account.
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

            // The signed text covers status, page and page_count as text.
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

    //订单投诉列表
    fun afterSaleList(bean: BaseBean<PageBean>): String {
        // SPUtil.get is the same operator function that the SPUtil[...] form calls in the other
        // builders.
        val account_id = SPUtil.get("account_id", 0L) as Long
        val accountBox = BaseApplication.boxStore.boxFor(
            AccountEntity::class.java
        )
        val accountEntity = accountBox[account_id]
        var result = ""
        try {
            // The timestamp is read here through strUnixTime, once, and reused for signing and for
            // the timestamp field.
            val mapTime = CommonUtils.strUnixTime
            val map = hashMapOf<String, String>()
            val language = SPUtil.get("language", "zh-cn") as String
            map["version"] = Config.version
            map["client"] = Config.client
            map["language"] = language
            // The cast to UserInfoEntity runs on the ToOne target. A null target makes the cast
            // throw, and the catch turns that into "".
            map["user_id"] = (accountEntity.userInfo.target as UserInfoEntity).user_id.toString()
            map["token"] = accountEntity.token
            map["page"] = bean.data.page.toString()
            map["page_count"] = bean.data.page_count.toString()
            // strBuilder holds the text to sign; a null from map2Str fails the !! and is caught
            // below.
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
            // encode holds the Base64 ciphertext before URL-encoding.
            val encode = MyAes.EncryptWithBase64(toJson)
            result = URLEncoder.encode(encode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    //取消订单
    fun cancelOrder(bean: BaseBean<Int>): String {
        // Same account read as afterSaleList, outside the try.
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
            // The order id goes out as decimal text; for example 57 becomes "57".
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
        // The bean is not read; every field comes from the stored account.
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
            // target repeats the user's own id, as in getUserInfo.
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
        // Lookup before the try; the dereference inside it catches a missing account.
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
            // new_phone and code are Strings copied as is, and code_type is converted with
            // toString. No area code is added, unlike the login and forgot-password builders.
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
        // Lookup outside the try, dereference inside it.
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
            // target is the logged-in user's id, and paging comes from the bean.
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
        // Lookup outside the try, as in the other payment builders.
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
            // Exactly one of two keys is sent: only order_id when isOrder is true, otherwise only
            // address_id, converted with toString. For example isOrder false with addressId 8
            // sends address_id "8" and no order_id, and the absent key is missing from the signed
            // text too.
            if (bean.data.isOrder) {
                map["order_id"] = bean.data.order_id
            } else {
                map["address_id"] = bean.data.addressId.toString()
            }
            // payment is sent in both cases and is signed.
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
        // Lookup outside the try; a missing account yields "".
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
            // target_user_id is the logged-in user's own id, not a value from the bean.
            map["target_user_id"] = (accountEntity.userInfo.target as UserInfoEntity).user_id.toString()
            // The type and the period filters are turned into text; for example month 5 is sent as
            // "5".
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
        // Same shape as incomeDetailsList, with a target from the bean.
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
            // target here comes from the bean, unlike incomeDetailsList, which sends the user's
            // own id as target_user_id.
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

    /**
     * Sends one order id with the session fields.
     */
    fun confirmReceive(bean: BaseBean<Int>) : String{
        // Box lookup and SPUtil read are chained on one line outside the try, so a wrong stored
        // type for account_id throws to the caller.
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
            // bean.data!! throws on a null id inside the try, so that case returns "".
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

    /**
     * Unlike confirmReceive, the lookup sits inside the try here.
     */
    fun setPayPwd(bean: BaseBean<SetPayPwdBean>): String {
        var res = ""
        try {
            // Because the account read is inside the try, every failure, including a wrong stored
            // type for account_id, returns "".
            val account = BaseApplication.boxStore.boxFor(AccountEntity::class.java)[SPUtil.get("account_id",0L) as Long]
            val timestamp = CommonUtils.getStrUnixTime()
            val map = HashMap<String, String>()
            val lang = SPUtil.get("language","zh-cn") as String
            map["version"] = Config.version
            map["client"] = Config.client
            map["language"] = lang
            map["user_id"] = account.userInfo.target.user_id.toString()
            map["token"] = account.token
            // After the !! on the first access, Kotlin treats bean.data as non-null, so the
            // following reads need no !!.
            map["code_type"] = bean.data!!.code_type
            map["code"] = bean.data.code
            // The plain pay password is hashed with the one-argument getMd5 before signing, and a
            // null hash becomes "".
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
            // The lookup sits inside the try, as in setPayPwd.
            val account = BaseApplication.boxStore.boxFor(AccountEntity::class.java)[SPUtil.get("account_id",0L) as Long]
            val timestamp = CommonUtils.getStrUnixTime()
            val map = HashMap<String, String>()
            val lang = SPUtil.get("language","zh-cn") as String
            map["version"] = Config.version
            map["client"] = Config.client
            map["language"] = lang
            map["user_id"] = account.userInfo.target.user_id.toString()
            map["token"] = account.token
            // Old and new passwords are both hashed in the same way before they are signed, and
            // each null hash falls back to "".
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
            // The lookup sits inside the try, so any failure gives "".
            val account = BaseApplication.boxStore.boxFor(AccountEntity::class.java)[SPUtil.get("account_id",0L) as Long]
            val timestamp = CommonUtils.getStrUnixTime()
            val map = HashMap<String, String>()

            val lang = SPUtil.get("language","zh-cn") as String
            map["version"] = Config.version
            map["client"] = Config.client
            map["language"] = lang
            map["user_id"] = account.userInfo.target.user_id.toString()
            map["token"] = account.token
            // The wallet password is hashed in the same way as in setPayPwd and checkPayPwd;
            // order_id is then copied as given.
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
            // Lookup inside the try, as in the other password and refund builders.
            val account = BaseApplication.boxStore.boxFor(AccountEntity::class.java)[SPUtil.get("account_id",0L) as Long]
            val timestamp = CommonUtils.getStrUnixTime()
            val map = HashMap<String, String>()

            val lang = SPUtil.get("language","zh-cn") as String
            map["version"] = Config.version
            map["client"] = Config.client
            map["language"] = lang
            map["user_id"] = account.userInfo.target.user_id.toString()
            map["token"] = account.token
            // The numeric refund fields are converted with toString, while reason, goods_info,
            // content and picture_id_path are Strings copied as is.
            map["after_sell_type"] = bean.data!!.after_sell_type.toString()
            map["order_id"] = bean.data.order_id.toString()
            map["goods_status"] = bean.data.goods_status.toString()
            map["reason"] = bean.data.reason
            map["goods_info"] = bean.data.goods_info
            map["content"] = bean.data.content
            map["picture_id_path"] = bean.data.picture_id_path

            // All seven refund fields are part of the signed text.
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
        // Lookup outside the try; a wrong stored type for account_id reaches the caller.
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
            // target repeats the user's own id, as in getUserInfo and getWallet.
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
        // Lookup outside the try, the same as activeList.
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
            // The id comes from bean.data!!, so a null id ends in "" through the catch.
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
        // Lookup outside the try, dereference inside it.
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
            // after_sell_id is bean.data as decimal text.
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


    /**
     * 店铺订单列表
     *  @pageList
     */
    fun storeOrderList(bean: BaseBean<StoreOrderListBean>): String {
        // Despite its name, this variable holds the stored account id and only keys the ObjectBox
        // lookup.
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
            // The string templates produce the same text as toString; for example user 42 becomes
            // "42".
            map["user_id"] = "${accountEntity.userInfo.target.user_id}"
            map["token"] = accountEntity.token
            map["status"] = "${bean.data.status}"
            map["page"] = "${bean.data.page}"
            // The bean names its size field pageCount, but the key sent is still page_count.
            map["page_count"] = "${bean.data.pageCount}"
            val sign = CommonUtils.formatNull(MD5.getMd5(timestamp, CommonUtils.map2Str(map)!!))
            map["timestamp"] = timestamp
            map["sign"] = sign
            map["app_key"] = Config.APP_KEY
            val json: String = Gson().toJson(map)

            // Returns from inside the try; the catch returns "", so no code runs after the try
            // block.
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
        // Same lookup pattern as storeOrderList.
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
            // target repeats the logged-in user's id.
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
        // Same lookup pattern as storeOrderList.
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
            // target is the user's own id, and paging comes from the bean.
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
        // Lookup outside the try, dereference inside it.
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
            // client_user_id comes from the bean, so the request names a user other than the
            // session owner.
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
        // Lookup outside the try, dereference inside it.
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
            // The message type and the paging from the bean are all sent as text.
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
        // Lookup outside the try, dereference inside it.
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
            // Only paging comes from the bean; no target is sent here.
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
        // Lookup outside the try, dereference inside it.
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

            // The plain password in bean.data is hashed before signing, and a null hash is sent as
            // "".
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
        // Lookup outside the try, dereference inside it.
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

            // Bank name, number and holder name are Strings sent as given inside the encrypted
            // payload, and all three are signed.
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


    /**
     * Expression body: the value of the try or catch block is the return value, so the last
     * expression of each branch is what the method returns.
     */
    fun bankCardList( bean: BaseBean<EmptyData>):String{
        val accountId = SPUtil.get("account_id", 0L) as Long
        val accountEntity = BaseApplication.boxStore.boxFor(AccountEntity::class.java).get(accountId)
        return try {
                val timestamp = CommonUtils.getStrUnixTime()
                // apply fills the new map in place and returns it, so map already holds the
                // session fields when it is signed.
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
                // dada holds the JSON text before encryption.
                val dada = Gson().toJson(map)
                val encryptStr = MyAes.EncryptWithBase64(dada)
                URLEncoder.encode(encryptStr)
            } catch (e: Exception) {
                // The catch block yields "" as its final expression.
                e.printStackTrace()
                ""
            }
    }

    /**
     * Same expression-bodied form as bankCardList.
     */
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
                    // money is copied as a String, bank_id is converted with toString, and the pay
                    // password is hashed before signing.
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

    /**
     * Sends one id from bean.data with the session fields.
     */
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
                    // The id goes out as decimal text.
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

    /**
     * Same form as getCashDetails, but the id goes under order_id.
     */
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

    /**
     * bean.data is a single String sent under id_str as given.
     */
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

    /**
     * The message type from bean.data is sent as decimal text under type.
     */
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

    /**
     * bank_id is the Int from bean.data as text.
     */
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

    /**
     * Paging from the bean is sent as text; for example page 1 with page_count 10 becomes "1" and
     * "10".
     */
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
