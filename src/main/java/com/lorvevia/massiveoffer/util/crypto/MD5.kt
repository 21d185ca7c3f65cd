/*
 * Produces lowercase hexadecimal MD5 digests, 32 characters long. One method hashes raw bytes, one
 * hashes a string alone, and one hashes the string after prefixing it with Config.APP_KEY,
 * Config.APP_SEC and a timestamp. getMessageDigest returns null on any exception. Both getMd5
 * overloads catch only NoSuchAlgorithmException, print its stack trace and return null.
 */
package com.lorvevia.massiveoffer.util.crypto

import com.lorvevia.massiveoffer.Config
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object MD5 {
    fun getMessageDigest(buffer: ByteArray): String? {
        val hexDigits = charArrayOf('0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')
        try {
            val mdTemp = MessageDigest.getInstance("MD5")
            mdTemp.update(buffer)
            val md = mdTemp.digest()
            val j = md.size
            val str = CharArray(j * 2)
            var k = 0
            for (i in md.indices) {
                val byte0 = md[i].toInt()
                // The byte is sign-extended to Int, so both nibbles are masked with 0xf. For
                // example, byte -1 becomes 0xFFFFFFFF, whose high nibble maps to 'f'.
                str[k++] = hexDigits[byte0 ushr 4 and 0xf]
                str[k++] = hexDigits[byte0 and 0xf]
            }
            return String(str)
        } catch (e: Exception) {
            return null
        }

    }

    fun getMd5(timestemp: String, plainText: String): String? {
        var secretText: String? = null
        try {
            // The order is key, secret, timestamp, then text; changing the order or any part
            // changes the digest. toByteArray encodes as UTF-8.
            val beforeSign =
                Config.APP_KEY + Config.APP_SEC + timestemp + plainText
            val md = MessageDigest.getInstance("MD5")
            md.update(beforeSign.toByteArray())
            val bs = md.digest()
            val sb = StringBuffer("")
            var temp: Int
            for (i in bs.indices) {
                temp = bs[i].toInt()
                // Adding 256 maps a signed byte to 0 to 255, e.g. -1 becomes 255, which renders as
                // "ff". Values below 16 get a leading "0", so every byte yields exactly two
                // characters.
                if (temp < 0) {
                    temp += 256
                }
                if (temp < 16) {
                    sb.append("0")
                }
                sb.append(Integer.toHexString(temp))
            }
            secretText = sb.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }

        return secretText
    }

  fun getMd5(plainText: String): String? {
        var secretText: String? = null
        try {
            val md = MessageDigest.getInstance("MD5")
            md.update(plainText.toByteArray())
            val b = md.digest()
            var i = 0
            val buf = StringBuffer("")
            var offset: Int
            while (true) {
                // The loop exits by break once i reaches the digest length, producing the same hex
                // form as the timestamp overload.
                offset = if (i < b.size) b[i].toInt() else {
                    break
                }
                if (offset < 0)
                    offset += 256
                if (offset < 16)
                    buf.append("0")
                buf.append(Integer.toHexString(offset))
                i++
            }
            secretText = buf.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }

        return secretText
    }
}
