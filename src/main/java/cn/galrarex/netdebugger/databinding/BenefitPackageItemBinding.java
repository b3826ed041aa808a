/*
 * Holds the views of one benefit package row and its BenefitPackage item, and gives the ways to
 * create the binding. The static inflate methods build the row from benefit_package_item, and bind
 * attaches to an existing row root. Both go through ViewDataBinding, which returns a concrete
 * subclass. That subclass puts the views into the final fields and implements setItem, which
 * stores the package in mItem.
 */
package cn.galrarex.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.galrarex.netdebugger.R;
import cn.wandersnail.internal.api.entity.resp.BenefitPackage;
import cn.wandersnail.widget.textview.RoundTextView;

/**
 * Binding base for one benefit package row, with the package as its item variable.
 */
public abstract class BenefitPackageItemBinding extends ViewDataBinding {
  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final RoundTextView tvConsume;

  @NonNull
  public final AppCompatTextView tvCreateTime;

  @NonNull
  public final AppCompatTextView tvExpireTime;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final RoundTextView tvTransfer;

  /**
   * The package last given to the subclass's setItem. getItem returns it as is, and it is null
   * before any item is set.
   */
  @Bindable
  protected BenefitPackage mItem;

  /**
   * Takes the views already found in the inflated layout and keeps them as final fields.
   * _localFieldCount tells the base class how many observable slots the subclass tracks.
   */
  protected BenefitPackageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Space bottomSpace, ConstraintLayout content, RoundTextView tvConsume, AppCompatTextView tvCreateTime,
      AppCompatTextView tvExpireTime, AppCompatTextView tvName, RoundTextView tvTransfer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSpace = bottomSpace;
    this.content = content;
    this.tvConsume = tvConsume;
    this.tvCreateTime = tvCreateTime;
    this.tvExpireTime = tvExpireTime;
    this.tvName = tvName;
    this.tvTransfer = tvTransfer;
  }

  public abstract void setItem(@Nullable BenefitPackage item);

  @Nullable
  public BenefitPackage getItem() {
    return mItem;
  }

  @NonNull
  public static BenefitPackageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, so any binding adapters registered there
    // take part in this row.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BenefitPackageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The data binding machinery inflates R.layout.benefit_package_item and builds the concrete
    // binding registered for that layout id.
    return ViewDataBinding.<BenefitPackageItemBinding>inflateInternal(inflater, R.layout.benefit_package_item, root, attachToRoot, component);
  }

  public static BenefitPackageItemBinding bind(@NonNull View view) {
    // The cast holds only when view is the root of a benefit_package_item layout, because bind
    // chooses the binding class by the layout id given.
    return (BenefitPackageItemBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.benefit_package_item);
  }
}
