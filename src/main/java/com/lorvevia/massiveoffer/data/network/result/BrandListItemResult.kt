/*
 * Holds a shorter brand entry keyed by brand_id rather than id, without the description, sort or
 * category fields; it is a DataExtra and Serializable but not Parcelable.
 */
package com.lorvevia.massiveoffer.data.network.result

import com.lorvevia.massiveoffer.data.local.output.DataExtra
import java.io.Serializable

data class BrandListItemResult(
    var brand_id: Int = 0,            //品牌id
    var name: String = "",        //品牌名称
    var logo: String = "",        // 品牌logo
    var url: String = "",        // 品牌官网
    var is_hot: Int = 0,        // 是否热门
    var capital: String = "",    //排序-大写A-B-C-...
    var introduction: String = "",    //缩写-公司简介首字母A-Z，热门为*
    var nation: String = ""        //公司所在国家
) : DataExtra, Serializable
