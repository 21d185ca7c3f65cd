/*
 * Bundles one good's details with its SKU class and SKU price lists, each defaulting to empty.
 */
package com.lorvevia.massiveoffer.data.network.result

data class GoodInfoResult(
    var goods_info: GoodDetailsResult = GoodDetailsResult(),
    var sku_info: List<SkuClassResult> = arrayListOf(),
    var sku_price_info: List<SkuPriceResult> = arrayListOf()
)
