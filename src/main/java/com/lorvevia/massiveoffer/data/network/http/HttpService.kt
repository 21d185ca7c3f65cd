/*
 * Declares the HTTP endpoints of the mall app's backend for Retrofit: account and password, user
 * profile, banners and promotions, goods, cart, addresses, orders and refunds, wallet and bank
 * cards, agent and client lists, and messages. Every method posts a form-encoded body holding one
 * String field named "data" and returns an RxJava Observable of BaseResult wrapping that
 * endpoint's typed payload. Calls that return no payload are typed BaseResult<List<EmptyData>>.
 * The format of the "data" string is left to callers, so each caller must encode its request
 * parameters before passing them in.
 */
package com.lorvevia.massiveoffer.data.network.http

import com.lorvevia.massiveoffer.data.EmptyData
import com.lorvevia.massiveoffer.data.network.result.ActiveListItemResult
import com.lorvevia.massiveoffer.data.network.result.AddCartResult
import com.lorvevia.massiveoffer.data.network.result.AddressResult
import com.lorvevia.massiveoffer.data.network.result.AdvWordResult
import com.lorvevia.massiveoffer.data.network.result.BankCardResult
import com.lorvevia.massiveoffer.data.network.result.BannerResult
import com.lorvevia.massiveoffer.data.network.result.BaseResult
import com.lorvevia.massiveoffer.data.network.result.BrandListItemResult
import com.lorvevia.massiveoffer.data.network.result.CartDetailsResult
import com.lorvevia.massiveoffer.data.network.result.CheckOrderResult
import com.lorvevia.massiveoffer.data.network.result.CollectGoodInfoResult
import com.lorvevia.massiveoffer.data.network.result.CollectResult
import com.lorvevia.massiveoffer.data.network.result.ConfirmOrderResult
import com.lorvevia.massiveoffer.data.network.result.DiscountResult
import com.lorvevia.massiveoffer.data.network.result.GetCashDetailsResult
import com.lorvevia.massiveoffer.data.network.result.GoodCategoryResult
import com.lorvevia.massiveoffer.data.network.result.GoodDetailsResult
import com.lorvevia.massiveoffer.data.network.result.GoodInfoResult
import com.lorvevia.massiveoffer.data.network.result.IncomeDetailResult
import com.lorvevia.massiveoffer.data.network.result.LoginResult
import com.lorvevia.massiveoffer.data.network.result.MessageResult
import com.lorvevia.massiveoffer.data.network.result.MinionIncomeDetailsResult
import com.lorvevia.massiveoffer.data.network.result.MinionResult
import com.lorvevia.massiveoffer.data.network.result.MsgUnreadCountResult
import com.lorvevia.massiveoffer.data.network.result.MyGroupResult
import com.lorvevia.massiveoffer.data.network.result.OrderDetailsResult
import com.lorvevia.massiveoffer.data.network.result.OrderResult
import com.lorvevia.massiveoffer.data.network.result.PaymentResult
import com.lorvevia.massiveoffer.data.network.result.RefundDetailsResult
import com.lorvevia.massiveoffer.data.network.result.RefundListItemResult
import com.lorvevia.massiveoffer.data.network.result.RegionResult
import com.lorvevia.massiveoffer.data.network.result.RushBBrandResult
import com.lorvevia.massiveoffer.data.network.result.RushBClassResult
import com.lorvevia.massiveoffer.data.network.result.RushBListItemResult
import com.lorvevia.massiveoffer.data.network.result.StoreOrderResult
import com.lorvevia.massiveoffer.data.network.result.StoreRefundListItemResult
import com.lorvevia.massiveoffer.data.network.result.WalletResult

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Retrofit builds the implementation of this interface through create(), and that Retrofit
 * instance needs an RxJava call adapter for Observable return types. A Retrofit Observable sends
 * nothing until it is subscribed, and it sends a new request on each subscription. Paths that
 * start with "/" resolve against the host root and drop any path in the base URL, while the
 * "api/register/..." paths, which have no leading slash, are appended to the base URL's path. The
 * two forms reach the same place only when the base URL has no path.
 */
