/*
 * Stand-in for the maker's StringUtils: bytes to hex text and back, and trimming a number's
 * trailing zeros.
 */
package cn.wandersnail.commons.util;

public final class StringUtils {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private StringUtils() {
    }

    /** Upper-case hex, bytes separated by one space: {0x0A, 0xBC} gives "0A BC". */
    public static String toHex(byte[] bytes) {
        return toHex(bytes, " ");
    }

    /** Upper-case hex with the given separator between bytes ("" or null for none). */
    public static String toHex(byte[] bytes, String separator) {
        if (bytes == null) return "";
        StringBuilder sb = new StringBuilder(bytes.length * 3);
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0 && separator != null) sb.append(separator);
            sb.append(HEX[(bytes[i] >> 4) & 0x0F]).append(HEX[bytes[i] & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * Hex text to bytes. The separator (and white space) is dropped first; an odd digit count
     * gets a leading 0. A character that is not a hex digit throws NumberFormatException.
     */
    public static byte[] toByteArray(String hex, String separator) {
        String s = hex;
        if (separator != null && !separator.isEmpty()) s = s.replace(separator, "");
        s = s.replaceAll("\\s", "");
        if (s.length() % 2 != 0) s = "0" + s;
        byte[] out = new byte[s.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16);
        }
        return out;
    }

    /** "12.50" gives "12.5", "12.00" gives "12". */
    public static String subZeroAndDot(String s) {
        if (s != null && s.indexOf('.') > 0) {
            s = s.replaceAll("0+$", "").replaceAll("\\.$", "");
        }
        return s;
    }
}
