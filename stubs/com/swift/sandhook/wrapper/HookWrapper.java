/*
 * Stand-in for SandHook's hook records: a hook's backup entry calls the original method.
 */
package com.swift.sandhook.wrapper;

import java.lang.reflect.Method;
import java.util.Arrays;

public final class HookWrapper {
    private HookWrapper() {
    }

    public static class HookEntity {
        public Method target;

        /** The original method on the receiver (the first argument; null for a static method). */
        public Object callOrigin(Object... args) throws Throwable {
            return target.invoke(args[0], Arrays.copyOfRange(args, 1, args.length));
        }
    }
}
