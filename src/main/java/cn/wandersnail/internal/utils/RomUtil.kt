/*
 * Answers device checks from two sources. maker compares Build.MANUFACTURER and Build.BRAND
 * case-insensitively against the given names, and prop reads a system property by reflection.
 */
package cn.wandersnail.internal.utils

import android.os.Build

/**
 * Phone maker and ROM checks, from Build.MANUFACTURER/BRAND and the ROM version properties.
 */
object RomUtil {
    private fun maker(vararg names: String): Boolean {
        // A device matches if either field equals any name, so a check given two names also covers
        // a brand that differs from its maker.
        return names.any { Build.MANUFACTURER.equals(it, true) || Build.BRAND.equals(it, true) }
    }

    private fun prop(name: String): String {
        return try {
            // Any failure, such as the hidden class being unreachable, or a null answer gives "",
            // and the ROM checks then answer false.
            Class.forName("android.os.SystemProperties").getMethod("get", String::class.java)
                .invoke(null, name) as String? ?: ""
        } catch (e: Throwable) {
            ""
        }
    }

    fun isLenovo() = maker("lenovo")

    fun isMotorola() = maker("motorola")

    fun isHonor() = maker("honor")

    fun isMiui() = prop("ro.miui.ui.version.name").isNotEmpty()

    fun isXiaomi() = maker("xiaomi", "redmi")

    fun isBlackShark() = maker("blackshark")

    fun isVivo() = maker("vivo")

    fun isOnePlus() = maker("oneplus")

    fun isOppo() = maker("oppo")

    fun isEmui() = prop("ro.build.version.emui").isNotEmpty()

    fun isHuawei() = maker("huawei")

    fun isSamsung() = maker("samsung")
}
