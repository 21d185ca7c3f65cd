/* Part of the shop server stand-in (see ShopServer.kt): the cart, its prices computed from the catalogue. */
package shopserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.math.BigDecimal

class CartLine(val cart_id: Int, val user: Int, val goodsId: Int, val priceId: Int, var number: Int, var selected: Int, val fastBuy: Boolean) {
    val createTime = System.currentTimeMillis() / 1000
}

object CartApi {
    fun register(server: ShopServer) {
        server.route("mall/cart/addToCart") { r ->
            val good = CatalogueApi.good(r.int("goods_id")) ?: throw ApiError("3002", "商品不存在")
            val priceId = r.int("goods_price_id")
            val number = r.int("number")
            if (number < 1) throw ApiError("4001", "数量不正确")
            val skus = good.getAsJsonArray("sku_price_info")
            if (skus != null && skus.none { it.asJsonObject.get("goods_price_id").asInt == priceId }) throw ApiError("4002", "请选择商品规格")
            val fastBuy = r["is_fast_buy"] == "1"
            val lines = r.state.cart.filter { it.user == r.user.user_id && !it.fastBuy }
            val existing = lines.firstOrNull { it.goodsId == good.get("goods_id").asInt && it.priceId == priceId }
            val line = if (!fastBuy && existing != null) existing.apply { this.number += number }
            else CartLine(r.state.nextId(), r.user.user_id, good.get("goods_id").asInt, priceId, number, 1, fastBuy).also { r.state.cart.add(it) }
            if (line.number > stock(good, priceId)) {
                if (line === existing) line.number -= number else r.state.cart.remove(line)
                throw ApiError("4003", "库存不足")
            }
            mapOf("cart" to listOf(details(line, r)))
        }
        server.route("mall/cart/cartList") { r -> r.state.cart.filter { it.user == r.user.user_id && !it.fastBuy }.map { details(it, r) } }
        server.route("mall/cart/alterCart") { r ->
            val changed = JsonParser().parse(r["json"]).asJsonArray.mapNotNull { e ->
                val o = e.asJsonObject
                val line = r.state.cart.firstOrNull { it.cart_id == o.get("cart_id").asInt && it.user == r.user.user_id } ?: return@mapNotNull null
                val number = o.get("number").asInt
                if (number == 0) {
                    r.state.cart.remove(line)
                    null
                } else {
                    line.number = number
                    line.selected = o.get("selected")?.asInt ?: line.selected
                    line
                }
            }
            mapOf("cart" to changed.map { details(it, r) })
        }
    }

    private fun sku(good: JsonObject, priceId: Int): JsonObject? =
        good.getAsJsonArray("sku_price_info")?.map { it.asJsonObject }?.firstOrNull { it.get("goods_price_id").asInt == priceId }

    private fun stock(good: JsonObject, priceId: Int): Long = (sku(good, priceId) ?: good).get("store_count").asLong

    /** A cart line as CartDetailsResult: the good, the chosen SKU and the prices for its number. */
    fun details(line: CartLine, r: Request): JsonObject {
        val good = CatalogueApi.good(line.goodsId)!!
        val sku = sku(good, line.priceId)
        val single = BigDecimal((sku ?: good).get("shop_price").asString)
        val vip = BigDecimal((sku ?: good).get("vip_price").asString)
        return JsonObject().apply {
            addProperty("cart_id", line.cart_id)
            addProperty("goods_id", line.goodsId)
            addProperty("is_sku", if (sku == null) 0 else 1)
            addProperty("number", line.number)
            addProperty("selected", line.selected)
            addProperty("single_price", single.setScale(2).toPlainString())
            addProperty("single_vip_price", vip.setScale(2).toPlainString())
            addProperty("total_price", (single * BigDecimal(line.number)).setScale(2).toPlainString())
            addProperty("total_vip_price", (vip * BigDecimal(line.number)).setScale(2).toPlainString())
            add("goods_info", CatalogueApi.goodInfo(good, r.user, r.state))
            add("sku_info", sku?.deepCopy() ?: JsonObject())
            addProperty("create_time", line.createTime)
            addProperty("is_collect", if (line.goodsId in r.state.collected(r.user)) 1 else 0)
        }
    }
}
