package com.lorvevia.massiveoffer.data.network.result

/**
 * 广告语结果信息
 */
data class AdvWordResult(
    var word_id:Int = 0,
    var word:String = "",
    var field:String = ""

)
