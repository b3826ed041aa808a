/*
 * Encrypts and decrypts text with a fresh Cipher on each call, building key and iv from the UTF-8
 * bytes of the given strings. Both directions must use the same key and iv.
 */
package cn.wandersnail.internal.utils

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES-128/CBC/PKCS5 for request and response bodies: key and iv are 16-character strings (UTF-8
 * bytes), the cipher text travels as Base64 without line breaks.
 */
object SecretUtil {
    private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"

    @Throws(Exception::class)
    fun aesEncrypt(data: String, key: String, iv: String): String {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        // init throws when the key's byte length is not an AES size or the iv is not 16 bytes. For
        // example, a 16-character key holding one Chinese character is 18 bytes and is rejected.
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray(), "AES"), IvParameterSpec(iv.toByteArray()))
        return Base64.encodeToString(cipher.doFinal(data.toByteArray()), Base64.NO_WRAP)
    }

    @Throws(Exception::class)
    fun aesDecrypt(data: String, key: String, iv: String): String {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key.toByteArray(), "AES"), IvParameterSpec(iv.toByteArray()))
        return String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)))
    }
}
