/*
 * Stand-in for SandHook's settings: the debug switch and the SDK level it treats the system as.
 */
package com.swift.sandhook;

import android.os.Build;

public final class SandHookConfig {
    public static volatile boolean DEBUG;
    public static volatile int SDK_INT = Build.VERSION.SDK_INT;

    private SandHookConfig() {
    }
}
