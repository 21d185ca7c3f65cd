/*
 * Holds the relative request paths the app's network layer sends to the server, as compile-time
 * string constants grouped by module: register, user, index, pay, mall and agent. The GROUP_
 * constants are separate literals and are never used to build the URL_ paths, so editing a group
 * prefix leaves every endpoint unchanged. A path can also sit under a heading other than its
 * prefix: the invite-code binding path is under the register heading but uses the user prefix, and
 * order payment uses the pay prefix. The register-module paths have no leading slash, unlike the
 * rest, so code that joins or compares paths must not assume one. Being const, each value is
 * inlined into its callers when they are compiled.
 */
package com.lorvevia.massiveoffer.data.network.http

/**
 * 网址
 */
object URL {
    /** 注册模块 */
    const val GROUP_ACCOUNT = "api/register"
    /** 用户模块 */
    const val GROUP_MY = "/api/user"
    /** 首页模块 */
    const val GROUP_SINGLE = "/api/index"
    /** 支付模块 */
    const val GROUP_PAY = "/api/pay"
    /** 商城模块 */
    const val GROUP_MALL = "/mall"
    /** 商城分类模块 */
    const val GROUP_MALL_CATEGORY = "/mall/category"
    /** 商城商品模块 */
    const val GROUP_MALL_GOODS = "/mall/goods"
    /** 商城订单模块 */
    const val GROUP_MALL_ORDER = "/mall/order"
    /** 商城收货地址 */
    const val GROUP_MALL_ADDRESS = "/mall/address"
    /** 商城购物车模块 */
    const val GROUP_MALL_CART = "/mall/cart"
    /** 商城活动促销模块 */
    const val GROUP_MALL_PROMOTE = "/mall/promote"
    /** 经纪人模块 */
    const val GROUP_AGENT = "/api/agent"

