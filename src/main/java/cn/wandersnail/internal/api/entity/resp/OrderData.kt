/*
 * Carries the payment details returned when an order is placed and makes them Parcelable.
 * writeToParcel writes six strings and then one boxed Boolean in a fixed order. The Parcel
 * constructor reads them back in that same order, and CREATOR rebuilds instances through that
 * constructor.
 */
package cn.wandersnail.internal.api.entity.resp

import android.os.Parcel
import android.os.Parcelable

class OrderData() : Parcelable {
    var orderId: String? = null  //三方平台的唯一订单号
    var payMethod: String? = null //支付方式
    var paymentData: String? = null //微信等预下单支付
    var payId: String? = null //订单号
    var returnUrl: String? = null //支付宝等跳转网页支付链接
    var qrCodeUrl: String? = null
    var isH5: Boolean? = null

    /**
     * Reads the fields in exactly writeToParcel's order; reordering either side shifts values into
     * the wrong fields.
     */
    constructor(parcel: Parcel) : this() {
        orderId = parcel.readString()
        payMethod = parcel.readString()
        paymentData = parcel.readString()
        payId = parcel.readString()
        returnUrl = parcel.readString()
        qrCodeUrl = parcel.readString()
        isH5 = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderId)
        parcel.writeString(payMethod)
        parcel.writeString(paymentData)
        parcel.writeString(payId)
        parcel.writeString(returnUrl)
        parcel.writeString(qrCodeUrl)
        // writeValue keeps null distinct from false, so isH5 round-trips as null, true or false.
        parcel.writeValue(isH5)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderData> {
        override fun createFromParcel(parcel: Parcel): OrderData {
            return OrderData(parcel)
        }

        override fun newArray(size: Int): Array<OrderData?> {
            return arrayOfNulls(size)
        }
    }

}
