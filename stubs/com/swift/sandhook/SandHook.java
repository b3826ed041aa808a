/*
 * Stand-in for SandHook, an ART method-hooking runtime that no registry serves and that can't hook on the JVM:
 * its tuning calls do nothing, and adding hook classes reports that no hook can be installed.
 */
package com.swift.sandhook;

import com.swift.sandhook.wrapper.HookErrorException;

public final class SandHook {
    private SandHook() {
    }

    public static void disableVMInline() {
    }

    public static void tryDisableProfile(String packageName) {
    }

    public static void disableDex2oatInline(boolean disableDex2oat) {
    }

    public static void passApiCheck() {
    }

    public static void addHookClass(Class<?>... hookClasses) throws HookErrorException {
        throw new HookErrorException("method hooks need the ART runtime");
    }
}
