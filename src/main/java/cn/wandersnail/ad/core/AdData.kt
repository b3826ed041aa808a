/*
 * Top-level ad data: the accounts to pick from plus their shared AdConfig.
 */
package cn.wandersnail.ad.core

/**
 * 广告配置
 *
 */
class AdData {
    var accounts: List<AdAccount>? = null
    var config: AdConfig? = null
}
