/*
 * Stand-in for the maker's FileUtils: file name parts, the file path behind a Uri, and whether a
 * path exists.
 */
package cn.wandersnail.commons.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;

public final class FileUtils {
    private FileUtils() {
    }

    /** The suffix with its dot, ".txt" for "a/b.txt", or null when the name has none. */
    public static String getSuffix(String name) {
        if (name == null) return null;
        String n = new File(name).getName();
        int i = n.lastIndexOf('.');
        return i >= 0 ? n.substring(i) : null;
    }

    /** The last path segment, without its suffix when withoutSuffix is true. */
    public static String getFileName(String path, boolean withoutSuffix) {
        if (path == null) return null;
        String n = new File(path).getName();
        if (withoutSuffix) {
            int i = n.lastIndexOf('.');
            if (i > 0) n = n.substring(0, i);
        }
        return n;
    }

    /** The file-system path behind a file:// or media content:// Uri, or null if none is known. */
    public static String getFileRealPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            try (Cursor c = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
                if (c != null && c.moveToFirst()) {
                    int i = c.getColumnIndex("_data");
                    if (i >= 0) return c.getString(i);
                }
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }
}
