/* Part of the shop server stand-in (see ShopServer.kt): a shop owner's team, clients, their orders and commissions. */
package shopserver

import java.math.BigDecimal

object AgentApi {


    /** The users [user] recruited directly. */
    private fun recruits(state: ShopState, user: User) = state.users.values.filter { it.recommend_user_id == user.user_id.toLong() }

    /** What [user] earned from the orders of [from] (and, with [team], of [from]'s own recruits). */
    private fun earned(state: ShopState, user: User, from: User, team: Boolean = false): BigDecimal =
        state.transactions.filter { it.user == user.user_id && it.type == 1 && (it.from == from.user_id || team && state.users[it.from]?.recommend_user_id == from.user_id.toLong()) }
            .fold(BigDecimal.ZERO) { s, t -> s + t.amount }

    private fun minion(state: ShopState, user: User, m: User) = mapOf("user_id" to m.user_id, "nickname" to m.nickname, "phone" to m.phone,
        "avatar_img" to m.avatar_img, "recommend_no" to m.recommend_no, "create_time" to m.create_time, "total_price" to money(earned(state, user, m)))

    /** Orders of the caller's recruits, paid or later, in a state the list asks for. */
    private fun storeOrders(r: Request, buyers: Collection<User>) = r.state.orders
        .filter { o -> buyers.any { it.user_id == o.user } && o.order_status >= 2 && (r.int("status") == 99 || r.int("status") == 0 || o.order_status == r.int("status")) }
        .reversed().map { o -> OrderApi.orderResult(o, r).apply { add("user_info", ShopServer.gson.toJsonTree(r.state.users[o.user]!!.result(false))) } }

    fun register(server: ShopServer) {
        for (role in 2..4) {
            server.route("api/agent/role_${role}_lists") { r -> r.page(recruits(r.state, r.user).filter { it.user_role == role }.map { minion(r.state, r.user, it) }) }
        }
        server.route("api/agent/my_client_lists") { r -> r.page(recruits(r.state, r.user).filter { it.user_role == 1 }.map { minion(r.state, r.user, it) }) }
        server.route("api/agent/my_client_order") { r ->
            val client = recruits(r.state, r.user).firstOrNull { it.user_id == r.int("client_user_id") } ?: throw ApiError("7001", "该用户不是您的客户")
            r.page(storeOrders(r, listOf(client)))
        }
        server.route("api/agent/orderLists") { r -> r.page(storeOrders(r, recruits(r.state, r.user))) }
        server.route("api/agent/afterSellList") { r ->
            val buyers = recruits(r.state, r.user).map { it.user_id }
            r.page(r.state.afterSales.filter { it.order.user in buyers }.reversed().map { s ->
                OrderApi.afterSale(s, r).apply { add("user_info", ShopServer.gson.toJsonTree(r.state.users[s.order.user]!!.result(false))) }
            })
        }
        server.route("api/agent/agentNumberCount") { r ->
            val sons = recruits(r.state, r.user)
            val grandsons = sons.flatMap { recruits(r.state, it) }
            val result = HashMap<String, Any>()
            for (role in 2..4) {
                result["son_${role}_number"] = sons.count { it.user_role == role }
                result["grandson_${role}_number"] = grandsons.count { it.user_role == role }
                result["son_${role}_price"] = money(sons.filter { it.user_role == role }.fold(BigDecimal.ZERO) { s, u -> s + earned(r.state, r.user, u) })
                result["grandson_${role}_price"] = money(grandsons.filter { it.user_role == role }.fold(BigDecimal.ZERO) { s, u -> s + earned(r.state, r.user, u) })
            }
            val direct = sons.fold(BigDecimal.ZERO) { s, u -> s + earned(r.state, r.user, u) }
            val team = sons.fold(BigDecimal.ZERO) { s, u -> s + earned(r.state, r.user, u, true) }
            result["my_client"] = sons.count { it.user_role == 1 }
            result["total_distribution_price"] = money(direct)
            result["total_team_price"] = money(team - direct)
            result["total_price"] = money(team)
            result
        }
        server.route("api/agent/myAgentTransactionLog") { r ->
            val minion = recruits(r.state, r.user).firstOrNull { it.user_id == r.int("target") } ?: throw ApiError("7001", "该用户不是您的客户")
            val rows = WalletApi.month(r.state, r.user.user_id, r.int("year"), r.int("month"), 1).filter { it.from == minion.user_id }
            mapOf("month" to money(rows.fold(BigDecimal.ZERO) { s, t -> s + t.amount }), "total" to money(earned(r.state, r.user, minion)),
                "lists" to r.page(rows.reversed().map { WalletApi.transactionResult(it) }))
        }
        server.route("api/agent/wechatLists") { r ->
            recruits(r.state, r.user).map { mapOf("id" to it.user_id, "register_time" to it.create_time, "user_info" to it.result(false),
                "status" to if (it.user_id in r.state.activated) 2 else 1) }
        }
        server.route("api/agent/joinClass") { r ->
            val recruit = recruits(r.state, r.user).firstOrNull { it.user_id == r.int("id") } ?: throw ApiError("7001", "该用户不是您的客户")
            r.state.activated.add(recruit.user_id)
            listOf<Any>()
        }
    }
}
