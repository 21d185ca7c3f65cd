package com.lorvevia.massiveoffer.presentation.ui.main.adapter

/**
 * 文件网络地址的封装类
 *
 */
data class DataBean(val type:Int,val url:String, var desc:String?=null, var priceBefore:Double=0.0,
                    var priceAfter:Double=0.0,var returnCash:Double=0.0, var is_on_sale:Int=0)
