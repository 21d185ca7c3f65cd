/*
 * Stand-in for the app's shop server, which can't be had here: a small working server on the JDK's
 * com.sun.net.httpserver. It decrypts and checks each request envelope as the app builds it
 * (GenerateParam: AES-128-CBC, Base64, URL encoding, MD5 sign) and answers {code, message, data}
 * JSON computed from in-memory state. Not part of the app's own classes.
 */
package shopserver

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** A business error: answered with its code and message. */
class ApiError(val code: String, message: String) : RuntimeException(message)

/** One decrypted request: its fields, and the signed-in user where the endpoint needs one. */
class Request(val fields: Map<String, String>, val state: ShopState) {
    operator fun get(key: String): String = fields[key] ?: ""

    fun int(key: String): Int = get(key).toIntOrNull() ?: 0

    /** The page of [items] that `page` (from 1) and `page_count` (10 unless given) ask for. */
    fun page(items: List<Any>): List<Any> {
        val size = int("page_count").takeIf { it > 0 } ?: 10
        return items.drop((int("page").coerceAtLeast(1) - 1) * size).take(size)
    }

    /** The user whose user_id and token the request carries; else "0006", the app's login-again code. */
    val user: User by lazy {
        val user = state.users[int("user_id")]
        if (user == null || user.token.isEmpty() || user.token != get("token")) throw ApiError("0006", "账号异常，请重新登录")
        user
    }
}

/** Money as the app reads it: decimal text with two places. */
fun money(value: java.math.BigDecimal): String = value.setScale(2).toPlainString()

class ShopServer(port: Int = 0) {
    @Volatile
    var state = ShopState()
        private set
    private val http: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val routes = HashMap<String, (Request) -> Any>()

    val port: Int get() = http.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    init {
        AccountApi.register(this)
        CatalogueApi.register(this)
        CartApi.register(this)
        OrderApi.register(this)
        WalletApi.register(this)
        AgentApi.register(this)
        http.createContext("/") { exchange ->
            try {
                handle(exchange)
            } catch (e: Exception) {
                e.printStackTrace()
                reply(exchange, 500, "{}")
            }
        }
    }

    fun route(path: String, handler: (Request) -> Any) {
        routes[path.trimStart('/')] = handler
    }

    fun start(): ShopServer = apply { http.start() }

    /** Forgets every account, code and upload: a fresh server. */
    fun reset() {
        state = ShopState()
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trimStart('/')
        if (exchange.requestMethod == "GET" && path.startsWith("uploads/")) {
            val file = state.uploads[path.removePrefix("uploads/")]
            if (file == null) reply(exchange, 404, "") else reply(exchange, 200, file.bytes, file.contentType)
            return
        }
        if (exchange.requestMethod == "GET" && path.startsWith("img/")) {
            reply(exchange, 200, Picture.png(path), "image/png")
            return
        }
        val body = exchange.requestBody.readBytes()
        if (path == "api/index/upload") {
            answer(exchange) { AccountApi.upload(this, Multipart.parse(exchange.requestHeaders.getFirst("Content-Type"), body)) }
            return
        }
        val handler = routes[path]
        if (handler == null) {
            reply(exchange, 404, "")
            return
        }
        answer(exchange) { handler(Request(Envelope.open(String(body)), state)) }
    }

    private fun answer(exchange: HttpExchange, work: () -> Any) {
        val json = try {
            val data = synchronized(this) { work() }
            gson.toJson(mapOf("code" to "1", "message" to "成功", "data" to data))
        } catch (e: ApiError) {
            gson.toJson(mapOf("code" to e.code, "message" to e.message))
        }
        reply(exchange, 200, json)
    }

    private fun reply(exchange: HttpExchange, status: Int, text: String) =
        reply(exchange, status, text.toByteArray(), "application/json; charset=utf-8")

    private fun reply(exchange: HttpExchange, status: Int, bytes: ByteArray, contentType: String) {
        exchange.responseHeaders.add("Content-Type", contentType)
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        val gson: Gson = GsonBuilder().create()

        /** Runs the server alone: `shopserver.ShopServer [port]` (default 8080). */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = ShopServer(args.firstOrNull()?.toInt() ?: 8080).start()
            println("Shop server stand-in at ${server.baseUrl}")
        }
    }
}

