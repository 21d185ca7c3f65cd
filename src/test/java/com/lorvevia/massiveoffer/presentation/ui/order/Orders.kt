package com.lorvevia.massiveoffer.presentation.ui.order

import shopserver.Address
import shopserver.Order
import shopserver.OrderGood
import shopserver.ShopServer
import shopserver.User
import java.math.BigDecimal

/** A default address of [user]'s, kept on the server. */
fun ShopServer.address(user: User) = Address(state.nextId(), user.user_id).apply {
    fields.putAll(mapOf("name" to "张三", "phone" to "13800000002", "address" to "中山路1号", "full_address" to "广东省广州市越秀区中山路1号"))
    is_default = 1
    state.addresses.add(this)
}

/** An order of [number] × good [goodsId] at [price] that [user] has placed, in [status] (1 unpaid … 4 received). */
fun ShopServer.order(user: User, goodsId: Int = 201, status: Int = 1, number: Int = 1, price: String = "59.00"): Order {
    val address = Address(state.nextId(), user.user_id).apply { fields.putAll(mapOf("name" to "张三", "phone" to "13800000002", "full_address" to "中山路1号")) }
    return Order(state.nextId(), user.user_id, listOf(OrderGood(state.nextId(), goodsId, 0, number, BigDecimal(price))), address, "", false).apply {
        order_status = status
        if (status >= 2) pay_time = System.currentTimeMillis() / 1000
        if (status >= 3) { delivery_time = pay_time; shipping_name = "顺丰速运"; shipping_no = "SF1234567890" }
        if (status >= 4) receive_actual_time = pay_time
        state.orders.add(this)
    }
}
