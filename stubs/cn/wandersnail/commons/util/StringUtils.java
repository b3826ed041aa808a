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
     * Hex text to bytes. With a separator each piece between separators is read on its own, so
     * "A BC" gives {0x0A, 0xBC}; without one the whole text is read in pairs. A piece of odd length
     * gets a leading 0. A character that is not a hex digit throws NumberFormatException.
     */
    public static byte[] toByteArray(String hex, String separator) {
        String[] pieces = separator == null || separator.isEmpty()
                ? new String[]{hex} : hex.split(java.util.regex.Pattern.quote(separator));
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (String piece : pieces) {
            String p = piece.replaceAll("\\s", "");
            if (p.length() % 2 != 0) p = "0" + p;
            for (int i = 0; i < p.length(); i += 2) {
                out.write(Integer.parseInt(p.substring(i, i + 2), 16));
            }
        }
        return out.toByteArray();
    }

    /** "12.50" gives "12.5", "12.00" gives "12". */
    public static String subZeroAndDot(String s) {
        if (s != null && s.indexOf('.') > 0) {
            s = s.replaceAll("0+$", "").replaceAll("\\.$", "");
        }
        return s;
    }
}
