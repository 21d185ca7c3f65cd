/*
 * Every property has a default, so a BannerResult can be built with no arguments; it is also a
 * DataExtra.
 */
package com.lorvevia.massiveoffer.data.network.result

import com.lorvevia.massiveoffer.data.local.output.DataExtra

data class BannerResult(
    val id:Int = 0,
    val type:Int = 0,
    val field:String = "",
    //图片地址
    val img:String = "",
    //文字内容
    val word:String = "",
    //排序
    val order:Int = 0,
    //扩展字段
    val extension_field:String = "",
): DataExtra
