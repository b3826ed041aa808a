/*
 * Keeps the main screen's views in step with four LiveData values read from a MainViewModel: the
 * connection list, avatar visibility, login prompt visibility and app name. Setting the model,
 * invalidating, or a change in any observed LiveData sets a bit in mDirtyFlags and asks for a
 * rebind. executeBindings then takes and clears those bits under the lock, re-reads only the
 * flagged values, re-registers their observers in slots 0 to 3, and writes visibility, list and
 * title to the views. Bit 0x10 (new model) and bit 0x20 (invalidate all) are in every section
 * mask, so either one refreshes all four values.
 */
package cn.melbevel.netdebugger.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LiveData;

import cn.wandersnail.widget.RoundImageView;
import cn.galrarex.netdebugger.R;
import cn.melbevel.netdebugger.data.local.entity.Connection;
import cn.melbevel.netdebugger.ui.main.MainActivity;
import cn.melbevel.netdebugger.ui.main.MainViewModel;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.List;

public class MainActivityBindingImpl extends MainActivityBinding {

  /**
   * Null because this layout pulls in no included layouts.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps view ids to slots 6 to 12 of the bindings array, for views found by id. Slots 0 to 5
    // hold the root and the views that executeBindings writes to.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivAvatar, 6);
    sViewsWithIds.put(R.id.mineMenuView, 7);
    sViewsWithIds.put(R.id.ivSettings, 8);
    sViewsWithIds.put(R.id.ivUsb, 9);
    sViewsWithIds.put(R.id.adContainer, 10);
    sViewsWithIds.put(R.id.fab, 11);
    sViewsWithIds.put(R.id.leftSlideLayout, 12);
  }
  // views
  @NonNull
  private final androidx.appcompat.widget.AppCompatTextView mboundView3;
  /**
   * Starts with every bit set. The constructor's invalidateAll then replaces this with 0x20, which
   * still matches every section mask.
   */
  private long mDirtyFlags = -1L;

