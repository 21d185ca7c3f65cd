package com.lorvevia.massiveoffer.data.network

import com.lorvevia.massiveoffer.Config
import com.lorvevia.massiveoffer.data.local.input.AddToCartBean
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.input.CheckOrderBean
import com.lorvevia.massiveoffer.data.local.input.EditAddressBean
import com.lorvevia.massiveoffer.data.local.input.EditUserInfoBean
import com.lorvevia.massiveoffer.data.local.input.GetRegionBean
import com.lorvevia.massiveoffer.data.local.source.AccountEntity
import com.lorvevia.massiveoffer.presentation.base.BaseApplication
import com.lorvevia.massiveoffer.util.CommonUtils
import com.lorvevia.massiveoffer.util.crypto.MD5
import com.lorvevia.massiveoffer.util.crypto.MyAes
import com.lorvevia.massiveoffer.util.storage.SPUtil
import com.google.gson.Gson

import io.objectbox.kotlin.boxFor

import java.net.URLEncoder
import java.util.HashMap

// Builds signed, URL-encoded request parameters for the API calls. Each method
// gathers the account, language and request fields, signs them with MD5 and
// encrypts the resulting JSON with AES.
class GenerateParam {
    /**
     * 获取商品的同属品
     */
    fun minionDetails(bean: BaseBean<Int>): String {
        // This read and the cast sit outside the try, so a stored value of another type throws a
        // ClassCastException to the caller instead of yielding an empty string.
        val accountId = SPUtil.get("account_id", 0L) as Long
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

}
