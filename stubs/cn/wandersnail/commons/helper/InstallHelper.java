/*
 * Stand-in for the maker's InstallHelper: opens the system installer on a downloaded APK, shared
 * through the app's FileProvider (authority <package>.MyFileProvider).
 */
package cn.wandersnail.commons.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class InstallHelper {
    private final Activity activity;
    private final File apkFile;

    public InstallHelper(Activity activity, File apkFile) {
        this.activity = activity;
        this.apkFile = apkFile;
    }

    public void install() {
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".MyFileProvider", apkFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
