/*
 * Queries a content provider at a Bridge.call URI on the calling thread, reads a string column
 * from the first row and hands it to the callback. queryOaid owns the cursor and closes it on both
 * the normal and the failure path; readIdFromCursor only reads from it.
 */
package app.oaid;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.oaid.OaidFetcher.OaidCallback;

public class ProviderCursorReader {
    private final Context context;

    public ProviderCursorReader(Context context2) {
        this.context = context2;
    }

    /**
     * Returns null for a null or closed cursor.
     */
    private String readIdFromCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        if (cursor.isClosed()) {
            return null;
        }
        // The result of moveToFirst is not checked; on an empty cursor the getString below throws,
        // and queryOaid catches that.
        cursor.moveToFirst();
        String str = null;
        int columnIndex = cursor.getColumnIndex((String) Bridge.call(16777217, 0, 0L, "", new byte[0]));
        // getColumnIndex returns -1 for a missing column; the test is > 0, so both -1 and index 0
        // leave the result null.
        if (columnIndex > 0) {
            str = cursor.getString(columnIndex);
        }
        int columnIndex2 = cursor.getColumnIndex((String) Bridge.call(16777217, 0, 0L, "", new byte[0]));
        if (columnIndex2 > 0) {
            cursor.getInt(columnIndex2);
        }
        int columnIndex3 = cursor.getColumnIndex((String) Bridge.call(16777217, 0, 0L, "", new byte[0]));
        if (columnIndex3 > 0) {
            cursor.getLong(columnIndex3);
        }
        return str;
    }

    public void queryOaid(OaidCallback oaidCallback) {
        try {
            // A lookup failure, such as the package not being installed, is ignored, and the query
            // still runs.
            this.context.getPackageManager().getPackageInfo((String) Bridge.call(16777217, 0, 0L, "", new byte[0]), 0);
        } catch (Exception e) {
        }
        Uri parse = Uri.parse((String) Bridge.call(16777217, 0, 0L, "", new byte[0]));
        Cursor cursor = null;
        try {
            // The Bridge.call string is passed as the single selection argument, alongside a null
            // selection.
            cursor = this.context.getContentResolver().query(parse, null, null, new String[]{(String) Bridge.call(16777217, 0, 0L, "", new byte[0])}, null);
            String readIdFromCursor = readIdFromCursor(cursor);
            if (oaidCallback != null) {
                oaidCallback.onResult(readIdFromCursor);
            }
        } catch (Throwable th) {
            // If the query, the read or the callback throws, the cursor is closed and no result is
            // reported.
            if (cursor != null) {
                cursor.close();
            }
            return;
        }
        if (cursor != null) {
            cursor.close();
        }
    }
}