interface HttpService {

    /**
     * 发送验证码
     */
    @FormUrlEncoded
    @POST("api/register/sendSmsCode")
    abstract fun sendSmsCode(@Field("data") data: String): Observable<BaseResult<List<EmptyData>>>

    /**
     * 通过验证码登录
     */
    @FormUrlEncoded
    @POST("api/register/fromSms")
    abstract fun login4Sms(@Field("data") data: String): Observable<BaseResult<LoginResult>>

    /**
     * 登出
     */
    @FormUrlEncoded
    @POST("api/register/logout")
    abstract fun logout(@Field("data") data: String): Observable<BaseResult<List<EmptyData>>>

    /**
     * 通过密码登录
     */
    @FormUrlEncoded
    @POST("api/register/loginAccount")
    abstract fun login(@Field("data") data: String): Observable<BaseResult<LoginResult>>

    /**
     * 设置密码
     */
    @FormUrlEncoded
    @POST("api/register/setPassword")
    abstract fun setLoginPwd(@Field("data") data: String): Observable<BaseResult<LoginResult>>

    /**
     * 设置支付密码
     */
    @FormUrlEncoded
    @POST("api/register/payPassword")
    abstract fun setPayPwd(@Field("data") data: String): Observable<BaseResult<List<EmptyData>>>

    /**
     * 忘记登录密码
     */
    @FormUrlEncoded
    @POST("api/register/forgetPassword")
    abstract fun forgetPassword(@Field("data") data: String): Observable<BaseResult<LoginResult>>

    /**
     * 重置登录密码
     */
    @FormUrlEncoded
    @POST("api/register/resetPassword")
    abstract fun resetPwd(@Field("data") data: String): Observable<BaseResult<LoginResult>>

    /**
     * 获取个人信息
     */
    @FormUrlEncoded
    @POST("/api/user/info")
    abstract fun getUserInfo(@Field("data") data: String): Observable<BaseResult<LoginResult>>

    /**
     * 修改个人信息
     */
    @FormUrlEncoded
    @POST("/api/user/update")
    abstract fun editUserInfo(@Field("data") data: String): Observable<BaseResult<LoginResult>>

    /**
     * 获取banner图
     */
    @FormUrlEncoded
    @POST("/api/index/banner")
    abstract fun getBanner(@Field("data") data: String): Observable<BaseResult<List<BannerResult>>>

    /**
     * 获取优惠列表
     */
    @FormUrlEncoded
    @POST("/mall/promote/discountLists")
    abstract fun discountList(@Field("data") data: String): Observable<BaseResult<List<DiscountResult>>>

    /**
     * 获取闪购品牌列表
     */
    @FormUrlEncoded
    @POST("/mall/promote/flashSaleBrand")
    abstract fun rushBBrandList(@Field("data") data: String): Observable<BaseResult<List<RushBBrandResult>>>

    /**
     * 获取闪购分类列表
     */
    @FormUrlEncoded
    @POST("/mall/promote/flashSaleCategory")
    abstract fun rushBClassList(@Field("data") data: String): Observable<BaseResult<List<RushBClassResult>>>

    /**
     * 获取闪购列表
     */
    @FormUrlEncoded
    @POST("/mall/promote/flashSaleLists")
    abstract fun rushBList(@Field("data") data: String): Observable<BaseResult<List<RushBListItemResult>>>

    /**
     * 获取活动列表
     */
    @FormUrlEncoded
    @POST("/api/agent/wechatLists")
    abstract fun activeList(@Field("data") data: String): Observable<BaseResult<List<ActiveListItemResult>>>

    /**
     * 获取消息通知
     */
    @FormUrlEncoded
    @POST("/api/user/getMessageLists")
    abstract fun messageList(@Field("data") data: String): Observable<BaseResult<List<MessageResult>>>

    /**
     * 获取商品分类
     */
    @FormUrlEncoded
    @POST("/mall/category/getAllCategory")
    abstract fun getAllCategory(@Field("data") data: String): Observable<BaseResult<List<GoodCategoryResult>>>

