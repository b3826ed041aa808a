/*
 * Wraps API requests in a hybrid scheme. init loads an RSA public key, generates a random 256-bit
 * AES session key, RSA-encrypts that key once and keeps the HMAC signing key. createEncryptParams
 * AES-CBC encrypts the JSON of the payload with a fresh IV, builds a new body holding the wrapped
 * key, ciphertext and IV, and hands it to createSignedParams, which adds kitsId and writes nonce,
 * timestamp and an HMAC-SHA256 signature into the headers. decryptData reverses the AES step on
 * responses with the same session key. All paths depend on init succeeding and
 * dynamicSignKeyProvider being assigned, which isReady checks.
 */
package cn.wandersnail.internal.api

import android.util.Base64
import cn.wandersnail.internal.utils.CompressUtil
import cn.wandersnail.internal.utils.CryptoUtil
import cn.wandersnail.commons.util.Logger
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.Mac
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * 接口加密处理顺序：
 * 1. 先设置公钥、生成密钥，并用公钥加密密钥
 * 2. 然后根据情况创建加密参数或只创建签名参数
 *
 */
class ApiSecurityProcessor {
    /**
     * Per-request key source for the dynamic signing branch; createSignedParams calls it with the
     * same nonce and timestamp it writes into the headers, and always asks for 32 bytes.
     */
    interface DynamicSignKeyProvider {
        /**
         * 获取签名密钥
         */
        fun getKey(nonce: String, timestamp: String, keyLength: Int): ByteArray
    }

    companion object {
        private const val SIGN_ALGORITHM = "HmacSHA256" //签名算法
        private const val AES_CIPHER_ALGORITHM = "AES/CBC/PKCS5Padding"
    }

    private val gson: Gson = GsonBuilder().disableHtmlEscaping().create()

    private var publicKey: PublicKey? = null
    private var aesKey: SecretKey? = null

    /**
     * Base64 of the RSA-encrypted AES key, computed once in init and sent unchanged in every
     * encrypted body.
     */
    private var encryptedAesKey: String? = null

    private var signKey: SecretKey? = null
    /**
     * isReady stays false until this is assigned; if it is unassigned when the dynamic branch of
     * createSignedParams reads it, the access throws and that catch only logs it.
     */
    lateinit var dynamicSignKeyProvider: DynamicSignKeyProvider

    private var kitsId: String? = null

    /**
     * 创建加密参数
     * @param headers 接口请求头，会添加nonce、timestamp、sign
     * @param data 需要加密的数据
     * @param useStaticSignKey 是否使用静态签名密钥
     */
    @Throws(Exception::class)
    fun createEncryptParams(
        headers: MutableMap<String, String>,
        data: Any?,
        useStaticSignKey: Boolean = true
    ): Map<String, Any> {
        if (!isReady()) {
            throw Exception("接口加密处理器未初始化")
        }

        // Initialising without an IV spec lets the provider pick a random IV on each call; it is
        // read back from cipher.iv and sent as "iv" so the receiver can decrypt.
        val cipher = Cipher.getInstance(AES_CIPHER_ALGORITHM)
        cipher.init(Cipher.ENCRYPT_MODE, aesKey)
        val iv = Base64.encodeToString(cipher.iv, Base64.NO_WRAP)

        val newReqBody = HashMap<String, Any>()
        // The isReady check above means this is non-null here.
        newReqBody["encryptedKey"] = encryptedAesKey!!
        // With null data no "encryptedData" entry is added, so the body carries only the wrapped
        // key, iv and kitsId.
        data?.let {
            val dataJson = gson.toJson(it)
            val encryptedData = cipher.doFinal(dataJson.toByteArray())
            newReqBody["encryptedData"] = Base64.encodeToString(encryptedData, Base64.NO_WRAP)
        }
        newReqBody["iv"] = iv
        // Signing runs after the body is complete, so encryptedKey, encryptedData and iv are
        // covered by the signature; this call also adds kitsId to newReqBody.
        createSignedParams(headers, newReqBody, useStaticSignKey)

        return newReqBody
    }

