/*
 * Shared constants for payment: Chinese channel names, payment channel codes, order status strings
 * and numeric result codes. Interface fields are implicitly public static final, so callers read
 * them by name through the interface.
 */
package cn.wandersnail.internal.api;

public interface PayConstants {

    String CHANNEL_WECHAT = "微信";
    String CHANNEL_WEIBO = "微博";
    String CHANNEL_EMAIL = "邮箱";
    String CHANNEL_DOUYIN = "抖音";
    String CHANNEL_BAIDU = "百度";

    /***************** 支付渠道 **********************/
    String CHANNEL_QQ = "QQ";
    /**
     * These codes are plain uppercase strings; the hyphenated codes below add a prefix to WXPAY or
     * ALIPAY, the same values as these two constants.
     */
    String CHANNEL_WXPAY = "WXPAY";
    String CHANNEL_ALIPAY = "ALIPAY";
    String CHANNEL_CDKEYPAY = "CDKEYPAY";
    String CHANNEL_YUNGOUOS_WXPAY = "YunGouOS-WXPAY";
    String CHANNEL_YUNGOUOS_ALIPAY = "YunGouOS-ALIPAY";
    String CHANNEL_XUNHUPAY_ALIPAY = "XunhuPay-ALIPAY";

    /*************** 支付状态 **********************/
    String STATUS_UNPAID = "UNPAID";        // 未支付
    String STATUS_CLOSED = "CLOSED";        // 订单已关闭
    String STATUS_REFUNDED = "REFUNDED"; // 订单已退款
    String STATUS_SUCCESS = "SUCCESS"; // 支付成功
    String STATUS_UNKNOWN = "UNKNOWN"; // 未知状态
    String STATUS_NOT_EXIST = "NOT_EXIST"; // 订单不存在
    /**************** 返回码 ****************/
    int RESULT_CODE_0 = 0;

    int RESULT_CODE_1 = 1;

    int RESULT_CODE_2 = 2;

    int RESULT_CODE_3 = 3;

    int RESULT_CODE_4 = 4;

}
