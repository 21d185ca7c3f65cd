package com.lorvevia.massiveoffer.data.local.input

/**
 *@Describe  银行卡实体类
 */
data class BankCardBean(

     // 银行卡id
    var bank_id: Int = 0,
    //银行卡名字
    var bank_name: String = "",
    // 银行卡卡号
    var bank_no:String = "" ,
    //银行卡用户名
    var bank_user_name: String = ""
)
