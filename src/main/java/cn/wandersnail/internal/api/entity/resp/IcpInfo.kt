/*
 * ICP filing record kept as nullable strings, so updateRecordTime is also a string rather than a
 * parsed date.
 */
package cn.wandersnail.internal.api.entity.resp

/**
 * ICP备案信息
 */
class IcpInfo {
    var domain: String? = null
    /** 网站备案/许可证号 */
    var mainLicence: String? = null
    var serviceLicence: String? = null
    // 限制访问
    var limitAccess: String? = null
    // 性质
    var natureName: String? = null
    // 备案公司名
    var unitName: String? = null
    var updateRecordTime: String? = null
}
