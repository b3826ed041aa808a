/*
 * Stand-in for the IP geolocation web sources, which can't be reached from here: every request
 * reports at once that it has no result.
 */
package com.talberix.ipgeo;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class IPGeo {
    public interface GeoCallback {
        void onResult(String source, GeoInfo ipgeo);
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public void load(Context context) {
    }

    public void getClientIp(Function1<? super String, Unit> callback) {
        callback.invoke(null);
    }

    public void getGeoIpCn(String ip, GeoCallback callback) {
        callback.onResult("ipcn", null);
    }

    public void getGeoQjApi(String ip, GeoCallback callback) {
        callback.onResult("qjapi", null);
    }

    public void getGeoBaidu(String ip, GeoCallback callback) {
        callback.onResult("baidu", null);
    }

    public void getGeoPconline(String ip, GeoCallback callback) {
        callback.onResult("pconline", null);
    }

    public void getGeo52vmy(String ip, GeoCallback callback) {
        callback.onResult("52vmy", null);
    }

    public void getGeoIpShuDi(String ip, GeoCallback callback) {
        callback.onResult("ipshudi", null);
    }

    public void getGeoPearktrue(String ip, GeoCallback callback) {
        callback.onResult("pearktrue", null);
    }

    public void getGeoFindMyIp(String ip, GeoCallback callback) {
        callback.onResult("findmyip", null);
    }

    public void getGeoCsdn(String ip, GeoCallback callback) {
        callback.onResult("csdn", null);
    }

    public void getGeoVore(String ip, GeoCallback callback) {
        callback.onResult("vore", null);
    }

    public void getGeoCip(GeoCallback callback) {
        callback.onResult("cip", null);
    }

    public void getGeoIpip(GeoCallback callback) {
        callback.onResult("ipip", null);
    }

    public void getGeoChaipip(GeoCallback callback) {
        callback.onResult("chaipip", null);
    }

    public void getGeoUseragentInfo(GeoCallback callback) {
        callback.onResult("useragentinfo", null);
    }

    public void getGeoMApi(GeoCallback callback) {
        callback.onResult("mapi", null);
    }
}
