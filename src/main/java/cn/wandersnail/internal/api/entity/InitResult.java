/*
 * Enumerates the possible initialization outcomes: SUCCESS or one of two distinct failure causes.
 */
package cn.wandersnail.internal.api.entity;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * 初始化结果
 */
public enum InitResult {
    /**
     * 初始化成功
     */
    SUCCESS,
    /**
     * native库初始化失败
     */
    NATIVE_LIB_INIT_FAIL,
    /**
     * SecurityKits初始化失败
     */
    SECURITY_KITS_INIT_FAIL;

    /**
     * Built once from values() when the class loads, so getEntries hands back this same list on
     * every call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<InitResult> getEntries() {
        return $ENTRIES;
    }
}
