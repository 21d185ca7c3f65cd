/* Part of the shop server stand-in (see ShopServer.kt): the profile, pay password, wallet, bank cards, messages and help. */
package shopserver

import java.math.BigDecimal
import java.util.Calendar

class Transaction(val id: Int, val user: Int, val amount: BigDecimal, val type: Int, val subject: String, val body: String, val from: Int = 0) {
    val create_time = System.currentTimeMillis() / 1000
}

class BankCard(val bank_id: Int, val user: Int, val bank_no: String, val bank_name: String, val bank_user_name: String)

/** A withdrawal: applied for (status 1) until the shop's staff, who aren't rebuilt, pay it out (status 3, at get_time). */
class Withdrawal(val withdraw_id: Int, val user: Int, val money: BigDecimal, val before: BigDecimal) {
    val create_time = System.currentTimeMillis() / 1000
    var status = 1
    var get_time = 0L
}

class Message(val id: Int, val user: Int, val type: Int, val title: String, val detail: String) {
    var is_read = 2
    val create_time = System.currentTimeMillis() / 1000
}

object WalletApi {


    /** Books money in (type 1) or out (type 2) of a user's wallet; out fails when the balance is short. */
    fun book(state: ShopState, user: User, amount: BigDecimal, type: Int, subject: String, body: String, from: Int = 0) {
        if (type == 2 && user.balance < amount) throw ApiError("6001", "余额不足")
        user.balance = if (type == 1) user.balance + amount else user.balance - amount
        state.transactions.add(Transaction(state.nextId(), user.user_id, amount, type, subject, body, from))
    }

    fun checkPayPassword(r: Request) {
        if (r.user.pay_password.isEmpty()) throw ApiError("6002", "请先设置支付密码")
        if (r.user.pay_password != r["pay_password"]) throw ApiError("6003", "支付密码错误")
    }

    private fun income(state: ShopState, user: User, since: Long) =
        state.transactions.filter { it.user == user.user_id && it.type == 1 && it.create_time >= since }.fold(BigDecimal.ZERO) { s, t -> s + t.amount }

    fun transactionResult(t: Transaction): Map<String, Any> = mapOf(
        "out_trade_no" to "TX%08d".format(t.id), "subject" to t.subject, "body" to t.body, "unit" to "余额",
        "total_amount" to money(t.amount), "transaction_type" to t.type, "create_time" to t.create_time
    )

    /** The transactions of [user] in a month, of one type (1 in, 2 out) or all (3). */
    fun month(state: ShopState, user: Int, year: Int, month: Int, type: Int = 3): List<Transaction> = state.transactions.filter { t ->
        val at = Calendar.getInstance().apply { timeInMillis = t.create_time * 1000 }
        t.user == user && (type == 3 || t.type == type) && at.get(Calendar.YEAR) == year && at.get(Calendar.MONTH) + 1 == month
    }

