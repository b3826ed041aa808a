package cn.wandersnail.ad.core

/**
 * 广告平台定义
 *
 */
enum class AdPlatform(val pName: String, val value: String, val routePath: String) {
    /**
     * 穿山甲
     */
    BYTE_DANCE("穿山甲", "bytedance", "/ad_csj/provider"),
    /**
     * 优量汇
     */
    TENCENT("优量汇", "tencent", "/ad_tencent/provider"),
    /**
     * 快手
     */
    KUAI_SHOU("快手", "kuaishou", "/ad_kuaishou/provider"),
    /**
     * 快友
     */
    AD_VIEW("快友AdView", "adview", "/ad_adview/provider"),
    /**
     * 百度
     */
    BAIDU("百度百青藤", "baidu", "/ad_baidu/provider"),
    /**
     * 华为
     */
    HUAWEI("华为广告", "huawei", "/ad_huawei/provider")
}
