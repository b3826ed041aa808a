package codec;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class Base64Appender {

    /**
     * The flags go straight to android.util.Base64, so line wrapping and padding follow them.
     */
    public static void encodeBase64(String data, int flags, StringBuilder builder, StringBuffer result) {
        // Appends the Base64 form of data to builder, then the whole builder content to result.
        result.append(builder.append(Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), flags)).toString());
    }
}
