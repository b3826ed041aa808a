/*
 * Declares the views of the rating screen and its ScoreViewModel variable on top of the data
 * binding base class, plus the static factories that create an instance. The view fields are set
 * once in the constructor from views the subclass has already found. The model is stored by the
 * subclass's setViewModel, which also marks the binding dirty and schedules a rebind, so the
 * setter is the way to change it. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with score_activity, and bind ends in ViewDataBinding.bind; both use DataBindingUtil's default
 * component when none is given.
 */
package cn.galrarex.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.widget.textview.RoundButton;
import cn.galrarex.netdebugger.R;
import cn.galrarex.netdebugger.ui.score.ScoreViewModel;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ScoreActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RoundButton btnGoMarket;

  @NonNull
  public final RoundButton btnSubmit;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final AppCompatEditText etContent;

  @NonNull
  public final AppCompatTextView labelMarket;

  @NonNull
  public final AppCompatTextView labelReward;

  @NonNull
  public final Spinner spinnerMarket;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  public ScoreViewModel mViewModel;

  public ScoreActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, RoundButton btnGoMarket, RoundButton btnSubmit, ConstraintLayout content,
      AppCompatEditText etContent, AppCompatTextView labelMarket, AppCompatTextView labelReward,
      Spinner spinnerMarket, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.btnGoMarket = btnGoMarket;
    this.btnSubmit = btnSubmit;
    this.content = content;
    this.etContent = etContent;
    this.labelMarket = labelMarket;
    this.labelReward = labelReward;
    this.spinnerMarket = spinnerMarket;
    this.toolbar = toolbar;
  }

  /**
   * Implementations store the model in mViewModel and request a rebind, so the views pick up its
   * LiveData values.
   */
  public abstract void setViewModel(@Nullable ScoreViewModel viewModel);

  @Nullable
  public ScoreViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ScoreActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ScoreActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScoreActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ScoreActivityBinding>inflateInternal(inflater, R.layout.score_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ScoreActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ScoreActivityBinding>inflateInternal(inflater, R.layout.score_activity, null, false, component);
  }

  public static ScoreActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScoreActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (ScoreActivityBinding)bind(component, view, R.layout.score_activity);
  }
}
