/* Part of the shop server stand-in (see ShopServer.kt): addresses, orders, payments and after-sales. */
package shopserver

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.math.BigDecimal

class Address(val address_id: Int, val user: Int) {
    val fields = HashMap<String, String>()
    var is_default = 0
    var real_name = ""
    var identity_no = ""

    fun result(): Map<String, Any> = fields + mapOf(
        "address_id" to address_id, "user_id" to user, "is_default" to is_default,
        "real_name" to real_name, "identity_no" to identity_no, "is_validate" to if (identity_no.isEmpty()) 0 else 1
    )
}

class OrderGood(val order_goods_id: Int, val goodsId: Int, val priceId: Int, val number: Int, val single: BigDecimal) {
    var after_sell_status = 0
    var after_sell_type = 0
    var after_sell_id = 0
}

class Order(val order_id: Int, val user: Int, val goods: List<OrderGood>, val address: Address, val note: String, val flash: Boolean) {
    var order_status = 1
    var pay_type = 0
    var deleted = false
    val create_time = System.currentTimeMillis() / 1000
    var pay_time = 0L
    var delivery_time = 0L
    var receive_actual_time = 0L
    var shipping_name = ""
    var shipping_no = ""
    val pay_price: BigDecimal get() = goods.fold(BigDecimal.ZERO) { sum, g -> sum + g.single * BigDecimal(g.number) }
}

class AfterSale(val after_sell_id: Int, val order: Order, val af_type: Int, val goods: List<Pair<OrderGood, Int>>) {
    var status = 0
    var reason = ""
    var content = ""
    var pictures = ""
    val create_time = System.currentTimeMillis() / 1000
    val total_value: BigDecimal get() = goods.fold(BigDecimal.ZERO) { sum, (g, n) -> sum + g.single * BigDecimal(n) }
}

object OrderApi {


    private fun address(r: Request): Address =
        r.state.addresses.firstOrNull { it.address_id == r.int("address_id") && it.user == r.user.user_id } ?: throw ApiError("5001", "地址不存在")

    private fun order(r: Request): Order =
        r.state.orders.firstOrNull { it.order_id == r.int("order_id") && it.user == r.user.user_id && !it.deleted } ?: throw ApiError("5101", "订单不存在")

    /** Writes the address fields a request carries; the first or a default address becomes the only default. */
    private fun fill(address: Address, r: Request) {
        for (key in listOf("province_id", "province", "city_id", "city", "area_id", "area", "address", "full_address", "name", "phone")) {
            address.fields[key] = r[key]
        }
        if (r["name"].isEmpty() || r["phone"].isEmpty() || r["address"].isEmpty()) throw ApiError("5002", "请填写完整的地址")
        if (r["real_name"].isNotEmpty() && r["identity_no"].isNotEmpty()) {
            address.real_name = r["real_name"]
            address.identity_no = r["identity_no"]
        }
        val mine = r.state.addresses.filter { it.user == address.user }
        if (r["is_default"] == "1" || mine.none { it.is_default == 1 && it !== address }) {
            mine.forEach { it.is_default = 0 }
            address.is_default = 1
        }
    }

    /** The single price a user pays for a cart line: the flash price, the VIP price for shop roles, else the shop price. */
    private fun price(line: CartLine, user: User, flash: Boolean): BigDecimal {
        val good = CatalogueApi.good(line.goodsId)!!
        val source = good.getAsJsonArray("sku_price_info")?.map { it.asJsonObject }?.firstOrNull { it.get("goods_price_id").asInt == line.priceId } ?: good
        CatalogueApi.flash(line.goodsId)?.takeIf { flash }?.let { return BigDecimal(it.get("discount_price").asString) }
        return if (user.user_role > 1 && good.get("is_vip_price")?.asInt == 1) BigDecimal(source.get("vip_price").asString)
        else BigDecimal(source.get("shop_price").asString)
    }

    private fun lines(r: Request): List<CartLine> {
        val ids = r["cart_id_path"].split("_").mapNotNull { it.toIntOrNull() }
        val lines = ids.map { id -> r.state.cart.firstOrNull { it.cart_id == id && it.user == r.user.user_id } ?: throw ApiError("5201", "购物车商品不存在") }
        if (lines.isEmpty()) throw ApiError("5201", "购物车商品不存在")
        return lines
    }

