/*
 * Stand-in for the OAID library (not served by the registry): this host has no vendor OAID service,
 * so every request reports that at once through the error callback.
 */
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public class DeviceID {
    public static void getOAID(Context context, IGetter getter) {
        getter.onOAIDGetError(new UnsupportedOperationException("no OAID service on this device"));
    }
}
