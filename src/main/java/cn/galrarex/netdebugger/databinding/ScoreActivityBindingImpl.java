/*
 * Connects the rating screen's views to a ScoreViewModel. The reward LiveData fills a text view,
 * the comment LiveData and the edit box are kept in step both ways, and the in-review flag
 * switches between the rating form and a review notice. Input arrives through setViewModel or
 * through LiveData observers in three local slots, and each path only sets a bit in dirtyFlags and
 * asks for a rebind. executeBindings then takes and clears those bits under the lock, reads only
 * the LiveData a set bit covers, re-registers observers on it and writes just the affected views.
 */
package cn.galrarex.netdebugger.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.wandersnail.widget.textview.RoundButton;
import cn.wandersnail.widget.textview.RoundTextView;
import cn.galrarex.netdebugger.R;
import cn.galrarex.netdebugger.ui.score.ScoreViewModel;

import com.google.android.material.appbar.AppBarLayout;

public class ScoreActivityBindingImpl extends ScoreActivityBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // IDs listed here take slots 8 to 11. Slot 0 is the root, and slots 1 to 7 hold views
    // mapBindings finds by their binding tags, twelve slots in all.
    sViewsWithIds.put(R.id.appBar, 8);
    sViewsWithIds.put(R.id.toolbar, 9);
    sViewsWithIds.put(R.id.labelReward, 10);
    sViewsWithIds.put(R.id.content, 11);
  }

  // views
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatTextView rewardText;

  @NonNull
  public final RoundTextView inReviewLabel;

  // Writes the text of etContent back to viewModel.commentContent
  public InverseBindingListener commentWatcher = new InverseBindingListener() {
      @Override
      public void onChange() {
          // Runs on each text change of etContent once executeBindings has installed it. With no
          // view model, or a null commentContent, the typed text is not stored.
          String text = TextViewBindingAdapter.getTextString(etContent);
          ScoreViewModel viewModel = ScoreActivityBindingImpl.this.mViewModel;
          if (viewModel != null) {
              MutableLiveData<String> viewModelCommentContent = viewModel.getCommentContent();
              if (viewModelCommentContent != null) {
                  // Setting the value makes the slot 1 observer mark the comment bit, so the next
                  // pass writes the same text back. TextViewBindingAdapter.setText skips the write
                  // when the contents are unchanged, which keeps the two directions from feeding
                  // each other.
                  viewModelCommentContent.setValue(text);
              }
          }
      }
  };

  // State
  public long dirtyFlags = -1L;

  public ScoreActivityBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  public ScoreActivityBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The count 3 gives one observer slot each to reward, commentContent and inReview.
    super(bindingComponent, root, 3
        , (AppBarLayout) bindings[8]
        , (RoundButton) bindings[6]
        , (RoundButton) bindings[7]
        , (ConstraintLayout) bindings[11]
        , (AppCompatEditText) bindings[3]
        , (AppCompatTextView) bindings[4]
        , (AppCompatTextView) bindings[10]
        , (Spinner) bindings[5]
        , (Toolbar) bindings[9]
        );
    // Clears the tag mapBindings used to find each view.
    this.btnGoMarket.setTag(null);
    this.btnSubmit.setTag(null);
    this.etContent.setTag(null);
    this.labelMarket.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.rewardText = (AppCompatTextView) bindings[1];
    this.rewardText.setTag(null);
    this.inReviewLabel = (RoundTextView) bindings[2];
    this.inReviewLabel.setTag(null);
    this.spinnerMarket.setTag(null);
    setRootTag(root);
    // Marks everything dirty, so the first pass reads the model and installs the watcher. With no
    // model yet, that pass shows the form, hides the notice and sets null texts.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bits: 0x1 reward, 0x2 comment and 0x4 in-review value changed, 0x8 new model, 0x10 full
        // refresh. Only 0x10 also installs the text watcher, and only this method sets it.
        dirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
        // BR.viewModel is the id setViewModel notifies too.
        if (cn.galrarex.netdebugger.BR.viewModel == variableId) {
            setViewModel((ScoreViewModel) variable);
        }
        else {
            variableSet = false;
        }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable ScoreViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
        // ORs the bit in rather than assigning it, so bits from LiveData changes that are not yet
        // executed are kept.
        dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(cn.galrarex.netdebugger.BR.viewModel);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration: 0 reward, 1 commentContent, 2
    // inReview. Unknown slots return false, so no rebind follows.
    switch (localFieldId) {
      case 0 :
        return onRewardChanged((MutableLiveData<String>) object, fieldId);
      case 1 :
        return onCommentContentChanged((MutableLiveData<String>) object, fieldId);
      case 2 :
        return onInReviewChanged((MutableLiveData<Boolean>) object, fieldId);
    }
    return false;
  }
  public final boolean onRewardChanged(MutableLiveData<String> ViewModelReward, int fieldId) {
    // Only fieldId 0 marks the bit; returning true lets the base class schedule a rebind.
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  public final boolean onCommentContentChanged(MutableLiveData<String> ViewModelCommentContent, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  public final boolean onInReviewChanged(MutableLiveData<Boolean> ViewModelInReview, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and zeroing under the lock means changes arriving during this pass set fresh bits
      // and get their own rebind instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ScoreViewModel viewModel = this.mViewModel;
    String rewardGetValue = null;
    String viewModelCommentContentGetValue = null;
    int inReviewVisibility = 0;
    Boolean viewModelInReviewGetValue = null;
    int formVisibility = 0;
    LiveData<String> viewModelReward = null;
    LiveData<String> viewModelCommentContent = null;
    LiveData<Boolean> viewModelInReview = null;
    boolean viewModelInReviewGetValueBoolean = false;

    // 0x1f covers all five input bits. Each mask below is one input's own bit plus 0x8 and 0x10,
    // so a new model or a full refresh re-reads all three LiveData. Example: a reward change alone
    // gives 0x1, which passes 0x19 but not 0x1a or 0x1c, so only rewardText is rewritten.
    if ((dirtyFlags & 0x1fL) != 0) {

        if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.reward
                    viewModelReward = viewModel.getReward();
                }
                // Registering even a null LiveData drops the observer left in this slot from an
                // earlier model, so that model can no longer mark this binding dirty.
                updateLiveDataRegistration(0, viewModelReward);

                if (viewModelReward != null) {
                    // read viewModel.reward.value
                    rewardGetValue = viewModelReward.getValue();
                }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.commentContent
                    viewModelCommentContent = viewModel.getCommentContent();
                }
                updateLiveDataRegistration(1, viewModelCommentContent);

                if (viewModelCommentContent != null) {
                    // read viewModel.commentContent.value
                    viewModelCommentContentGetValue = viewModelCommentContent.getValue();
                }
        }
        if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.inReview
                    viewModelInReview = viewModel.getInReview();
                }
                updateLiveDataRegistration(2, viewModelInReview);

                if (viewModelInReview != null) {
                    // read viewModel.inReview.value
                    viewModelInReviewGetValue = viewModelInReview.getValue();
                }

                // safeUnbox turns a null Boolean into false, so a missing model or value shows the
                // form and hides the notice. A true value gives the form GONE and the notice
                // VISIBLE.
                viewModelInReviewGetValueBoolean = ViewDataBinding.safeUnbox(viewModelInReviewGetValue);
            if((dirtyFlags & 0x1cL) != 0) {
                if(viewModelInReviewGetValueBoolean) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x20L;
                }
            }

                // while in review the form is hidden and the review notice is shown
                formVisibility = ((viewModelInReviewGetValueBoolean) ? (View.GONE) : (View.VISIBLE));
                inReviewVisibility = ((viewModelInReviewGetValueBoolean) ? (View.VISIBLE) : (View.GONE));
        }
    }
    if ((dirtyFlags & 0x1cL) != 0) {

        // Every form control gets the same visibility: market label, spinner, comment box and both
        // buttons. Only the notice gets the opposite one.
        this.btnGoMarket.setVisibility(formVisibility);
        this.btnSubmit.setVisibility(formVisibility);
        this.etContent.setVisibility(formVisibility);
        this.labelMarket.setVisibility(formVisibility);
        this.inReviewLabel.setVisibility(inReviewVisibility);
        this.spinnerMarket.setVisibility(formVisibility);
    }
    if ((dirtyFlags & 0x1aL) != 0) {

        TextViewBindingAdapter.setText(this.etContent, viewModelCommentContentGetValue);
    }
    if ((dirtyFlags & 0x10L) != 0) {

        // Installed only on the 0x10 bit, so the inverse listener is attached on a full refresh
        // rather than on every comment update.
        TextViewBindingAdapter.setTextWatcher(this.etContent, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, commentWatcher);
    }
    if ((dirtyFlags & 0x19L) != 0) {

        // Covers a reward change, a new model or a full refresh; a null model or value writes null
        // text.
        TextViewBindingAdapter.setText(this.rewardText, rewardGetValue);
    }
  }
}
