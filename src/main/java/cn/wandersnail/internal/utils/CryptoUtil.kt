/*
 * Produces per-request random nonces from one shared SecureRandom and turns bytes into hex through
 * StringUtils.toHex.
 */
package cn.wandersnail.internal.utils

import cn.wandersnail.commons.util.StringUtils
import java.security.SecureRandom

/**
 * Nonces and hex text for signing API requests.
 */
object CryptoUtil {
    private val random = SecureRandom()

    /** 16 random bytes as 32 lower-case hex characters, new for each request. */
    fun randomNonce(): String {
        val bytes = ByteArray(16)
        random.nextBytes(bytes)
        // lowercase keeps the nonce in one letter case, whatever case StringUtils.toHex emits.
        return toHex(bytes, "").lowercase()
    }

    fun toHex(bytes: ByteArray, separator: String): String = StringUtils.toHex(bytes, separator)
}
