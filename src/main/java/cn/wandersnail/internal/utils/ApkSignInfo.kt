/*
 * Holds an app signature's md5, hash code and colon-separated sha1, all printed together by
 * toString.
 */
package cn.wandersnail.internal.utils

class ApkSignInfo {
    var md5 = ""
    var hashCode = 0 //签名文件hashCode
    var sha1 = ""

    override fun toString(): String {
        return "md5 = '$md5', hashCode = $hashCode, sha1 = '$sha1'"
    }
}
