/*
 * Stand-in for the maker's PermissionsRequester: checks runtime permissions of an activity. The
 * Callback reports the permissions that were refused.
 */
package cn.wandersnail.commons.helper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.List;

public class PermissionsRequester {
    protected final Activity activity;

    public interface Callback {
        /** refusedPermissions is empty when everything was granted. */
        void onRequestResult(List<String> refusedPermissions);
    }

    public PermissionsRequester(Activity activity) {
        this.activity = activity;
    }

    public boolean hasPermissions(List<String> permissions) {
        return hasAll(activity, permissions);
    }

    static boolean hasAll(Context context, List<String> permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
