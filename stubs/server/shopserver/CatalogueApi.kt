/* Part of the shop server stand-in (see ShopServer.kt): the catalogue, seeded from catalogue.json, and favourites. */
package shopserver

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser

object CatalogueApi {
    val seed: JsonObject = ShopServer::class.java.getResourceAsStream("/shopserver/catalogue.json")!!
        .bufferedReader().use { JsonParser().parse(it).asJsonObject }

    private fun list(name: String): List<JsonObject> = seed.getAsJsonArray(name).map { it.asJsonObject }

    private fun JsonObject.str(key: String) = get(key)?.asString ?: ""
    private fun JsonObject.int(key: String) = get(key)?.asInt ?: 0


    private fun category(id: Int): JsonObject? = list("categories").flatMap { listOf(it) + (it.getAsJsonArray("tmenu")?.map { c -> c.asJsonObject } ?: listOf()) }
        .firstOrNull { it.int("category_id") == id }

    /** The category ids a listing by [id] covers: itself and its children. */
    private fun categoryIds(id: Int): Set<Int> =
        setOf(id) + (category(id)?.getAsJsonArray("tmenu")?.map { it.asJsonObject.int("category_id") } ?: listOf())

    /** The flash sale running for a good, with its times in seconds. */
    fun flash(goodsId: Int): JsonObject? = list("flash_sales").firstOrNull { it.int("goods_id") == goodsId }?.deepCopy()?.apply {
        val now = System.currentTimeMillis() / 1000
        addProperty("start_time", now - 3600)
        addProperty("end_time", now + int("hours") * 3600L)
        addProperty("status", 1)
        remove("hours")
    }

    fun good(id: Int): JsonObject? = list("goods").firstOrNull { it.int("goods_id") == id }

    /** A good as the app reads it: on sale, its SKU lists inside, its flash sale if any, collected or not. */
    fun goodInfo(good: JsonObject, user: User?, state: ShopState): JsonObject = good.deepCopy().apply {
        addProperty("is_on_sale", 1)
        addProperty("is_sku", if (has("sku_price_info")) 1 else 0)
        if (!has("sku_info")) add("sku_info", JsonArray())
        if (!has("sku_price_info")) add("sku_price_info", JsonArray())
        getAsJsonArray("sku_price_info").forEach { it.asJsonObject.addProperty("goods_id", good.int("goods_id")) }
        val flash = flash(good.int("goods_id"))
        addProperty("is_flash", if (flash == null) 0 else 1)
        add("flash", flash ?: JsonObject())
        addProperty("is_collect", if (user != null && good.int("goods_id") in state.collected(user)) 1 else 0)
        list("brands").firstOrNull { it.int("brand_id") == good.int("brand_id") }?.let {
            addProperty("brand_name", it.str("name"))
            add("brand_detail", it.deepCopy().apply { addProperty("id", it.int("brand_id")) })
        }
    }

    /** goods_info with the SKU lists beside it, as GoodInfoResult and the list items read them. */
    fun withSkus(info: JsonObject): JsonObject = JsonObject().apply {
        add("goods_info", info)
        add("sku_info", info.get("sku_info"))
        add("sku_price_info", info.get("sku_price_info"))
    }