    ////////////////////////////// 上传 //////////////////////////////
    /** 上传 */
    const val URL_UPLOAD = "/api/index/upload"
    ////////////////////////////// 首页 //////////////////////////////
    /** 获取轮播图 */
    const val URL_GET_BANNER = "/api/index/banner"
    /** 广告词 */
    const val URL_ADV_WORD = "/api/index/word"
    ////////////////////////////// 用户模块 //////////////////////////////
    /** 更新用户信息 */
    const val URL_UPDATE = "/api/user/update"
    /** 校验支付密码 */
    const val URL_CHECK_PAY_PWD = "/api/user/checkPayPassword"
    /** 获取钱包数据 */
    const val URL_GET_WALLET = "/api/user/agentWallet"
    /** 明细列表（用户余额的消费以及余额所产生的收益明细） */
    const val URL_INCOME_DETAIL_LIST = "/api/user/checkUserTransactionLog"
    /** 帮助中心信息 */
    const val URL_HELP_CENTER = "/api/user/help"
    /** 提现详情 */
    const val URL_GET_CASH_DETAILS = "/api/user/withdrawDetail"
    /** 提现 */
    const val URL_GET_CASH = "/api/user/withdraw"
    /** 提现银行卡列表 */
    const val URL_BANK_CARD_LIST = "/api/user/bankLists"
    /** 添加银行卡 */
    const val URL_ADD_BANK_CARD = "/api/user/bindBank"
    /** 删除银行卡 */
    const val URL_DELETE_BANK_CARD = "/api/user/deleteBank"
    /** 获取用户信息 */
    const val URL_INFO = "/api/user/info"
    ////////////////////////////// 注册模块 //////////////////////////////
    /** 获取验证码 */
    const val URL_GET_SMS_CODE = "api/register/sendSmsCode"
    /** 登录 */
    const val URL_LOGIN = "api/register/loginAccount"
    /** 快捷登录 */
    const val URL_LOGIN_4_SMS = "api/register/fromSms"
    /** 登出 */
    const val URL_LOGOUT = "api/register/logout"
    /** 设置登录密码 */
    const val URL_SET_LOGIN_PWD = "api/register/setPassword"
    /** 忘记密码 */
    const val URL_FORGET_PWD = "api/register/forgetPassword"
    /** 重置密码 */
    const val URL_RESET_PWD = "api/register/resetPassword"
    /** 设置支付密码 */
    const val URL_SET_PAY_PWD = "api/register/payPassword"
    /** 绑定邀请码 */
    const val URL_BIND_INVITE_CODE = "/api/user/bind"
    /** 换绑手机号 */
    const val URL_CHANGE_PHONE = "api/register/changePhone"
    ////////////////////////////// 消息 //////////////////////////////
    /** 消息列表 */
    const val URL_MESSAGE_LIST = "/api/user/getMessageLists"
    /** 标记消息为已读 */
    const val URL_MESSAGE_READ = "/api/user/messageRead"
    /** 未读消息数 */
    const val URL_MESSAGE_UNREAD_COUNT = "/api/user/messageUnread"
    ////////////////////////////// 商城 //////////////////////////////
    /*** 商品模块 */
    /** 获取品牌信息 */
    const val URL_GET_BRAND_LIST = "/mall/goods/goodsBrandList"
    /** 获取所有分类 */
    const val URL_GET_ALL_CATEGORY = "/mall/category/getAllCategory"
    /** 获取品牌下的所有分类 */
    const val URL_GET_ALL_CATEGORY_BY_BRAND = "/mall/category/getAllCategoryByBrand"
    /** 获取商品列表 */
    const val URL_GET_GOOD_LIST = "/mall/goods/getGoodsList"
    /** 商品详情 */
    const val URL_GET_GOOD_DETAILS = "/mall/goods/goodsDetail"
    /** 收藏/取消收藏 */
    const val URL_COLLECT_GOODS = "/mall/goods/collectGoods"
    /** 收藏列表 */
    const val URL_COLLECT_LIST = "/mall/goods/goodsCollectLists"
    /** 猜你喜欢数据 */
    const val URL_GUESS_LIKE = "/mall/goods/guessLike"
    /*** 购物车模块 */
    /** 添加到购物车 */
    const val URL_ADD_TO_CART = "/mall/cart/addToCart"
    /** 购物车列表 */
    const val URL_GET_CART_LIST = "/mall/cart/cartList"
    /** 修改购物车数量 */
    const val URL_EDIT_CART_NUM = "/mall/cart/alterCart"
    /*** 地址模块 */
    /** 添加收货地址 */
    const val URL_ADD_ADDRESS = "/mall/address/addAddress"
    /** 获取地址列表 */
    const val URL_GET_ADDRESS_LIST = "/mall/address/getAddressList"
    /** 编辑收货地址 */
    const val URL_EDIT_ADDRESS = "/mall/address/alterAddress"
    /** 删除收货地址 */
    const val URL_DELETE_ADDRESS = "/mall/address/deleteAddress"
    /** 获取区域列表 */
    const val URL_GET_REGION_LIST = "/mall/address/getRegionList"
    /*** 订单模块 */
    /** 订单列表 */
    const val URL_ORDER_LIST = "/mall/order/orderLists"
    /** 购物车生成订单 */
    const val URL_CONFIRM_ORDER = "/mall/order/orderFromCart"
    /** 付款订单 */
    const val URL_PAY_4_ORDER = "/api/pay/payOrder"
    /** 用户升级订单 */
    const val URL_PAY_4_NOTHING = "/api/pay/userUpgradeOrder"
    /** 校验订单 */
    const val URL_CHECK_ORDER = "/mall/order/checkOrder"
    /** 使用余额支付订单 */
    const val URL_PAY_ORDER_FROM_WALLET = "/mall/order/payOrderFromBalance"
    /** 订单详情 */
    const val URL_ORDER_DETIALS = "/mall/order/orderDetail"
    /** 取消订单 */
    const val URL_CANCEL_ORDER = "/mall/order/cancelOrder"
    /** 确认收货 */
    const val URL_COMFIRM_RECEIVE = "/mall/order/confirmOrder"
    /** 删除订单 */
    const val URL_DELETE_ORDER = "/mall/order/deleteOrder"
    /** 申请退货 */
    const val URL_APPLY_REFUND = "/mall/order/afterSellReturn"
    /** 退货售后订单列表 */
    const val URL_AFTER_SALE_LIST = "/mall/order/afterSellList"
    /** 售后详情 */
    const val URL_AFTER_SALE_DETAILS = "/mall/order/afterSellDetail"
    /*** 活动促销模块 */
    /** 特惠专场列表 */
    const val URL_DISCOUNT_LIST = "/mall/promote/discountLists"
    /** 抢购列表 */
    const val URL_RUSH_B_LIST = "/mall/promote/flashSaleLists"
    /** 抢购品牌列表 */
    const val URL_RUSH_B_BRAND_LIST = "/mall/promote/flashSaleBrand"
    /** 抢购分类列表 */
    const val URL_RUSH_B_CLASS_LIST = "/mall/promote/flashSaleCategory"


    ////////////////////////////// 经纪人模块 //////////////////////////////
    /** 店长订单列表 */
    const val URL_STORE_ORDER_LIST = "/api/agent/orderLists"
    /** 直属店长列表 */
    const val URL_DIRECT_STORE_LIST = "/api/agent/role_2_lists"
    /** 直属代理列表 */
    const val URL_DIRECT_AGENT_LIST = "/api/agent/role_3_lists"
    /** 直属合伙人列表 */
    const val URL_DIRECT_PARTNER_LIST = "/api/agent/role_4_lists"
    /** 售后记录 */
    const val URL_STORE_AFTER_SALE_LIST = "/api/agent/afterSellList"
    /** 我的团队（发展小伙伴） */
    const val URL_STORE_MY_GROUP = "/api/agent/agentNumberCount"
    /** 收入明细列表（用户所辖下级消费产生的收益） */
    const val URL_MINION_INCOME_DETAIL_LIST = "/api/agent/myAgentTransactionLog"
    /** 开班赚钱 */
    const val URL_JOIN_CLASS = "/api/agent/joinClass"
    /** 我的客户列表 */
    const val URL_MY_CLIENT_LIST = "/api/agent/my_client_lists"
    /** 利润订单列表 */
    const val URL_CLIENT_ORDER_LIST = "/api/agent/my_client_order"
    /** 直播带货活动列表 */
    const val URL_ACTIVE_LIST = "/api/agent/wechatLists"

    ////////////////////////////// 暂无 //////////////////////////////
    const val URL_TABS = "TODO"
    const val URL_NEW_GOODS = "TODO"
    const val URL_RECOMMENDS = "TODO"
}
