/*
 * Gives every view model a context and lifecycle callbacks. The context field starts from
 * AppHolder's context, and setContext replaces it. bindLifecycle registers the instance as an
 * observer of the given lifecycle.
 */
package cn.wandersnail.internal.uicommon;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModel;

import cn.wandersnail.commons.base.AppHolder;

/**
 * Base of the MVVM ViewModels: follows the page's lifecycle once bound, so subclasses override the
 * DefaultLifecycleObserver callbacks. The context is usable from construction on.
 */
public class BaseViewModel extends ViewModel implements DefaultLifecycleObserver {
    /**
     * Always an application context, so the ViewModel outliving its page holds no Activity.
     */
    @SuppressLint("StaticFieldLeak")
    private Context context = AppHolder.getInstance().getContext();

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        // Passing an Activity still stores its application context; a null argument throws.
        this.context = context.getApplicationContext();
    }

    public void bindLifecycle(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
    }
}
