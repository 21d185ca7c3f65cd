package com.lorvevia.massiveoffer.data.network.result

/**
 * Every field has a default, so instances can be built with no arguments.
 */
data class BankCardResult(
    //ID
    var bank_id:Int = 0,
    //用户id
    var user_id:Int = 0,
    //卡号
    var bank_no:String = "",
    //银行名称
    var bank_name:String = "",
    //银行卡用户名
    var bank_user_name:String = "",
    //创建时间
    var create_time:Long = 0,
    //是否是默认
    var is_default:Int = 0,

    //是否选择
    var selected:Int = 0
) {
}
