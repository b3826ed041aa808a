// Plain stand-in for the QQ sign-in SDK (not available here): there is never a signed-in QQ
// user, so the query fails at once through the listener.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UnionInfo {
    public UnionInfo(Context context, QQToken token) {
    }

    public void getUnionId(IUiListener listener) {
        listener.onError(new UiError(-1, "QQ登录不可用", "未登录QQ"));
    }
}