    fun register(server: ShopServer) {
        server.route("api/user/update") { r ->
            r.user.nickname = r["nickname"]
            r.user.birthday = r["birthday"]
            if (r["gender"].isNotEmpty()) r.user.gender = r.int("gender")
            for (key in listOf("avatar_img", "wechat_img")) {
                val id = r[key].takeIf { it.isNotEmpty() } ?: continue
                if (r.state.uploads[id]?.owner != r.user.user_id) throw ApiError("2012", "图片不存在")
                if (key == "avatar_img") r.user.avatar_img = server.baseUrl + "uploads/" + id else r.user.wechat_img = server.baseUrl + "uploads/" + id
            }
            r.user.result()
        }
        server.route("api/register/changePhone") { r ->
            if (r.state.userByPhone(r["new_phone"]) != null) throw ApiError("2013", "该手机号已被使用")
            AccountApi.checkCode(r, r["new_phone"], "change_phone")
            r.user.phone = r["new_phone"]
            listOf<Any>()
        }
        server.route("api/register/payPassword") { r ->
            AccountApi.checkCode(r, r.user.phone, "pay_password")
            r.user.pay_password = r["password"]
            listOf<Any>()
        }
        server.route("api/user/agentWallet") { r ->
            val today = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0) }.timeInMillis / 1000
            mapOf("balance" to money(r.user.balance), "today" to money(income(r.state, r.user, today)), "total" to money(income(r.state, r.user, 0)))
        }
        server.route("api/user/bankLists") { r ->
            r.state.bankCards.filter { it.user == r.user.user_id }.map {
                mapOf("bank_id" to it.bank_id, "user_id" to it.user, "bank_no" to it.bank_no, "bank_name" to it.bank_name, "bank_user_name" to it.bank_user_name)
            }
        }
        server.route("api/user/checkPayPassword") { r -> checkPayPassword(r); listOf<Any>() }
        server.route("api/user/bindBank") { r ->
            if (r["bank_name"].isEmpty() || r["bank_user_name"].isEmpty() || !Regex("^\\d{12,19}$").matches(r["bank_no"])) throw ApiError("6004", "银行卡信息不正确")
            r.state.bankCards.add(BankCard(r.state.nextId(), r.user.user_id, r["bank_no"], r["bank_name"], r["bank_user_name"]))
            listOf<Any>()
        }
        server.route("api/user/deleteBank") { r ->
            if (!r.state.bankCards.removeIf { it.bank_id == r.int("bank_id") && it.user == r.user.user_id }) throw ApiError("6005", "银行卡不存在")
            listOf<Any>()
        }
        server.route("api/user/withdraw") { r ->
            checkPayPassword(r)
            if (r.state.bankCards.none { it.bank_id == r.int("bank_id") && it.user == r.user.user_id }) throw ApiError("6005", "银行卡不存在")
            val money = r["money"].toBigDecimalOrNull()?.takeIf { it > BigDecimal.ZERO } ?: throw ApiError("6006", "提现金额不正确")
            val before = r.user.balance
            book(r.state, r.user, money, 2, "提现", "提现到银行卡")
            val withdrawal = Withdrawal(r.state.nextId(), r.user.user_id, money, before).also { r.state.withdrawals.add(it) }
            r.state.messages.add(Message(r.state.nextId(), r.user.user_id, 2, "提现申请已提交", "提现申请已提交,${withdrawal.withdraw_id}"))
            listOf<Any>()
        }
        server.route("api/user/withdrawDetail") { r ->
            val w = r.state.withdrawals.firstOrNull { it.withdraw_id == r.int("id") && it.user == r.user.user_id } ?: throw ApiError("6007", "提现记录不存在")
            mapOf("withdraw_id" to w.withdraw_id, "user_id" to w.user, "out_trade_no" to "W%08d".format(w.withdraw_id), "before_balance" to money(w.before),
                "money" to money(w.money), "type" to 1, "status" to w.status, "create_time" to w.create_time, "get_time" to w.get_time)
        }
        server.route("api/user/checkUserTransactionLog") { r ->
            r.page(month(r.state, r.user.user_id, r.int("year"), r.int("month"), r.int("transaction_type")).reversed().map { transactionResult(it) })
        }
        server.route("api/user/getMessageLists") { r ->
            r.page(r.state.messages.filter { it.user == r.user.user_id && it.type == r.int("type") }.reversed().map { message(it) })
        }
        server.route("api/user/messageUnread") { r ->
            mapOf("count" to r.state.messages.count { it.user == r.user.user_id && it.type == r.int("type") && it.is_read == 2 })
        }
        server.route("api/user/messageRead") { r ->
            val ids = r["id_str"].split(",").mapNotNull { it.trim().toIntOrNull() }
            r.state.messages.filter { it.user == r.user.user_id && it.id in ids }.forEach { it.is_read = 1 }
            listOf<Any>()
        }
        server.route("api/user/help") { r -> r.page(HELP.mapIndexed { i, (title, detail) -> mapOf("id" to i + 1, "type" to 1, "title" to title, "detail" to detail) }) }
    }

    private fun message(m: Message) = mapOf("id" to m.id, "type" to m.type, "title" to m.title, "detail" to m.detail, "is_read" to m.is_read, "create_time" to m.create_time)

    private val HELP = listOf(
        "如何下单" to "<p>选好商品后加入购物车，在购物车中结算，确认地址后支付即可。</p>",
        "如何申请售后" to "<p>在订单详情中选择需要售后的商品，填写原因后提交。</p>",
        "如何提现" to "<p>在我的钱包中点击提现，选择银行卡并输入支付密码。</p>"
    )
}
