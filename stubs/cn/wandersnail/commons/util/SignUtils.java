/*
 * Stand-in for the maker's SignUtils: the app's signing certificate, as its hashCode and its MD5
 * and SHA-1 digests in lower-case hex.
 */
package cn.wandersnail.commons.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import java.security.MessageDigest;
import java.util.Locale;

public final class SignUtils {
    private SignUtils() {
    }

    public static class SignInfo {
        private int hashCode;
        private String md5 = "";
        private String sha1 = "";

        public int getHashCode() {
            return hashCode;
        }

        public String getMd5() {
            return md5;
        }

        public String getSha1() {
            return sha1;
        }
    }

    @SuppressWarnings("deprecation")
    public static SignInfo getSignInfo(Context context) {
        SignInfo info = new SignInfo();
        try {
            PackageManager pm = context.getPackageManager();
            Signature[] sigs;
            if (Build.VERSION.SDK_INT >= 28) {
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                sigs = pi.signingInfo == null ? null : pi.signingInfo.getApkContentsSigners();
            } else {
                sigs = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            }
            if (sigs != null && sigs.length > 0) {
                byte[] cert = sigs[0].toByteArray();
                info.hashCode = sigs[0].hashCode();
                info.md5 = digest("MD5", cert);
                info.sha1 = digest("SHA-1", cert);
            }
        } catch (Exception ignored) {
        }
        return info;
    }

    private static String digest(String alg, byte[] data) throws Exception {
        return StringUtils.toHex(MessageDigest.getInstance(alg).digest(data), "").toLowerCase(Locale.ENGLISH);
    }
}