  public MainActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root and fills a 13-slot array, indices 0 to 12, which the private
    // constructor casts into the view fields.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private MainActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 4 as the observed-field count, one slot per LiveData registered in executeBindings.
    // Slot 0 is the root DrawerLayout, and each cast assumes the layout holds that view type at
    // that slot.
    super(bindingComponent, root, 4, (FrameLayout) bindings[10], (DrawerLayout) bindings[0],
        (FloatingActionButton) bindings[11], (RoundImageView) bindings[6], (AppCompatImageView) bindings[8],
        (AppCompatImageView) bindings[9], (FrameLayout) bindings[2], (FrameLayout) bindings[12],
        (View) bindings[7], (SwipeRecyclerView) bindings[5], (ConstraintLayout) bindings[4],
        (AppCompatTextView) bindings[1]);
    // Clears the tags of the bound views once they are mapped; setRootTag then marks the root with
    // this binding so it can be looked up from the view.
    this.drawerLayout.setTag(null);
    this.layoutAvatar.setTag(null);
    // mboundView3 is the login prompt view and has no public field; it is bound only to
    // showLoginPrompt's visibility.
    this.mboundView3 = (AppCompatTextView) bindings[3];
    this.mboundView3.setTag(null);
    this.recyclerView.setTag(null);
    this.topTip.setTag(null);
    this.tvTitle.setTag(null);
    setRootTag(root);
    // Marks everything dirty and schedules the first binding pass.
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 8 is accepted, and it is routed to setViewModel. Any other id returns
    // false, which tells the caller the variable does not belong to this layout.
    if (8 == variableId) {
      setViewModel((cn.melbevel.netdebugger.ui.main.MainViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable cn.melbevel.netdebugger.ui.main.MainViewModel ViewModel) {
    // The model is stored before the bit is set, so the pass scheduled below reads the new one. A
    // null model leaves every value null or false, which shows the top tip and hides the avatar
    // and login prompt.
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    // Assigns rather than ORs, since 0x20 alone matches every section mask and forces a full
    // refresh.
    synchronized(this) {
      mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True from the moment a setter or change callback sets a bit until executeBindings clears
      // the flags.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration: 0 connections, 1 showAvatar, 2
    // showLoginPrompt, 3 appName. Any other slot reports no change.
    switch (localFieldId) {
        case 0 :
            return onConnectionsChanged((androidx.lifecycle.LiveData<java.util.List<cn.melbevel.netdebugger.data.local.entity.Connection>>) object, fieldId);
        case 1 :
            return onShowAvatarChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        case 2 :
            return onShowLoginPromptChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        case 3 :
            return onAppNameChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onConnectionsChanged(androidx.lifecycle.LiveData<java.util.List<cn.melbevel.netdebugger.data.local.entity.Connection>> Connections, int fieldId) {
    // Only field id 0, the id a LiveData change arrives with, sets the bit; returning true tells
    // the base class a rebind is needed.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onShowAvatarChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ShowAvatar, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onShowLoginPromptChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ShowLoginPrompt, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onAppNameChanged(androidx.lifecycle.MutableLiveData<java.lang.String> AppName, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Copies and clears the flags inside the lock, so a change that arrives during this pass sets
    // fresh bits and triggers another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Read once into a local, so the whole pass works from one model even if setViewModel runs
    // meanwhile.
    MainViewModel viewModel = mViewModel;
    String viewModelAppNameValue = null;
    List<Connection> viewModelConnectionsValue = null;
    boolean viewModelConnectionsValueIsNull = false;
    boolean viewModelConnectionsValueIsEmpty = false;
    boolean showTopTip = false;
    int viewModelShowAvatarViewINVISIBLE = 0;
    int viewModelShowLoginPromptViewVISIBLEViewGONE = 0;
    int topTipViewVISIBLEViewGONE = 0;
    LiveData<List<Connection>> viewModelConnections = null;
    LiveData viewModelShowAvatar = null;
    LiveData viewModelShowLoginPrompt = null;
    LiveData viewModelAppName = null;

    // 0x3f covers all six request bits; if none is set, nothing is read or written.
    if ((dirtyFlags & 0x3fL) != 0) {

        // 0x31 is connections (0x1), new model (0x10) and invalidate all (0x20).
        if ((dirtyFlags & 0x31L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.connections
                    viewModelConnections = viewModel.getConnections();
                }
                // Re-registering slot 0 moves the observer from any earlier LiveData to the
                // current one, or drops it when null, so a replaced model stops driving these
                // views.
                updateLiveDataRegistration(0, viewModelConnections);

                if (viewModelConnections != null) {
                    // read ViewModel.connections.getValue()
                    viewModelConnectionsValue = viewModelConnections.getValue();
                }
                viewModelConnectionsValueIsNull = viewModelConnectionsValue == null;
            // Sets 0x400 in the local copy only when the list is non-null; that bit gates the
            // isEmpty call further down.
            if((dirtyFlags & 0x31L) != 0) {
                if(viewModelConnectionsValueIsNull) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
        }
        if ((dirtyFlags & 0x32L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.showAvatar
                    viewModelShowAvatar = viewModel.getShowAvatar();
                }
                updateLiveDataRegistration(1, viewModelShowAvatar);

                // A null LiveData or a null value unboxes to false, which hides the avatar.
                boolean showAvatar = ViewDataBinding.safeUnbox(viewModelShowAvatar != null
                        ? (Boolean) viewModelShowAvatar.getValue() : null);
            if((dirtyFlags & 0x32L) != 0) {
                if(showAvatar) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }

                // A hidden avatar uses INVISIBLE, so its frame keeps its space; the login prompt
                // below uses GONE and collapses instead.
                viewModelShowAvatarViewINVISIBLE = showAvatar ? View.VISIBLE : View.INVISIBLE;
        }
        if ((dirtyFlags & 0x34L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.showLoginPrompt
                    viewModelShowLoginPrompt = viewModel.getShowLoginPrompt();
                }
                updateLiveDataRegistration(2, viewModelShowLoginPrompt);

                // A missing LiveData or value counts as false, which removes the prompt.
                boolean showLoginPrompt = ViewDataBinding.safeUnbox(viewModelShowLoginPrompt != null
                        ? (Boolean) viewModelShowLoginPrompt.getValue() : null);
            if((dirtyFlags & 0x34L) != 0) {
                if(showLoginPrompt) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }

                viewModelShowLoginPromptViewVISIBLEViewGONE = showLoginPrompt ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x38L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.appName
                    viewModelAppName = viewModel.getAppName();
                }
                updateLiveDataRegistration(3, viewModelAppName);

                // The title stays null when either the model or the LiveData value is missing.
                if (viewModelAppName != null) {
                    // read ViewModel.appName.getValue()
                    viewModelAppNameValue = (String) viewModelAppName.getValue();
                }
        }
    }
    // isEmpty runs only when the list was read in this pass and is non-null.
    if ((dirtyFlags & 0x400L) != 0 && viewModelConnectionsValue != null) {
        viewModelConnectionsValueIsEmpty = viewModelConnectionsValue.isEmpty();
    }
    // Worked cases: a null list gives VISIBLE; an empty list sets 0x400, isEmpty is true, and the
    // tip is VISIBLE; a three-item list gives isEmpty false and GONE.
    if ((dirtyFlags & 0x31L) != 0) {
        // the top tip is shown while the connection list is missing or empty
        showTopTip = viewModelConnectionsValueIsNull ? true : viewModelConnectionsValueIsEmpty;
        if((dirtyFlags & 0x31L) != 0) {
            if(showTopTip) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
        }
        topTipViewVISIBLEViewGONE = showTopTip ? View.VISIBLE : View.GONE;
    }
    // batch finished
    if ((dirtyFlags & 0x32L) != 0) {
        // Each view write uses the same mask as its read, so a value that did not change this pass
        // is not pushed to its view again.
        this.layoutAvatar.setVisibility(viewModelShowAvatarViewINVISIBLE);
    }
    if ((dirtyFlags & 0x34L) != 0) {
        this.mboundView3.setVisibility(viewModelShowLoginPromptViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x31L) != 0) {
        // The list, which may be null, is handed to the activity's static updateAdapter before the
        // tip's visibility is set.
        MainActivity.updateAdapter(this.recyclerView, viewModelConnectionsValue);
        this.topTip.setVisibility(topTipViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x38L) != 0) {
        // A null title is passed through to setText unchanged.
        TextViewBindingAdapter.setText(this.tvTitle, viewModelAppNameValue);
    }
  }
}