    /**
     * 创建签名参数
     * @param headers 接口请求头，会添加nonce、timestamp、sign
     * @param params 请求参数
     * @param useStaticSignKey 是否使用静态签名密钥
     */
    fun createSignedParams(
        headers: MutableMap<String, String>,
        params: MutableMap<String, Any>,
        useStaticSignKey: Boolean = true
    ): Map<String, Any> {
        val nonce = CryptoUtil.randomNonce()
        // Whole seconds since the epoch, e.g. 1700000000123 ms becomes "1700000000".
        val timestamp = ((System.currentTimeMillis() / 1000).toString())
        // kitsId is added, and so signed, only when ready; otherwise the signature covers just the
        // caller's params.
        if (isReady()) {
            params["kitsId"] = kitsId!!
        }

        //根据参数名字典序排序参数键
        val sortedParamKeys = params.keys.sorted()

        //生成参数签名源字符串
        val signSrcBuilder = StringBuilder()
        sortedParamKeys.forEach {
            // Values go through toString, so nested maps or lists are signed in their Kotlin
            // string form, not as JSON. Example: keys b=2 and a=1 give
            // "a=1&b=2&nonce=...&timestamp=...".
            signSrcBuilder.append(it).append("=").append(params[it].toString()).append("&")
        }
        // nonce and timestamp always go last, after the sorted params, rather than being sorted
        // among them.
        signSrcBuilder.append("nonce=").append(nonce).append("&timestamp=").append(timestamp)
        headers["X-Snail-Nonce"] = nonce
        headers["X-Snail-Timestamp"] = timestamp
        try {
            val sha256Hmac = Mac.getInstance(SIGN_ALGORITHM)
            if (useStaticSignKey) {
                sha256Hmac.init(signKey)
            } else {
                sha256Hmac.init(SecretKeySpec(dynamicSignKeyProvider.getKey(nonce, timestamp, 32), SIGN_ALGORITHM))
            }
            // Hex of the 32-byte MAC, lowercased below, so the header is 64 lowercase hex
            // characters.
            val sign = CryptoUtil.toHex(sha256Hmac.doFinal(signSrcBuilder.toString().toByteArray()), "")
            headers["X-Snail-Sign"] = sign.lowercase()
        } catch (e: Exception) {
            // A signing failure is only logged: the request keeps its nonce and timestamp headers
            // but gets no X-Snail-Sign, and params is still returned.
            Logger.error("NET-API ApiSecurityProcessor", "参数签名异常", e)
        }
        // Returns the same map that was passed in, now also holding kitsId when ready.
        return params
    }

    /**
     * 解密数据
     * @param encryptedData 经过AES加密的字符串
     * @param iv AES加密向量
     * @param compressed 是否压缩过
     */
    @Throws(Exception::class)
    fun decryptData(encryptedData: String, iv: String, compressed: Boolean): String {
        // When not ready this returns an empty string instead of throwing; decryption errors while
        // ready do propagate.
        if (isReady()) {
            val cipher = Cipher.getInstance(AES_CIPHER_ALGORITHM)
            // iv and encryptedData must be NO_WRAP Base64, the same encoding createEncryptParams
            // produces.
            cipher.init(Cipher.DECRYPT_MODE, aesKey, IvParameterSpec(Base64.decode(iv, Base64.NO_WRAP)))
            val compressedData = cipher.doFinal(Base64.decode(encryptedData, Base64.NO_WRAP))
            // When compressed, the decrypted bytes are gzip data and are inflated before decoding;
            // Kotlin's String(ByteArray) decodes as UTF-8.
            return if (compressed) {
                val srcData = CompressUtil.decompressByGZIP(compressedData)
                String(srcData)
            } else {
                String(compressedData)
            }
        } else {
            Logger.warn("NET-API ApiSecurityProcessor", "接口加密处理器未初始化")
        }
        return ""
    }

    /**
     * 初始化安全处理器
     */
    internal fun init(kitsId: String, publicKeyBytes: ByteArray, signKeyBytes: ByteArray): Boolean {
        // Set before the try, so kitsId is kept even if key setup below fails.
        this.kitsId = kitsId
        try {
            // publicKeyBytes must be an X.509 SubjectPublicKeyInfo encoding, or this throws and
            // init returns false.
            this.publicKey = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(publicKeyBytes))
            val keyGenerator = KeyGenerator.getInstance("AES")
            keyGenerator.init(256)
            aesKey = keyGenerator.generateKey()
            // RSA with PKCS#1 v1.5 padding wraps the 32 raw AES key bytes, then the result is
            // Base64-encoded without line breaks.
            encryptedAesKey = Base64.encodeToString(
                Cipher.getInstance("RSA/ECB/PKCS1Padding").apply {
                    init(Cipher.ENCRYPT_MODE, this@ApiSecurityProcessor.publicKey)
                }.doFinal(aesKey?.encoded), Base64.NO_WRAP
            )
            // The raw bytes become the static HMAC key used when useStaticSignKey is true.
            this.signKey = SecretKeySpec(signKeyBytes, SIGN_ALGORITHM)
            Logger.debug("NET-API ApiSecurityProcessor", "接口加密处理器初始化成功")
            return true
        } catch (e: Exception) {
            Logger.error("NET-API ApiSecurityProcessor", "接口加密处理器初始化失败", e)
        }
        return false
    }

    /**
     * 是否已准备就绪
     */
    fun isReady(): Boolean =
        publicKey != null && aesKey != null && encryptedAesKey != null && signKey != null && this::dynamicSignKeyProvider.isInitialized
}
