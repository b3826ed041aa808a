/*
 * Supplies the minimum time in milliseconds between shows of each ad type. A null platform selects
 * the default set of values. Any non-null platform name selects the longer platform set, and the
 * name itself is not otherwise inspected.
 */
package cn.wandersnail.ad.core

class DefaultShowInterval : IShowInterval {
    override fun getInterval(platform: String?, type: String): Int {
        // Type keys dispatch to the per-type methods. An unknown key falls back to PLATFORM_SPLASH
        // whatever the platform, so getInterval(null, "video") returns 180000.
        return when (type) {
            "banner" -> banner(platform)
            "splash" -> splash(platform)
            "feed" -> native_(platform)
            "instl" -> instl(platform)
            "reward_video" -> rewardVideo(platform)
            else -> PLATFORM_SPLASH
        }
    }

    override fun banner(platform: String?): Int {
        return if (platform == null) BANNER else PLATFORM_BANNER
    }

    override fun instl(platform: String?): Int {
        return if (platform == null) INSTL else PLATFORM_INSTL
    }

    override fun native_(platform: String?): Int {
        return if (platform == null) NATIVE else PLATFORM_NATIVE
    }

    override fun rewardVideo(platform: String?): Int {
        return if (platform == null) REWARD_VIDEO else PLATFORM_REWARD_VIDEO
    }

    override fun splash(platform: String?): Int {
        return if (platform == null) SPLASH else PLATFORM_SPLASH
    }

    /**
     * All values are milliseconds, with 60000 being one minute. For example, REWARD_VIDEO is
     * 120000 while PLATFORM_REWARD_VIDEO is 300000.
     */
    companion object {
        //默认的时间间隔
        const val BANNER = 60000
        const val INSTL = 2 * 60000
        const val NATIVE = 60000
        const val REWARD_VIDEO = 2 * 60000
        const val SPLASH = 2 * 60000

        //平台广告时间间隔
        const val PLATFORM_BANNER = 3 * 60000
        const val PLATFORM_INSTL = 3 * 60000
        const val PLATFORM_NATIVE = 2 * 60000
        const val PLATFORM_REWARD_VIDEO = 5 * 60000
        const val PLATFORM_SPLASH = 3 * 60000
    }
}
