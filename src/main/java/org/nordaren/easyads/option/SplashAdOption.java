/*
 * Adds the requested splash height and the finish callback. onFinish starts as a no-op so
 * providers invoke it without a null check, and GMSplashAd passes height on as the accepted image
 * height.
 */
package org.nordaren.easyads.option;

import org.nordaren.easyads.AdListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 开屏广告选项：广告高度（px）和结束回调，结束时回调是否展示成功
 */
public class SplashAdOption extends AdOption<AdListener> {
    private int height;
    private Function1<Boolean, Unit> onFinish = success -> Unit.INSTANCE;

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public Function1<Boolean, Unit> getOnFinish() {
        return onFinish;
    }

    public void setOnFinish(Function1<Boolean, Unit> onFinish) {
        this.onFinish = onFinish;
    }
}
