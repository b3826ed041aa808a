/*
 * Declares the typed views of the QR scanning screen on top of the data binding base class: back
 * and flashlight buttons, the camera PreviewView and the ViewfinderView overlay. It also gives the
 * static entry points that create an instance. The inflate and bind overloads without a component
 * pass DataBindingUtil's default component to the ones that take one. Those hand the
 * scan_qr_code_activity layout ID to ViewDataBinding.inflateInternal or ViewDataBinding.bind and
 * cast the result to this type.
 */
package cn.galrarex.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.view.PreviewView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.galrarex.netdebugger.R;

import com.king.view.viewfinderview.ViewfinderView;

public abstract class ScanQrCodeActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final AppCompatImageView flashlightButton;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final ViewfinderView viewfinderView;

  /**
   * _localFieldCount goes to the base class as the number of observable slots the subclass may
   * register. The four views arrive already found and are kept in final fields.
   */
  public ScanQrCodeActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView backButton, AppCompatImageView flashlightButton, PreviewView previewView,
      ViewfinderView viewfinderView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.flashlightButton = flashlightButton;
    this.previewView = previewView;
    this.viewfinderView = viewfinderView;
  }

  @NonNull
  public static ScanQrCodeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ScanQrCodeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScanQrCodeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ScanQrCodeActivityBinding>inflateInternal(inflater, R.layout.scan_qr_code_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ScanQrCodeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ScanQrCodeActivityBinding>inflateInternal(inflater, R.layout.scan_qr_code_activity, null, false, component);
  }

  public static ScanQrCodeActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScanQrCodeActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (ScanQrCodeActivityBinding)bind(component, view, R.layout.scan_qr_code_activity);
  }
}
