// Plain stand-in for the Baidu OAuth SDK (not available here): the called members only.
package com.baidu.api;

public class BaiduException extends Exception {
    public BaiduException(String errorDesp) {
        super(errorDesp);
    }

    public String getErrorDesp() {
        return getMessage();
    }
}