    /** An order line as the app reads it; [number] of its units (all of them, or those an after-sale asks for). */
    fun goodResult(g: OrderGood, order: Order, r: Request, number: Int = g.number): JsonObject {
        val good = CatalogueApi.good(g.goodsId)!!
        val asked = r.state.afterSales.firstOrNull { it.after_sell_id == g.after_sell_id }?.goods?.firstOrNull { it.first === g }?.second ?: 0
        val sku = good.getAsJsonArray("sku_price_info")?.map { it.asJsonObject }?.firstOrNull { it.get("goods_price_id").asInt == g.priceId }
        return JsonObject().apply {
            addProperty("order_goods_id", g.order_goods_id)
            addProperty("order_id", order.order_id)
            addProperty("goods_id", g.goodsId)
            addProperty("goods_name", good.get("goods_name").asString)
            addProperty("goods_number", number)
            addProperty("is_sku", if (sku == null) 0 else 1)
            addProperty("goods_price_id", g.priceId)
            addProperty("spec_key_name", sku?.get("key_name")?.asString ?: "")
            addProperty("pay_single_price", money(g.single))
            addProperty("pay_price", money(g.single * BigDecimal(number)))
            addProperty("after_sell_number", asked)
            addProperty("after_sell_status", g.after_sell_status)
            addProperty("after_sell_type", g.after_sell_type)
            addProperty("after_sell_id", g.after_sell_id)
            addProperty("shipping_name", order.shipping_name)
            addProperty("original_img", good.get("original_img").asString)
            add("goods_info", CatalogueApi.goodInfo(good, r.user, r.state))
        }
    }

    fun info(order: Order): Map<String, Any> = mapOf(
        "order_id" to order.order_id, "order_no" to "NO%08d".format(order.order_id), "out_trade_no" to "T%08d".format(order.order_id),
        "user_id" to order.user, "goods_total_price" to money(order.pay_price), "pay_price" to money(order.pay_price),
        "pay_type" to order.pay_type, "pay_status" to if (order.pay_time > 0) 1 else 0, "order_status" to order.order_status,
        "order_path" to if (order.flash) 2 else 1, "pay_time" to "${order.pay_time}", "delivery_time" to "${order.delivery_time}",
        "receive_actual_time" to "${order.receive_actual_time}", "create_time" to "${order.create_time}",
        "shipping_no" to order.shipping_no, "address_id" to order.address.address_id, "user_note" to order.note,
        "address_name" to (order.address.fields["name"] ?: ""), "address_phone" to (order.address.fields["phone"] ?: ""),
        "address_detail" to (order.address.fields["full_address"] ?: ""), "distribution_price" to money(commission(order)), "shop_id" to "0"
    )

    /** What the buyer's recruiter earns on an order: a tenth of it (the recruiter's own recruiter a twentieth), where they keep a shop. */
    fun commission(order: Order, part: Int = 10): BigDecimal = (order.pay_price / BigDecimal(part)).setScale(2, java.math.RoundingMode.DOWN)

    fun orderResult(order: Order, r: Request, key: String = "order_goods"): JsonObject = JsonObject().apply {
        add("order_info", ShopServer.gson.toJsonTree(info(order)))
        add(key, ShopServer.gson.toJsonTree(order.goods.map { goodResult(it, order, r) }))
    }

    /**
     * Marks an order paid: from the wallet, or by a payment service. The recruiter's shop earns its commission, and the
     * shop of the recruiter's own recruiter a twentieth of the order as team income.
     */
    fun paid(state: ShopState, order: Order, payType: Int) {
        order.order_status = 2
        order.pay_type = payType
        order.pay_time = System.currentTimeMillis() / 1000
        val buyer = state.users[order.user]!!
        val recruiter = state.users[buyer.recommend_user_id.toInt()]
        recruiter?.takeIf { it.user_role > 1 }?.let {
            WalletApi.book(state, it, commission(order), 1, "分销收益", "订单 NO%08d 的收益".format(order.order_id), buyer.user_id)
        }
        state.users[recruiter?.recommend_user_id?.toInt() ?: 0]?.takeIf { it.user_role > 1 }?.let {
            WalletApi.book(state, it, commission(order, 20), 1, "团队收益", "订单 NO%08d 的团队收益".format(order.order_id), buyer.user_id)
        }
    }

