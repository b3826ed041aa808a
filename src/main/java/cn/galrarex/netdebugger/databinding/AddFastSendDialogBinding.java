/*
 * Abstract data binding for the `add_fast_send_dialog` layout. It exposes the name field, the
 * value fields, the three encoding radio buttons and the action texts as final fields. The static
 * `inflate` and `bind` overloads end in ViewDataBinding, which builds the concrete binding
 * registered for that layout. The overloads without a component use `DataBindingUtil`'s default
 * component. No bindable variables are declared.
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

import cn.wandersnail.widget.textview.ClearEditText;
import cn.galrarex.netdebugger.R;

public abstract class AddFastSendDialogBinding extends ViewDataBinding {
  @NonNull
  public final ClearEditText asciiValueEdit;

  @NonNull
  public final RadioButton asciiRadio;

  @NonNull
  public final AppCompatTextView cancelText;

  @NonNull
  public final ClearEditText hexValueEdit;

  @NonNull
  public final RadioButton hexRadio;

  @NonNull
  public final ClearEditText nameEdit;

  @NonNull
  public final RadioGroup encodingGroup;

  @NonNull
  public final AppCompatTextView okText;

  @NonNull
  public final RadioButton utf8Radio;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Parameters arrive sorted by view id name rather than in field order, and each is stored by
   * name. Callers must pass the views in exactly this order.
   */
  protected AddFastSendDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioGroup encodingGroup, ClearEditText etAsciiValue, ClearEditText etHexValue,
      ClearEditText etName, RadioButton rbAscii, RadioButton rbHex, RadioButton rbUtf8,
      AppCompatTextView tvCancel, AppCompatTextView tvOk, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.encodingGroup = encodingGroup;
    this.asciiValueEdit = etAsciiValue;
    this.hexValueEdit = etHexValue;
    this.nameEdit = etName;
    this.asciiRadio = rbAscii;
    this.hexRadio = rbHex;
    this.utf8Radio = rbUtf8;
    this.cancelText = tvCancel;
    this.okText = tvOk;
    this.titleText = tvTitle;
  }

  @NonNull
  public static AddFastSendDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The recommended overload; it forwards to the deprecated one with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AddFastSendDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // `inflateInternal` inflates the layout and returns the concrete binding for
    // `add_fast_send_dialog`.
    return ViewDataBinding.<AddFastSendDialogBinding>inflateInternal(inflater, R.layout.add_fast_send_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static AddFastSendDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AddFastSendDialogBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable Object component) {
    // Inflates with a null parent and `attachToRoot` false, so the view is left unattached.
    return ViewDataBinding.<AddFastSendDialogBinding>inflateInternal(inflater, R.layout.add_fast_send_dialog, null, false, component);
  }

  public static AddFastSendDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddFastSendDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for an already inflated view through the layout id, then casts the
    // result to this type.
    return (AddFastSendDialogBinding)bind(component, view, R.layout.add_fast_send_dialog);
  }
}
