/*
 * Inflates a whole GZIP byte array in memory; use closes the stream, and input not in GZIP format
 * throws an IOException.
 */
package cn.wandersnail.internal.utils

import java.util.zip.GZIPInputStream

/**
 * Unpacks GZIP-compressed response data.
 */
object CompressUtil {
    fun decompressByGZIP(data: ByteArray): ByteArray = GZIPInputStream(data.inputStream()).use { it.readBytes() }
}