    /**
     * 获取商品信息
     */
    @FormUrlEncoded
    @POST("/mall/goods/getGoodsList")
    abstract fun getGoodsList(@Field("data") data: String): Observable<BaseResult<List<GoodDetailsResult>>>

    /**
     * 获取商品详情
     */
    @FormUrlEncoded
    @POST("/mall/goods/goodsDetail")
    abstract fun getGoodDetails(@Field("data") data: String): Observable<BaseResult<GoodInfoResult>>

    /**
     * 收藏商品
     */
    @FormUrlEncoded
    @POST("/mall/goods/collectGoods")
    abstract fun collectGoods(@Field("data") data: String): Observable<BaseResult<CollectResult>>

    /**
     * 按品牌获取商品分类
     */
    @FormUrlEncoded
    @POST("/mall/category/getAllCategoryByBrand")
    abstract fun getAllCategoryByBrand(@Field("data") data: String): Observable<BaseResult<List<GoodCategoryResult>>>

    /**
     * 获取商品品牌
     */
    @FormUrlEncoded
    @POST("/mall/goods/goodsBrandList")
    abstract fun getBrandList(@Field("data") data: String): Observable<BaseResult<List<BrandListItemResult>>>

    /**
     * 搜索关键词
     */
    @FormUrlEncoded
    @POST("/api/index/word")
    abstract fun advWord(@Field("data") data: String): Observable<BaseResult<AdvWordResult>>

    /**
     * 获取钱包信息
     */
    @FormUrlEncoded
    @POST("/api/user/agentWallet")
    abstract fun getWallet(@Field("data") data: String): Observable<BaseResult<WalletResult>>

    /**
     * 添加银行卡
     */
    @FormUrlEncoded
    @POST("/api/user/bindBank")
    abstract fun addBankCard(@Field("data") data: String): Observable<BaseResult<List<EmptyData>>>

    /**
     * 获取银行卡列表
     */
    @FormUrlEncoded
    @POST("/api/user/bankLists")
    abstract fun bankCardList(@Field("data") data: String): Observable<BaseResult<List<BankCardResult>>>

    /**
     * 校验支付密码
     */
    @FormUrlEncoded
    @POST("/api/user/checkPayPassword")
    abstract fun checkPayPwd(@Field("data") data: String): Observable<BaseResult<List<EmptyData>>>

    /**
     * 提现
     */
    @FormUrlEncoded
    @POST("/api/user/withdraw")
    abstract fun getCash(@Field("data") data: String): Observable<BaseResult<List<EmptyData>>>

    /**
     * 删除银行卡
     */
    @FormUrlEncoded
    @POST("/api/user/deleteBank")
    abstract fun deleteBankCard(@Field("data") data: String): Observable<BaseResult<List<EmptyData>>>

    /**
     * 组团人数统计
     */
    @FormUrlEncoded
    @POST("/api/agent/agentNumberCount")
    abstract fun myGroup(@Field("data") data: String): Observable<BaseResult<MyGroupResult>>

    /**
     * 获取直属店主列表
     */
    @FormUrlEncoded
    @POST("/api/agent/role_2_lists")
    abstract fun directStoreList(@Field("data") data: String): Observable<BaseResult<List<MinionResult>>>

    /**
     * 获取直属代理列表
     */
    @FormUrlEncoded
    @POST("/api/agent/role_3_lists")
    abstract fun directAgentList(@Field("data") data: String): Observable<BaseResult<List<MinionResult>>>

    /**
     * 获取直属股东列表
     */
    @FormUrlEncoded
    @POST("/api/agent/role_4_lists")
    abstract fun directPartnerList(@Field("data") data: String): Observable<BaseResult<List<MinionResult>>>

    /**
     * 获取我的客户订单列表
     */
    @FormUrlEncoded
    @POST("/api/agent/my_client_order")
    abstract fun clientOrderList(@Field("data") data: String): Observable<BaseResult<List<StoreOrderResult>>>

