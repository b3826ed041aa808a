/*
 * Describes a published app version: package, channel, version code and name, release notes, file
 * size, publish time, forced-update flag, download source and the file's md5.
 */
package cn.wandersnail.internal.api.entity.resp

/**
 * versionCode, fileSize and publishTime start at 0 rather than null, so if they are never set they
 * read as zero, while the other fields stay null.
 */
class VersionInfo {
    /**
     * 包名
     */
    var pkgName: String? = null

    /**
     * 渠道id
     */
    var channel: String? = null

    /**
     * 版本号
     */
    var versionCode: Long? = 0

    /**
     * 更新名称：如“3.2.2”等
     */
    var versionName: String? = null

    /**
     * 更新日志
     */
    var newFeature: String? = null

    /**
     * 新版本文件大小
     */
    var fileSize: Long? = 0

    /**
     * 发布时间
     */
    var publishTime: Long? = 0

    /**
     * 是否强制更新
     */
    var force: Boolean? = null

    /**
     * 下载地址
     */
    var source: String? = null

    /**
     * 文件md5
     */
    var md5: String? = null
}
