/*
 * Holds app-wide constants in one singleton: the server base URL, client version details, signing
 * and encryption parameters, and integer codes for screens, refreshes, payments and messages.
 * BASE_URL is read once, when Config is first used; the massiveoffer.base_url system property can
 * override it. All codes listed here hold distinct values. WX_PAY_TYPE is the only mutable member,
 * so any caller that changes it changes it for all.
 */
package com.lorvevia.massiveoffer

object Config {

    /*线上生成环境*/
      val  BASE_URL: String = System.getProperty("massiveoffer.base_url", "https://api.shop.example/") ;

    /*版本信息*/
    val version: String = "1.0.0"
    val client: String = "android"

    /*接口签名与加密参数*/
    val APP_KEY: String = "YOUR_APP_KEY"
    val APP_SEC: String = "YOUR_APP_SECRET"
    val AES_KEY: String = "YOUR_AES_KEY_000"
    val AES_IV: String = "0000000000000000"

    /**
     * 微信key
     */
    val WEIXIN_KEY: String = "YOUR_WECHAT_APP_ID"

    /**
     *  服务器返回主模块显示数据
     */
    const val NEED_SHOW_MAIN: Int = 10000

    /**
     *  服务器返回购物车显示数据
     */
    const val NEED_SHOW_CART: Int = 10001


    /**
     *  邀请好友
     */
    const val INVITED: Int = 1003

    /**
     * Login and register continue the 1000 range started by NEED_LOGIN: register 1001, login 1002,
     * invite 1003.
     */
    const val LOGIN: Int = 1002

    const val REGISTER: Int = 1001

    /**
     *  需要登录
     */
    const val NEED_LOGIN: Int = 1000

    /**
     *@describe 扫码
     */
    const val SCAN: Int = 2000

    /**
     *  选择地址控件
     */
    const val CHOOSE_ADDRESS = 2

    const val REFRESH_DATA: Int = 1

    const val REFRESH_DATA_FRAGMENT: Int = -1

    const val TEST: Int = 0

    const val FINISH_SHARE: Int = 30000

    const val PUSH_SYSTEM_MSG: Int = 4000

    /**
     * Refresh codes share the 3000 range: user 3000, cart 3001, role 3002, main 3003.
     */
    const val NEED_REFRESH_USER: Int = 3000

    const val NEED_REFRESH_CART: Int = 3001

    const val NEED_REFRESH_ROLE: Int = 3002

    /**
     * 首页商品都需要都刷新
     */
    const val NEED_REFRESH_MAIN: Int = 3003

    /**
     * This must match the authority under which the FileProvider is registered, or URI lookups
     * through it fail.
     */
    val FILE_PROVIDER: String =
        "com.lorvevia.massiveoffer.fileprovider"

    /**
     * 生成订单页面
     */
    const val ORDER_CONFIRM: Int = 6000

    const val NEED_SHOW_ORDER_LIST: Int = 6001

    // 显示相机
    const val SHOW_CAMERA: Int = 7000
    // 显示截图
    const val SHOW_CROP: Int = 7001

    val PAGE_COUNT: Int = 10
    /**
     * Keep this equal to PAGE_COUNT by hand, because nothing derives one from the other.
     */
    val PAGE_COUNT_STRING: String = "10"

    /**
     * 微信支付类型
     */
   var WX_PAY_TYPE: Int=0

    val PAY_WECHAT_SUCCESS: Int = 200000

    val PAY_WECHAT_FAIL: Int = 200001

    val SERVICE_TELEPHONE: String = "4000000000"

    val PATH_ADDRESS: String = "/massiveoffer/Pictures"

}