    /**
     * 帮助中心
     */
    @FormUrlEncoded
    @POST("/api/user/help")
    abstract fun helpCenter(@Field("data") data: String): Observable<BaseResult<List<MessageResult>>>

    /**
     * 获取我的客户列表
     */
    @FormUrlEncoded
    @POST("/api/agent/my_client_lists")
    abstract fun myClientList(@Field("data") data: String): Observable<BaseResult<List<MinionResult>>>

    /**
     * 获取收藏商品列表
     */
    @FormUrlEncoded
    @POST("/mall/goods/goodsCollectLists")
    abstract fun collectGoodList(@Field("data") data: String): Observable<BaseResult<List<CollectGoodInfoResult>>>

    /**
     * 获取购物车列表
     */
    @FormUrlEncoded
    @POST("/mall/cart/cartList")
    abstract fun getCartList(@Field("data") data: String): Observable<BaseResult<List<CartDetailsResult>>>

    /**
     * 修改购物车商品数量
     */
    @FormUrlEncoded
    @POST("/mall/cart/alterCart")
    abstract fun editCartNum(@Field("data") data: String): Observable<BaseResult<AddCartResult>>

    /**
     * 添加到购物车
     */
    @FormUrlEncoded
    @POST("/mall/cart/addToCart")
    abstract fun addToCart(@Field("data") data: String): Observable<BaseResult<AddCartResult>>

    /**
     * 校验订单
     */
    @FormUrlEncoded
    @POST("/mall/order/checkOrder")
    abstract fun checkOrder(@Field("data") data: String): Observable<BaseResult<CheckOrderResult>>

    /**
     * 通过购物车确认订单
     */
    @FormUrlEncoded
    @POST("/mall/order/orderFromCart")
    abstract fun confirmOrder(@Field("data") data: String): Observable<BaseResult<ConfirmOrderResult>>

    /**
     * 获取地区
     */
    @FormUrlEncoded
    @POST("/mall/address/getRegionList")
    abstract fun getRegionList(@Field("data") data: String): Observable<BaseResult<List<RegionResult>>>

    /**
     * 添加收货地址
     */
    @FormUrlEncoded
    @POST("/mall/address/addAddress")
    abstract fun addAddress(@Field("data") data: String): Observable<BaseResult<List<EmptyData>>>

    /**
     * 修改收货地址
     */
    @FormUrlEncoded
    @POST("/mall/address/alterAddress")
    abstract fun editAddress(@Field("data") data: String): Observable<BaseResult<List<EmptyData>>>

    /**
     * 获取地址列表
     */
    @FormUrlEncoded
    @POST("/mall/address/getAddressList")
    abstract fun getAddressList(@Field("data") data: String): Observable<BaseResult<List<AddressResult>>>

    /**
     * 删除收货地址
     */
    @FormUrlEncoded
    @POST("/mall/address/deleteAddress")
    abstract fun deleteAddress(@Field("data") data: String): Observable<BaseResult<List<EmptyData>>>

    /**
     * 获取订单列表
     */
    @FormUrlEncoded
    @POST("/mall/order/orderLists")
    abstract fun orderList(@Field("data") data: String): Observable<BaseResult<List<OrderResult>>>

    /**
     * 获取店铺订单列表
     */
    @FormUrlEncoded
    @POST("/api/agent/orderLists")
    abstract fun storeOrderList(@Field("data") data: String): Observable<BaseResult<List<StoreOrderResult>>>

    /**
     * 支付订单
     */
    @FormUrlEncoded
    @POST("/api/pay/payOrder")
    abstract fun pay4Order(@Field("data") data: String): Observable<BaseResult<PaymentResult>>

    /**
     * 用户升级等级
     */
    @FormUrlEncoded
    @POST("/api/pay/userUpgradeOrder")
    abstract fun pay4LevelUp(@Field("data") data: String): Observable<BaseResult<PaymentResult>>

    /**
     * 猜你喜欢的商品
     */
    @FormUrlEncoded
    @POST("/mall/goods/guessLike")
    abstract fun guessLike(@Field("data") data: String): Observable<BaseResult<List<GoodDetailsResult>>>

