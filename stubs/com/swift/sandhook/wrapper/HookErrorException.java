/*
 * Stand-in for SandHook's failure to install a hook.
 */
package com.swift.sandhook.wrapper;

public class HookErrorException extends Exception {
    public HookErrorException(String message) {
        super(message);
    }
}