    fun register(server: ShopServer) {
        server.route("api/index/banner") { r -> list("banners").filter { it.str("field") == r["field"] }.sortedBy { it.int("order") } }
        server.route("api/index/word") { r -> list("words").firstOrNull { it.str("field") == r["field"] } ?: JsonObject() }
        server.route("mall/category/getAllCategory") { r ->
            val id = r.int("category_id")
            if (id <= 0) list("categories") else listOf(category(id) ?: throw ApiError("3001", "分类不存在"))
        }
        server.route("mall/category/getAllCategoryByBrand") { r ->
            val ids = list("goods").filter { it.int("brand_id") == r.int("brand_id") }.map { it.int("category_id") }.toSet()
            list("categories").filter { c -> categoryIds(c.int("category_id")).any { it in ids } }
        }
        server.route("mall/goods/goodsBrandList") { r ->
            val id = r.int("category_id")
            val brands = list("goods").filter { id == 0 || it.int("category_id") in categoryIds(id) }.map { it.int("brand_id") }.toSet()
            list("brands").filter { it.int("brand_id") in brands }
        }
        server.route("mall/goods/getGoodsList") { r -> r.page(goodsList(r).map { goodInfo(it, r.user, r.state) }) }
        server.route("mall/goods/guessLike") { r -> r.page(list("goods").map { goodInfo(it, r.user, r.state) }) }
        server.route("mall/goods/goodsDetail") { r ->
            val good = good(r.int("goods_id")) ?: throw ApiError("3002", "商品不存在")
            withSkus(goodInfo(good, r.user, r.state))
        }
        server.route("mall/goods/collectGoods") { r ->
            val collected = r.state.collected(r.user)
            val ids = r["goods_id"].split(",").mapNotNull { it.trim().toIntOrNull() }.filter { good(it) != null }
            if (ids.isEmpty()) throw ApiError("3002", "商品不存在")
            val now = ids.any { it !in collected }
            if (now) collected.addAll(ids) else collected.removeAll(ids.toSet())
            mapOf("flag" to if (now) 1 else 0)
        }
        server.route("mall/goods/goodsCollectLists") { r ->
            r.page(r.state.collected(r.user).toList().reversed().mapNotNull { id ->
                good(id)?.let { g -> withSkus(goodInfo(g, r.user, r.state)).apply {
                    addProperty("goods_collect_id", id)
                    addProperty("goods_id", id)
                    addProperty("user_id", r.user.user_id)
                } }
            })
        }
        server.route("mall/promote/flashSaleLists") { r ->
            r.page(list("flash_sales").mapNotNull { f ->
                good(f.int("goods_id"))?.let { g -> withSkus(goodInfo(g, r.user, r.state)).also { item ->
                    flash(f.int("goods_id"))!!.entrySet().forEach { (k, v) -> item.add(k, v) }
                    item.addProperty("goods_name", g.str("goods_name"))
                    item.addProperty("sub_title", g.str("sub_title"))
                } }
            })
        }
        server.route("mall/promote/discountLists") { r ->
            r.page(list("discounts").mapNotNull { d ->
                good(d.int("goods_id"))?.let { g -> withSkus(goodInfo(g, r.user, r.state)).also { item ->
                    d.entrySet().forEach { (k, v) -> item.add(k, v) }
                    item.addProperty("goods_name", g.str("goods_name"))
                } }
            })
        }
    }

    /**
     * The goods of a listing: of the goods type asked for (1 goods, 2 presale, 3 order goods; 1 unless
     * the good says otherwise), by category, brand, keyword, tag and price, without the curated goods
     * (is_recommend) when `choice` is 0, only the new goods (is_new) for the new-goods order -99, in
     * the order asked for.
     */
    private fun goodsList(r: Request): List<JsonObject> {
        val category = r["category_id"].toIntOrNull() ?: 0
        val brand = r["brand_id"].toIntOrNull() ?: -99
        val from = r["price_start"].toDoubleOrNull() ?: -99.0
        val to = r["price_end"].toDoubleOrNull() ?: -99.0
        val tags = r["tag_str"].split(",").filter { it.isNotBlank() }
        var goods = list("goods").filter { g ->
            (g.get("goods_type")?.asInt ?: 1) == (r["goods_type"].toIntOrNull() ?: 1) &&
                ((r["choice"].toIntOrNull() ?: 1) != 0 || g.int("is_recommend") != 1) &&
                (r.int("order") != -99 || g.int("is_new") == 1) &&
                (tags.isEmpty() || g.str("tags").split(",").any { it in tags }) &&
                (category <= 0 || g.int("category_id") in categoryIds(category)) &&
                (brand == -99 || g.int("brand_id") == brand) &&
                (r["keyword"].isEmpty() || g.str("goods_name").contains(r["keyword"])) &&
                (from < 0 || g.str("shop_price").toDouble() >= from) &&
                (to < 0 || g.str("shop_price").toDouble() <= to)
        }
        val key: (JsonObject) -> Double = when (r.int("order")) {
            2 -> { g -> g.int("sell_count").toDouble() }
            3 -> { g -> g.str("shop_price").toDouble() }
            else -> { g -> g.int("goods_id").toDouble() }
        }
        goods = if (r["order_sort"] == "asc") goods.sortedBy(key) else goods.sortedByDescending(key)
        return goods
    }
}

private operator fun <K, V> Map.Entry<K, V>.component1(): K = key
private operator fun <K, V> Map.Entry<K, V>.component2(): V = value
