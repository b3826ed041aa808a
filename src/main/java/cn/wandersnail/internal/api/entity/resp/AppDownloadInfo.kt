/*
 * Download URL paired with an md5 string, both nullable.
 */
package cn.wandersnail.internal.api.entity.resp

class AppDownloadInfo {
    var downloadUrl: String? = null
    var md5: String? = null
}
