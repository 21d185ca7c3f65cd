/* Part of the shop server stand-in (see ShopServer.kt): its in-memory state. */
package shopserver

class User(
    val user_id: Int,
    var phone: String,
    val recommend_no: String
) {
    var password = ""
    var pay_password = ""
    var token = ""
    var nickname = ""
    var birthday = ""
    var gender = 0
    var avatar_img = ""
    var wechat_img = ""
    var user_role = 1
    var user_status = 1
    var recommend_user_id = 0L
    var balance: java.math.BigDecimal = java.math.BigDecimal.ZERO
    val create_time = System.currentTimeMillis() / 1000

    /** The user as the app's LoginResult reads it; the token only for the user's own sessions. */
    fun result(withToken: Boolean = true): Map<String, Any> = mapOf(
        "user_id" to user_id, "phone" to phone, "user_show_id" to (100000 + user_id).toString(),
        "nickname" to nickname, "birthday" to birthday, "age" to "0", "gender" to gender,
        "avatar_img" to avatar_img, "wechat_img" to wechat_img, "email" to "", "personal_sign" to "",
        "set_password" to if (password.isEmpty()) 0 else 1, "is_auth" to 0,
        "recommend_user_id" to recommend_user_id, "user_role" to user_role, "user_status" to user_status,
        "is_recommend" to if (recommend_user_id == 0L) 0 else 1,
        "token" to if (withToken) token else "", "recommend_no" to recommend_no
    )
}

class Upload(val owner: Int, val bytes: ByteArray, val contentType: String)

class ShopState {
    val users = LinkedHashMap<Int, User>()

    /** SMS codes by phone and usage; the SMS gateway isn't rebuilt, so each code is written to the log. */
    val smsCodes = HashMap<Pair<String, String>, String>()
    val uploads = HashMap<String, Upload>()

    val cart = mutableListOf<CartLine>()
    val addresses = mutableListOf<Address>()
    val orders = mutableListOf<Order>()
    val afterSales = mutableListOf<AfterSale>()
    val transactions = mutableListOf<Transaction>()
    val bankCards = mutableListOf<BankCard>()
    val withdrawals = mutableListOf<Withdrawal>()
    val messages = mutableListOf<Message>()

    /** The recruits whose class a teacher has activated. */
    val activated = HashSet<Int>()

    /** The goods ids each user has collected, newest last. */
    private val collections = HashMap<Int, LinkedHashSet<Int>>()

    fun collected(user: User): MutableSet<Int> = collections.getOrPut(user.user_id) { LinkedHashSet() }
    private var nextId = 0

    fun nextId(): Int = ++nextId

    fun userByPhone(phone: String): User? = users.values.firstOrNull { it.phone == phone }

    /** A new account: role 1, no password yet, its own invite code. */
    fun newUser(phone: String): User {
        val id = nextId()
        return User(id, phone, "R%05d".format(id)).also { users[id] = it }
    }
}
