/*
 * Holds ad display rules: minimum show intervals and daily show caps, each kept per ad type or per
 * platform and type, plus a dispatch mode and platform ratios. Interval getters read the per-type
 * map when platform is null and the per-platform map otherwise, falling back to
 * DefaultShowInterval or fixed numbers. getDailyMaxTimes returns -1 when no cap is set, and
 * getPlatRatio parses platRatio into an integer weight.
 */
package cn.wandersnail.ad.core

/**
 * 广告配置
 *
 */
class AdConfig : IShowInterval {
    /**
     * 各广告类型最小展示间隔时间
     */
    var interval: Map<String, Int>? = null

    /**
     * 各平台，各广告类型，最小展示间隔时间
     */
    var platformInterval: Map<String, Map<String, Int>>? = null

    /**
     * 各类型最大展示次数
     */
    var dailyMax: Map<String, Int>? = null

    /**
     * 各平台，同一类型最大展示次数
     */
    var platformDailyMax: Map<String, Map<String, Int>>? = null

    /**
     * 广告调度模式
     */
    var dispatchMode: String? = "random"

    /**
     * 平台展示比例
     * 格式：platform:ratio,platform:ratio
     * platform（平台标识），ratio（比例）
     */
    var platRatio: String? = null

    /**
     * With a null platform the per-type interval wins; with a platform only
     * platformInterval[platform][type] is read, never the per-type map, and a missing entry at any
     * level falls back to DefaultShowInterval.
     */
    override fun getInterval(platform: String?, type: String): Int {
        return if (platform == null) {
            interval?.let {
                it[type]
            } ?: run {
                DefaultShowInterval().getInterval(platform, type)
            }
        } else {
            platformInterval?.let {
                it[platform]?.let {
                    it[type]?.let { return@getInterval it }
                }
            }
            DefaultShowInterval().getInterval(platform, type)
        }
    }

    /**
     * 获取各类型最大展示次数
     *
     * @param platform 平台
     * @param type 广告类型
     * @return 最大次数
     */
    fun getDailyMaxTimes(platform: String?, type: String): Int {
        // -1 marks no cap, both when the map is null and when the type is absent; a platform is
        // looked up only in platformDailyMax.
        return if (platform == null) {
            dailyMax?.let {
                it[type]
            } ?: -1
        } else {
            platformDailyMax?.let {
                it[platform]?.let { map ->
                    map[type]?.let { times ->
                        return@getDailyMaxTimes times
                    }
                }
            }
            -1
        }
    }

    /**
     * The banner, native_, instl, splash and rewardVideo getters repeat getInterval's lookup for a
     * fixed key (banner, feed, instl, splash, reward_video); with a platform and no entry they
     * return a literal, 60000 for banner and feed and 120000 for the others, not a
     * DefaultShowInterval constant.
     */
    override fun banner(platform: String?): Int {
        return if (platform == null) {
            interval?.let {
                it["banner"]
            } ?: DefaultShowInterval.BANNER
        } else {
            platformInterval?.let {
                it[platform]?.let { map ->
                    map["banner"]?.let { return@banner it }
                }
            }
            60000
        }
    }

    override fun native_(platform: String?): Int {
        return if (platform == null) {
            interval?.let {
                it["feed"]
            } ?: DefaultShowInterval.NATIVE
        } else {
            platformInterval?.let {
                it[platform]?.let { map ->
                    map["feed"]?.let { return@native_ it }
                }
            }
            60000
        }
    }

    override fun instl(platform: String?): Int {
        return if (platform == null) {
            interval?.let {
                it["instl"]
            } ?: DefaultShowInterval.INSTL
        } else {
            platformInterval?.let {
                it[platform]?.let { map ->
                    map["instl"]?.let { return@instl it }
                }
            }
            120000
        }
    }

    override fun splash(platform: String?): Int {
        return if (platform == null) {
            interval?.let {
                it["splash"]
            } ?: DefaultShowInterval.SPLASH
        } else {
            platformInterval?.let {
                it[platform]?.let { map ->
                    map["splash"]?.let { return@splash it }
                }
            }
            120000
        }
    }

    override fun rewardVideo(platform: String?): Int {
        return if (platform == null) {
            interval?.let {
                it["reward_video"]
            } ?: DefaultShowInterval.REWARD_VIDEO
        } else {
            platformInterval?.let {
                it[platform]?.let { map ->
                    map["reward_video"]?.let { return@rewardVideo it }
                }
            }
            120000
        }

    }

    companion object {
        /**
         * Parses platRatio such as "tencent:3,baidu:1": for plat "tencent" the first matching pair
         * gives 3. A missing config, missing string or unmatched platform gives 1, and a
         * non-numeric ratio throws NumberFormatException, which the catch turns into 1.
         */
        fun getPlatRatio(plat: String, config: AdConfig?): Int {
            try {
                return config?.platRatio?.let {
                    val platRatioArr = it.split(",")
                    for (s in platRatioArr) {
                        val split = s.split(":")
                        if (split.size > 1 && split[0] == plat) return@getPlatRatio split[1].toInt()
                    }
                    1
                } ?: 1
            } catch (e: Exception) {
            }
            return 1
        }
    }
}
