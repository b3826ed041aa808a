/*
 * Declares the binding for the privacy fragment layout: public references to its agreement and
 * policy sections, the permission list, three ad switches and their label text views, plus the
 * bound PrivacyViewModel. A subclass supplies the views and implements setViewModel. Callers
 * obtain instances through the static inflate and bind methods, which resolve the privacy_fragment
 * layout through the data binding runtime.
 */
package cn.wandersnail.internal.uicommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.wandersnail.internal.uicommon.R;
import cn.wandersnail.internal.uicommon.privacy.PrivacyViewModel;
import cn.wandersnail.widget.textview.SwitchButton;

public abstract class PrivacyFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout agreementLayout;

  @NonNull
  public final SwitchButton adUseLocationSwitch;

  @NonNull
  public final SwitchButton personalAdsSwitch;

  @NonNull
  public final SwitchButton programmaticAdsSwitch;

  @NonNull
  public final ConstraintLayout policyLayout;

  @NonNull
  public final RecyclerView permissionList;

  @NonNull
  public final AppCompatTextView tvAdUseLocation;

  @NonNull
  public final AppCompatTextView tvPersonalAds;

  @NonNull
  public final AppCompatTextView tvProgrammaticAds;

  @Bindable
  protected PrivacyViewModel mViewModel;

  /**
   * The view parameters come in a different order from the field declarations, so a subclass must
   * pass each view in its parameter's position. _localFieldCount is the number of observable
   * fields the subclass watches.
   */
  protected PrivacyFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout agreementLayout, ConstraintLayout policyLayout,
      RecyclerView permissionList, SwitchButton adUseLocationSwitch,
      SwitchButton personalAdsSwitch, SwitchButton programmaticAdsSwitch,
      AppCompatTextView tvAdUseLocation, AppCompatTextView tvPersonalAds,
      AppCompatTextView tvProgrammaticAds) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreementLayout = agreementLayout;
    this.adUseLocationSwitch = adUseLocationSwitch;
    this.personalAdsSwitch = personalAdsSwitch;
    this.programmaticAdsSwitch = programmaticAdsSwitch;
    this.policyLayout = policyLayout;
    this.permissionList = permissionList;
    this.tvAdUseLocation = tvAdUseLocation;
    this.tvPersonalAds = tvPersonalAds;
    this.tvProgrammaticAds = tvProgrammaticAds;
  }

  public abstract void setViewModel(@Nullable PrivacyViewModel mViewModel);

  @Nullable
  public PrivacyViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default DataBindingComponent. When attachToRoot is false, root only supplies layout
   * parameters for the inflated view.
   */
  @NonNull
  public static PrivacyFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the root view gets no layout parameters from a container.
   */
  @NonNull
  public static PrivacyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Variant that takes an explicit component. inflateInternal inflates privacy_fragment and
   * creates the binding for it.
   */
  @NonNull
  @Deprecated
  public static PrivacyFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PrivacyFragmentBinding>inflateInternal(inflater, R.layout.privacy_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PrivacyFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PrivacyFragmentBinding>inflateInternal(inflater, R.layout.privacy_fragment, null, false, component);
  }

  /**
   * Creates the binding for a view tree already inflated from privacy_fragment, using the default
   * component.
   */
  public static PrivacyFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrivacyFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding class is looked up by the privacy_fragment layout ID, and the result is cast to
    // this type.
    return (PrivacyFragmentBinding)bind(component, view, R.layout.privacy_fragment);
  }
}
