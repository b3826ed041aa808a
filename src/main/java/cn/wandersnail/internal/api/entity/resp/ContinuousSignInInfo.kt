/*
 * Pairs a ContinuousSignInConfig with a ContinuousSignInRecord; either may be null.
 */
package cn.wandersnail.internal.api.entity.resp

class ContinuousSignInInfo {
    var config: ContinuousSignInConfig? = null

    var record: ContinuousSignInRecord? = null
}
