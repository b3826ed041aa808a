/*
 * Data object for a payment order result, filled from JSON by Gson. Every field is a string, the
 * timestamp included, so no number or date conversion happens while mapping. For example, the JSON
 * key noncestr fills nonceStr and partnerid fills partnerId.
 */
package cn.wandersnail.internal.api.entity.resp;

import com.google.gson.annotations.SerializedName;

public class WXPayOrderResult {
    @SerializedName("appid")
    private String appId;

    //订单详情扩展字符串
    private String packageValue;

    //签名
    private String sign;

    /**
     * Unlike packageValue and sign, which have no SerializedName and so are read under their own
     * field names, this field and those after it take the lowercase keys given here.
     */
    @SerializedName("noncestr")
    private String nonceStr;

    @SerializedName("partnerid")
    private String partnerId;

    @SerializedName("prepayid")
    private String prepayId;

    @SerializedName("timestamp")
    private String timeStamp;

    public String getAppId() {
        return appId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getSign() {
        return sign;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    /**
     * Each setter returns this same object, so calls can be chained, as in new
     * WXPayOrderResult().setAppId(a).setSign(s).
     */
    public WXPayOrderResult setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public WXPayOrderResult setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
        return this;
    }

    public WXPayOrderResult setPackageValue(String packageValue) {
        this.packageValue = packageValue;
        return this;
    }

    public WXPayOrderResult setPartnerId(String partnerId) {
        this.partnerId = partnerId;
        return this;
    }

    public WXPayOrderResult setPrepayId(String prepayId) {
        this.prepayId = prepayId;
        return this;
    }

    public WXPayOrderResult setSign(String sign) {
        this.sign = sign;
        return this;
    }

    public WXPayOrderResult setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
        return this;
    }
}
