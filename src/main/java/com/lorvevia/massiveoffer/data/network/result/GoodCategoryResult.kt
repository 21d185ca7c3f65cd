package com.lorvevia.massiveoffer.data.network.result

import com.lorvevia.massiveoffer.data.local.output.DataExtra
import java.io.Serializable
import java.util.ArrayList

/**
 * @className: GoodCategoryResult
 * @packageName: com.lorvevia.massiveoffer.data.network.result
 */
data class GoodCategoryResult(
        var category_id: Int = 0,
        var name: String = "",
        var mobile_name: String = "",
        var parent_id: Int = 0,
        var parent_id_path: String = "",
        var level: Int = 0,
        var sort_order: Int = 0,
        var is_show: Int = 0,
        var image: String = "",
        var small_image: String = "",
        var is_hot: Int = 0,
        var cat_group: Int = 0,
        var commission_rate: Int = 0,
        var type: Int = 0,
        var tmenu: ArrayList<GoodCategoryResult> = ArrayList()
) : DataExtra, Serializable
