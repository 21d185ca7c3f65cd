/*
 * Encrypts and decrypts strings with AES/CBC/PKCS5Padding, using the key and IV read from Config,
 * with Base64 wrapped around the cipher text. Encryption returns Base64 text encoded with the
 * DEFAULT flag. Decryption reverses those steps, and any exception during decryption yields null
 * instead of being thrown.
 */
package com.lorvevia.massiveoffer.util.crypto

import android.util.Base64
import com.lorvevia.massiveoffer.Config
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object MyAes {
    var sKey: String = Config.AES_KEY
        private set
    var sIv: String = Config.AES_IV
        private set

    /**
     * base编码+加密
     *
     * @param sSrc 要加密的字符串
     * @return
     * @throws Exception
     */
    @Throws(Exception::class)
    fun EncryptWithBase64(sSrc: String): String {
        // The key's bytes must number 16, 24 or 32, and the IV's bytes must number 16, or init
        // throws.
        val raw = SecretKeySpec(sKey.toByteArray(), "AES")
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")//"算法/模式/补码方式"
        val ivParameterSpec = IvParameterSpec(sIv.toByteArray())
        cipher.init(Cipher.ENCRYPT_MODE, raw, ivParameterSpec)
        val result_before = cipher.doFinal(sSrc.toByteArray())
        // Base64.DEFAULT wraps output at 76 characters and ends it with a newline.
        return String(Base64.encode(result_before, Base64.DEFAULT))
    }

    /**
     * 解密+base解码
     *   *
     *   * @param sSrc 要解密的字符串
     *   * @return
     *   * @throws Exception
     */
    @Throws(Exception::class)
    fun DecryptWithBase64(sSrc: String): String? {
        try {
            val raw = SecretKeySpec(sKey.toByteArray(), "AES")
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")//"算法/模式/补码方式"
            val ivParameterSpec = IvParameterSpec(sIv.toByteArray())
            cipher.init(Cipher.DECRYPT_MODE, raw, ivParameterSpec)//使用解密模式初始化 密钥
            val tmp_sSrc = sSrc.toByteArray()
            // Base64 decoding ignores the line breaks that encoding inserted.
            val result_before = Base64.decode(tmp_sSrc, Base64.DEFAULT)
            // trim drops every character at or below a space from both ends of the decrypted text.
            return String(cipher.doFinal(result_before)).trim { it <= ' ' }//Kotlin String 去两边空格
        } catch (e: Exception) {
            return null
        }
    }


}