    fun register(server: ShopServer) {
        server.route("mall/address/getAddressList") { r -> r.state.addresses.filter { it.user == r.user.user_id }.map { it.result() } }
        server.route("mall/address/addAddress") { r ->
            val address = Address(r.state.nextId(), r.user.user_id)
            fill(address, r)
            r.state.addresses.add(address)
            listOf<Any>()
        }
        server.route("mall/address/alterAddress") { r -> fill(address(r), r); listOf<Any>() }
        server.route("mall/address/deleteAddress") { r -> r.state.addresses.remove(address(r)); listOf<Any>() }

        server.route("mall/order/checkOrder") { r ->
            val flash = r["is_flash_sale"] == "1"
            val lines = lines(r)
            val total = lines.fold(BigDecimal.ZERO) { sum, l -> sum + price(l, r.user, flash) * BigDecimal(l.number) }
            mapOf("goods_list" to listOf<Any>(), "goods_total_price" to money(total), "pay_total_price" to money(total), "freight_price" to "0.00")
        }
        server.route("mall/order/orderFromCart") { r ->
            val flash = r["is_flash_sale"] == "1"
            val lines = lines(r)
            val address = address(r)
            if (lines.any { CatalogueApi.good(it.goodsId)!!.get("need_validate")?.asInt == 1 } && address.identity_no.isEmpty()) {
                throw ApiError("5003", "请先进行实名认证")
            }
            val goods = lines.map { OrderGood(r.state.nextId(), it.goodsId, it.priceId, it.number, price(it, r.user, flash)) }
            val order = Order(r.state.nextId(), r.user.user_id, goods, Address(address.address_id, address.user).also { it.fields.putAll(address.fields) }, r["note"], flash)
            r.state.orders.add(order)
            r.state.cart.removeAll(lines)
            mapOf("order_id" to order.order_id.toString(), "already_pay" to 0, "ret" to goods.map {
                mapOf("goods_info" to CatalogueApi.goodInfo(CatalogueApi.good(it.goodsId)!!, r.user, r.state), "sku_info" to JsonObject(),
                    "goods_total_price" to money(it.single * BigDecimal(it.number)), "goods_number" to it.number)
            })
        }
        server.route("api/pay/payOrder") { r ->
            val order = order(r)
            if (order.order_status != 1) throw ApiError("5102", "订单状态不正确")
            paymentString(r["payment"], "order-${order.order_id}", order.pay_price)
        }
        server.route("api/pay/userUpgradeOrder") { r ->
            address(r)
            paymentString(r["payment"], "upgrade-${r.user.user_id}", BigDecimal("499.00"))
        }
        server.route("mall/order/payOrderFromBalance") { r ->
            val order = order(r)
            if (order.order_status != 1) throw ApiError("5102", "订单状态不正确")
            WalletApi.checkPayPassword(r)
            WalletApi.book(r.state, r.user, order.pay_price, 2, "订单支付", "订单 NO%08d".format(order.order_id))
            paid(r.state, order, 3)
            listOf<Any>()
        }
        server.route("mall/order/orderLists") { r ->
            val status = r.int("status")
            r.page(r.state.orders.filter { it.user == r.user.user_id && !it.deleted && it.order_status > 0 && (status == 99 || it.order_status == status) }
                .reversed().map { orderResult(it, r) })
        }
        server.route("mall/order/orderDetail") { r ->
            val order = order(r)
            orderResult(order, r, "goods_lists").apply {
                add("delivery_info", ShopServer.gson.toJsonTree(mapOf("shipping_name" to order.shipping_name, "shipping_no" to order.shipping_no)))
            }
        }
        server.route("mall/order/cancelOrder") { r ->
            val order = order(r)
            if (order.order_status != 1) throw ApiError("5102", "订单状态不正确")
            order.order_status = 0
            listOf<Any>()
        }
        server.route("mall/order/confirmOrder") { r ->
            val order = order(r)
            if (order.order_status != 3) throw ApiError("5102", "订单状态不正确")
            order.order_status = 4
            order.receive_actual_time = System.currentTimeMillis() / 1000
            listOf<Any>()
        }
        server.route("mall/order/deleteOrder") { r ->
            val order = order(r)
            if (order.order_status in 1..3) throw ApiError("5102", "订单状态不正确")
            order.deleted = true
            listOf<Any>()
        }
        server.route("mall/order/afterSellReturn") { r ->
            val order = order(r)
            if (order.order_status < 2) throw ApiError("5102", "订单状态不正确")
            val goods = JsonParser().parse(r["goods_info"]).asJsonArray.map { e ->
                val o = e.asJsonObject
                val good = order.goods.firstOrNull { it.order_goods_id == o.get("order_goods_id").asInt } ?: throw ApiError("5301", "商品不存在")
                if (good.after_sell_id != 0) throw ApiError("5302", "该商品已申请售后")
                good to o.get("number").asInt.coerceIn(1, good.number)
            }
            if (goods.isEmpty()) throw ApiError("5301", "请先选择需要申请售后的商品")
            val sale = AfterSale(r.state.nextId(), order, r.int("after_sell_type"), goods).apply {
                reason = r["reason"]
                content = r["content"]
                pictures = r["picture_id_path"].split(",").filter { r.state.uploads[it]?.owner == r.user.user_id }.joinToString(",")
            }
            goods.forEach { (g, _) -> g.after_sell_status = 1; g.after_sell_type = sale.af_type; g.after_sell_id = sale.after_sell_id }
            r.state.afterSales.add(sale)
            listOf<Any>()
        }
        server.route("mall/order/afterSellList") { r ->
            r.page(r.state.afterSales.filter { it.order.user == r.user.user_id }.reversed().map { afterSale(it, r) })
        }
        server.route("mall/order/afterSellDetail") { r ->
            val sale = r.state.afterSales.firstOrNull { it.after_sell_id == r.int("after_sell_id") && it.order.user == r.user.user_id }
                ?: throw ApiError("5303", "售后记录不存在")
            val pictures = sale.pictures.split(",").filter { it.isNotEmpty() }.joinToString(",") { server.baseUrl + "uploads/" + it }
            JsonObject().apply {
                add("after_sell_info", ShopServer.gson.toJsonTree(mapOf("after_sell_id" to sale.after_sell_id, "order_id" to sale.order.order_id,
                    "user_id" to sale.order.user, "af_type" to sale.af_type, "status" to sale.status, "total_value" to money(sale.total_value),
                    "origin_total_value" to money(sale.total_value), "number" to sale.goods.sumOf { it.second }, "reason" to sale.reason,
                    "content" to sale.content, "picture_id_path" to pictures, "create_time" to sale.create_time,
                    "out_trade_no" to "AS%08d".format(sale.after_sell_id))))
                add("order_info", ShopServer.gson.toJsonTree(info(sale.order)))
                add("after_sell_goods_info", ShopServer.gson.toJsonTree(sale.goods.map { (g, n) -> goodResult(g, sale.order, r, n) }))
            }
        }
    }

