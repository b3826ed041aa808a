/*
 * Extension point for dislike views: createView is public and non-final, so it can be overridden,
 * and callers must handle a null View.
 */
package com.bytedance.msdk.api.ads.events.dislike;

import android.view.View;

import androidx.annotation.Nullable;

public class DislikeViewFactory {

    @Nullable
    public View createView(DislikeDialogProvider provider) {
        // 默认实现返回null
        return null;
    }
}