    /**
     * 订单详情
     */
    @FormUrlEncoded
    @POST("/mall/order/orderDetail")
    abstract fun orderDetails(@Field("data") data: String): Observable<BaseResult<OrderDetailsResult>>

    /**
     * 删除订单
     */
    @FormUrlEncoded
    @POST("/mall/order/deleteOrder")
    abstract fun deleteOrder(@Field("data") data: String): Observable<BaseResult<List<EmptyData>>>

    /**
     * 取消订单
     */
    @FormUrlEncoded
    @POST("/mall/order/cancelOrder")
    abstract fun cancelOrder(@Field("data") data: String): Observable<BaseResult<List<EmptyData>>>

    /**
     * 申请退货
     */
    @FormUrlEncoded
    @POST("/mall/order/afterSellReturn")
    abstract fun applyRefund(@Field("data") data: String): Observable<BaseResult<List<EmptyData>>>

    /**
     * 确认收货
     */
    @FormUrlEncoded
    @POST("/mall/order/confirmOrder")
    abstract fun confirmReceive(@Field("data") data: String): Observable<BaseResult<List<EmptyData>>>

    /**
     * 使用钱包支付
     */
    @FormUrlEncoded
    @POST("/mall/order/payOrderFromBalance")
    abstract fun payOrderFromWallet(@Field("data") data: String): Observable<BaseResult<List<EmptyData>>>

    /**
     * 退货列表
     */
    @FormUrlEncoded
    @POST("/mall/order/afterSellList")
    abstract fun afterSaleList(@Field("data") data: String): Observable<BaseResult<List<RefundListItemResult>>>

    /**
     * 退货详情
     */
    @FormUrlEncoded
    @POST("/mall/order/afterSellDetail")
    abstract fun refundDetails(@Field("data") data: String): Observable<BaseResult<RefundDetailsResult>>

    /**
     * 店铺退货列表
     */
    @FormUrlEncoded
    @POST("/api/agent/afterSellList")
    abstract fun storeAfterSaleList(@Field("data") data: String): Observable<BaseResult<List<StoreRefundListItemResult>>>

    /**
     * 获取提现详情
     */
    @FormUrlEncoded
    @POST("/api/user/withdrawDetail")
    abstract fun getCashDetails(@Field("data") data: String): Observable<BaseResult<GetCashDetailsResult>>

    /**
     * 获取明细列表
     */
    @FormUrlEncoded
    @POST("/api/user/checkUserTransactionLog")
    abstract fun incomeDetailsList(@Field("data") data: String): Observable<BaseResult<List<IncomeDetailResult>>>

    /**
     * 获取小弟的明细列表
     */
    @FormUrlEncoded
    @POST("/api/agent/myAgentTransactionLog")
    abstract fun minionIncomeDetailsList(@Field("data") data: String): Observable<BaseResult<MinionIncomeDetailsResult>>

    /**
     * 学转课堂
     */
    @FormUrlEncoded
    @POST("/api/agent/joinClass")
    abstract fun joinClass(@Field("data") data: String): Observable<BaseResult<List<EmptyData>>>

    /**
     * 修改手机号
     */
    @FormUrlEncoded
    @POST("api/register/changePhone")
    abstract fun changePhone(@Field("data") data: String): Observable<BaseResult<List<EmptyData>>>

    /**
     * 查看未读消息数
     */
    @FormUrlEncoded
    @POST("/api/user/messageUnread")
    abstract fun msgUnreadCount(@Field("data") data: String): Observable<BaseResult<MsgUnreadCountResult>>

    /**
     * 标记消息为已读
     */
    @FormUrlEncoded
    @POST("/api/user/messageRead")
    abstract fun markMsgAsRead(@Field("data") data: String): Observable<BaseResult<List<EmptyData>>>

    /**
     * 绑定邀请码
     */
    @FormUrlEncoded
    @POST("/api/user/bind")
    abstract fun bindInviteCode(@Field("data") data: String): Observable<BaseResult<List<EmptyData>>>


}
