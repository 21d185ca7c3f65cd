package com.lorvevia.massiveoffer.data.local.input

import com.lorvevia.massiveoffer.Config
import java.io.Serializable

/**
 * 产生商品列表数据的实体类
 */
data class GetGoodListBean(
        var category_id: String = "0",//分类
        var page: Int = 1,//页码	 否
        var brand_id: String = "-99",//-99全部的品牌 品牌	 否
        var keyword: String = "",//关键字	 是
        var order: Int = 1,//默认的是1  1综合 2销量 3价格  否
        var order_sort: String = "desc",//注意是否有  desc 从高到低	 否
        var price_start: String = "-99",//开始最低价格 -99表明不选择价格
        var price_end: String = "-99",//开始最高价格 -99表明不选择
        var choice: Int = 1,//1 选择 0表明不要 精选选项
        var tag_str: String = "",//匹配商品的标签 appstbd是的标签
        var page_count: Int = Config.PAGE_COUNT,//页码大小	 否
        var goods_type: Int = 1
//        1商品 2付个尾款和预售  3订货 4 :这个需求特殊 因为这个列表需要区分加号来跳转 所以采用另外写的规则去进行判断
) : Serializable
