/*
 * Gives typed access to the views of the write_dialog layout: an encoding radio group with hex,
 * ASCII and UTF-8 buttons, a recycler view, and title, OK and cancel texts. Every static bind and
 * inflate overload ends in the ViewDataBinding helper bind or inflateInternal with
 * R.layout.write_dialog and casts the result. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). WriteDialogBindingImpl supplies the view references
 * through the protected constructor.
 */
package cn.galrarex.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.galrarex.netdebugger.R;

public abstract class WriteDialogBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton asciiButton;

  @NonNull
  public final RadioGroup encodingGroup;

  @NonNull
  public final RadioButton hexButton;

  @NonNull
  public final AppCompatTextView okText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RadioButton utf8Button;

  @NonNull
  public final AppCompatTextView cancelText;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * The parameter order differs from the field declaration order, and callers pass the views by
   * position. Swapping two arguments of the same type, such as asciiButton and hexButton, would
   * still compile but wire the wrong widget.
   */
  protected WriteDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioGroup encodingGroup, RadioButton asciiButton, RadioButton hexButton,
      RadioButton utf8Button, RecyclerView recyclerView,
      AppCompatTextView cancelText,
      AppCompatTextView okText,
      AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.encodingGroup = encodingGroup;
    this.asciiButton = asciiButton;
    this.hexButton = hexButton;
    this.utf8Button = utf8Button;
    this.recyclerView = recyclerView;
    this.cancelText = cancelText;
    this.okText = okText;
    this.titleText = titleText;
  }

  public static WriteDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WriteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WriteDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for R.layout.write_dialog is a WriteDialogBinding
    // subclass.
    return (WriteDialogBinding)bind(component, view, R.layout.write_dialog);
  }

  @Deprecated
  @NonNull
  public static WriteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (WriteDialogBinding)inflateInternal(inflater, R.layout.write_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static WriteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WriteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the inflated root has no parent and gets no
    // layout params from one.
    return (WriteDialogBinding)inflateInternal(inflater, R.layout.write_dialog, null, false, component);
  }
}