    fun afterSale(sale: AfterSale, r: Request): JsonObject = JsonObject().apply {
        addProperty("after_sell_id", sale.after_sell_id)
        addProperty("order_id", sale.order.order_id)
        addProperty("af_type", sale.af_type)
        addProperty("status", sale.status)
        addProperty("total_value", money(sale.total_value))
        addProperty("create_time", sale.create_time)
        add("order_info", ShopServer.gson.toJsonTree(info(sale.order)))
        add("after_sell_goods_info", ShopServer.gson.toJsonTree(sale.goods.map { (g, n) -> goodResult(g, sale.order, r, n) }))
    }

    /**
     * What a payment service is handed to settle: WeChat's pay request as JSON, or Alipay's order string. Neither
     * service is rebuilt, so nothing settles it here: without their apps the payment ends unpaid.
     */
    private fun paymentString(payment: String, trade: String, amount: BigDecimal): Map<String, String> = when (payment) {
        "wechat_app" -> mapOf("order_string" to ShopServer.gson.toJson(mapOf("appid" to "YOUR_WECHAT_APP_ID", "partnerid" to "0",
            "prepayid" to trade, "noncestr" to trade.hashCode().toString(), "timestamp" to "${System.currentTimeMillis() / 1000}",
            "package" to "Sign=WXPay", "sign" to Envelope.md5(trade))))
        "alipay_app" -> mapOf("order_string" to "out_trade_no=$trade&total_amount=${money(amount)}")
        else -> throw ApiError("5401", "不支持的支付方式")
    }
}