/** The request envelope: the form field `data`, encrypted and signed as the app's GenerateParam does. */
object Envelope {
    const val APP_KEY = "YOUR_APP_KEY"
    const val APP_SEC = "YOUR_APP_SECRET"
    private const val AES_KEY = "YOUR_AES_KEY_000"
    private const val AES_IV = "0000000000000000"

    fun open(form: String): Map<String, String> {
        var value = form.split("&").firstOrNull { it.startsWith("data=") }?.removePrefix("data=") ?: ""
        while ("%" in value) value = URLDecoder.decode(value, "UTF-8")
        if (value.isEmpty()) throw ApiError("0006", "账号异常，请重新登录")
        val fields: Map<String, String> = try {
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(AES_KEY.toByteArray(), "AES"), IvParameterSpec(AES_IV.toByteArray()))
            val json = String(cipher.doFinal(Base64.getMimeDecoder().decode(value)))
            @Suppress("UNCHECKED_CAST")
            (ShopServer.gson.fromJson(json, Map::class.java) as Map<String, Any?>).mapValues { it.value?.toString() ?: "" }
        } catch (e: Exception) {
            throw ApiError("0001", "请求无法解析")
        }
        val signed = fields - setOf("timestamp", "sign", "app_key")
        if (fields["app_key"] != APP_KEY || fields["sign"] != sign(fields["timestamp"] ?: "", signed)) {
            throw ApiError("0002", "签名错误")
        }
        return fields
    }

    /** MD5 of key, secret, timestamp and the fields as `k=v` pairs in key order joined by `&`. */
    fun sign(timestamp: String, fields: Map<String, String>): String {
        val text = fields.toSortedMap().entries.joinToString("&") { "${it.key}=${it.value}" }
        return md5(APP_KEY + APP_SEC + timestamp + text)
    }

    fun md5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}

/** Just enough multipart/form-data for the app's upload: text fields and one file. */
class Multipart(val fields: Map<String, String>, val fileName: String, val file: ByteArray) {
    companion object {
        fun parse(contentType: String?, body: ByteArray): Multipart {
            val boundary = contentType?.substringAfter("boundary=", "")?.trim('"') ?: ""
            if (boundary.isEmpty()) throw ApiError("0001", "请求无法解析")
            val text = String(body, Charsets.ISO_8859_1)
            val fields = HashMap<String, String>()
            var fileName = ""
            var file = ByteArray(0)
            for (part in text.split("--$boundary")) {
                val split = part.indexOf("\r\n\r\n")
                if (split < 0) continue
                val headers = part.substring(0, split)
                val content = part.substring(split + 4).removeSuffix("\r\n")
                val name = Regex("name=\"([^\"]*)\"").find(headers)?.groupValues?.get(1) ?: continue
                val filename = Regex("filename=\"([^\"]*)\"").find(headers)?.groupValues?.get(1)
                if (filename != null) {
                    fileName = filename
                    file = content.toByteArray(Charsets.ISO_8859_1)
                } else {
                    fields[name] = String(content.toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)
                }
            }
            return Multipart(fields, fileName, file)
        }
    }
}

/** The catalogue's pictures: a small solid square each, its colour taken from its name. */
object Picture {
    fun png(name: String, size: Int = 64): ByteArray {
        val rgb = name.hashCode().let { byteArrayOf((it shr 16).toByte(), (it shr 8).toByte(), it.toByte()) }
        val raw = java.io.ByteArrayOutputStream()
        repeat(size) { raw.write(0); repeat(size) { raw.write(rgb) } }
        val out = java.io.ByteArrayOutputStream()
        out.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
        fun chunk(type: String, data: ByteArray) {
            val crc = java.util.zip.CRC32().apply { update(type.toByteArray()); update(data) }
            out.write(java.nio.ByteBuffer.allocate(4).putInt(data.size).array())
            out.write(type.toByteArray())
            out.write(data)
            out.write(java.nio.ByteBuffer.allocate(4).putInt(crc.value.toInt()).array())
        }
        chunk("IHDR", java.nio.ByteBuffer.allocate(13).putInt(size).putInt(size).put(8).put(2).put(0).put(0).put(0).array())
        val deflated = java.io.ByteArrayOutputStream()
        java.util.zip.DeflaterOutputStream(deflated).use { it.write(raw.toByteArray()) }
        chunk("IDAT", deflated.toByteArray())
        chunk("IEND", ByteArray(0))
        return out.toByteArray()
    }
}
