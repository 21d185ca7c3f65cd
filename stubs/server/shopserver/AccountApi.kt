/* Part of the shop server stand-in (see ShopServer.kt): accounts, SMS codes, passwords and uploads. */
package shopserver

import java.util.UUID
import kotlin.random.Random

object AccountApi {
    private val USAGES = setOf("login", "register", "forget_password", "bind_phone", "pay_password", "change_phone")

    fun register(server: ShopServer) {
        server.route("api/register/sendSmsCode") { sendSmsCode(it) }
        server.route("api/register/fromSms") { r ->
            checkCode(r, r["phone"], "login")
            val user = r.state.userByPhone(r["phone"]) ?: r.state.newUser(r["phone"])
            signIn(user)
        }
        server.route("api/register/loginAccount") { r ->
            val user = r.state.userByPhone(r["phone"]) ?: throw ApiError("2001", "该手机号未注册")
            if (user.password.isEmpty() || user.password != r["password"]) throw ApiError("2002", "手机号或密码错误")
            signIn(user)
        }
        server.route("api/register/setPassword") { r ->
            r.user.password = r["password"]
            r.user.result()
        }
        server.route("api/register/forgetPassword") { r ->
            val user = r.state.userByPhone(r["phone"]) ?: throw ApiError("2001", "该手机号未注册")
            checkCode(r, r["phone"], "forget_password")
            user.password = r["new_password"]
            user.result(withToken = false)
        }
        server.route("api/register/resetPassword") { r ->
            if (r.user.password != r["old_password"]) throw ApiError("2003", "原密码错误")
            r.user.password = r["new_password"]
            r.user.result()
        }
        server.route("api/user/info") { r ->
            val target = r.state.users[r.int("target")] ?: throw ApiError("2010", "用户不存在")
            if (target !== r.user && target.recommend_user_id != r.user.user_id.toLong()) throw ApiError("2011", "无权查看")
            target.result(withToken = target === r.user)
        }
        server.route("api/user/bind") { r ->
            val inviter = r.state.users.values.firstOrNull { it.recommend_no == r["recommend_no"] }
            if (inviter == null || inviter === r.user) throw ApiError("2008", "邀请码无效")
            if (r.user.recommend_user_id != 0L) throw ApiError("2009", "已绑定邀请人")
            r.user.recommend_user_id = inviter.user_id.toLong()
            listOf<Any>()
        }
        server.route("api/register/logout") { r ->
            r.state.users[r.int("user_id")]?.token = ""
            listOf<Any>()
        }
    }

    private fun sendSmsCode(r: Request): Any {
        val usage = r["usage"]
        val phone = r["phone"]
        if (usage !in USAGES) throw ApiError("2004", "未知的验证码用途")
        if (!Regex("^1\\d{10}$").matches(phone)) throw ApiError("2005", "手机号格式不正确")
        if (usage in setOf("bind_phone", "pay_password", "change_phone")) r.user
        if (usage == "forget_password" && r.state.userByPhone(phone) == null) throw ApiError("2001", "该手机号未注册")
        val code = "%06d".format(Random.nextInt(1_000_000))
        r.state.smsCodes[phone to usage] = code
        println("[sms] $phone $usage code $code")
        return listOf<Any>()
    }

    /** A code is good once: it is used up by the request it lets through. */
    fun checkCode(r: Request, phone: String, usage: String) {
        if (r.state.smsCodes[phone to usage] != r["code"] || r["code"].isEmpty()) throw ApiError("2006", "验证码错误")
        r.state.smsCodes.remove(phone to usage)
    }

    private fun signIn(user: User): Map<String, Any> {
        user.token = UUID.randomUUID().toString().replace("-", "")
        return user.result()
    }

    /** The multipart upload: stores the file and answers its id and URL. */
    fun upload(server: ShopServer, part: Multipart): Any {
        val fields = part.fields
        val user = server.state.users[fields["user_id"]?.toIntOrNull() ?: 0]
        if (user == null || user.token.isEmpty() || user.token != fields["token"]) throw ApiError("0006", "账号异常，请重新登录")
        if (part.file.isEmpty()) throw ApiError("2007", "请选择文件")
        val id = server.state.nextId().toString()
        val type = if (part.fileName.endsWith(".png")) "image/png" else "image/jpeg"
        server.state.uploads[id] = Upload(user.user_id, part.file, type)
        val url = server.baseUrl + "uploads/" + id
        return listOf(mapOf("source_id" to id, "url" to url, "thumb" to url))
    }
}
