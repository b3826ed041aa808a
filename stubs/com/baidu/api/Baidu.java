// Plain stand-in for the Baidu OAuth SDK (not available here): authorization is refused at once
// through the caller's listener, and there is never a token to make API requests with.
package com.baidu.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Baidu {
    public Baidu(String clientId, Context context) {
    }

    public void authorize(Activity activity, boolean isForceLogin, boolean isConfirmLogin,
                          BaiduDialog.BaiduDialogListener listener) {
        listener.onBaiduException(new BaiduException("百度登录不可用"));
    }

    public String request(String url, Bundle parameters, String method) throws BaiduException {
        throw new BaiduException("百度登录不可用：未授权");
    }
}
