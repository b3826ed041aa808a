/*
 * New in the stand-in (the code's own alias has no readable name): shares a file through the
 * system chooser, exposing it with the app's FileProvider (authority <package>.MyFileProvider).
 */
package cn.wandersnail.commons.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public final class ShareUtils {
    private ShareUtils() {
    }

    public static void shareFile(Context context, String title, File file) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".MyFileProvider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, title);
        if (!(context instanceof android.app.Activity)) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
