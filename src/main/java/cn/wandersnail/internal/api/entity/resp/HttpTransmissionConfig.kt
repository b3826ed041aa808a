/*
 * Holds one encryption flag, which is false rather than null by default.
 */
package cn.wandersnail.internal.api.entity.resp

class HttpTransmissionConfig {
    var encrypted: Boolean? = false
}
