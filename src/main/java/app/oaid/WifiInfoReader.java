/*
 * A Hook handler that answers with a number read from the current WifiInfo through a reflectively
 * accessed declared method, returned as a trimmed decimal string. The handle arguments are not
 * used; the Context comes from ContextProvider.
 */
package app.oaid;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.lang.reflect.Method;

final class WifiInfoReader extends Hook.Handler {
    WifiInfoReader() {
    }

    @Override
    protected Object handle(int i, long j, String str, Object obj) throws Throwable {
        Context context = ContextProvider.getInstance().getContext();
        String str3 = null;
        try {
            // The system service name comes from Bridge.call, and the result is cast to
            // WifiManager before getConnectionInfo is called.
            WifiInfo connectionInfo = ((WifiManager) context.getApplicationContext().getSystemService((String) Bridge.call(16777217, 0, 0L, "", new byte[0]))).getConnectionInfo();
            // The method name is produced by Codec.decode from a Bridge.call string; setAccessible
            // lets the method be invoked even if it is not public.
            Method declaredMethod = connectionInfo.getClass().getDeclaredMethod(new String(Codec.decode((String) Bridge.call(16777217, 0, 0L, "", new byte[0]))));
            declaredMethod.setAccessible(true);
            // The invoked method must return an Integer; for example, 5 becomes "5".
            str3 = Integer.toString(((Integer) declaredMethod.invoke(connectionInfo)).intValue());
        } catch (Throwable th) {
        }
        // Any failure above leaves str3 null, so a fallback string from Bridge.call is returned
        // instead.
        if (TextUtils.isEmpty(str3)) {
            return (String) Bridge.call(16777217, 0, 0L, "", new byte[0]);
        }
        return str3.trim();
    }
}
