/*
 * Concrete binding for the main_activity layout that drives two views from a XieNetMainViewModel.
 * The top tip shows while the connection list is null or empty, and the login prompt text view
 * takes its visibility and its text from two separate LiveData values. setViewModel and the
 * LiveData callbacks in onFieldChange only set bits in mDirtyFlags and schedule a rebind.
 * executeBindings later reads and clears those bits under the lock, fetches only the values whose
 * inputs changed, and writes to the views. Bits 0x1, 0x2 and 0x4 mark changes to the connections,
 * show-prompt and prompt-text LiveData, 0x8 marks a new view model and 0x10 marks invalidateAll.
 */
package cn.galrarex.netdebugger.databinding;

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
import androidx.lifecycle.MutableLiveData;

import cn.wandersnail.widget.RoundImageView;
import cn.galrarex.netdebugger.R;
import cn.galrarex.netdebugger.data.local.entity.XieNetConnection;
import cn.galrarex.netdebugger.ui.main.XieNetMainViewModel;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.List;

public class MainActivityBindingImpl extends MainActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views 3 to 12 are found by ID. Slots 0 to 2 hold the root drawer, the prompt text and
        // the top tip, whose tags the constructor clears.
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.layoutAvatar, 4);
        sViewsWithIds.put(R.id.ivAvatar, 5);
        sViewsWithIds.put(R.id.mineMenuView, 6);
        sViewsWithIds.put(R.id.ivSettings, 7);
        sViewsWithIds.put(R.id.ivUsb, 8);
        sViewsWithIds.put(R.id.adContainer, 9);
        sViewsWithIds.put(R.id.recyclerView, 10);
        sViewsWithIds.put(R.id.fab, 11);
        sViewsWithIds.put(R.id.leftSlideLayout, 12);
    }

    /**
     * The constructor's invalidateAll overwrites this initial all-ones value with 0x10.
     */
    private long mDirtyFlags = -1L;

    public MainActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the size of the bindings array, one slot for each view handed to the base
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13
                , sIncludes, sViewsWithIds));
    }
    private MainActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 3 gives one observer slot each to the connections, show-prompt
        // and prompt-text LiveData, matching cases 0 to 2 of onFieldChange.
        super(bindingComponent, root, 3
            , (FrameLayout) bindings[9]
            , (DrawerLayout) bindings[0]
            , (FloatingActionButton) bindings[11]
            , (RoundImageView) bindings[5]
            , (AppCompatImageView) bindings[7]
            , (AppCompatImageView) bindings[8]
            , (FrameLayout) bindings[4]
            , (FrameLayout) bindings[12]
            , (View) bindings[6]
            , (SwipeRecyclerView) bindings[10]
            , (ConstraintLayout) bindings[2]
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[3]
            );
        this.drawerLayout.setTag(null);
        this.topTip.setTag(null);
        this.tvPrompt.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 lies inside all three update masks (0x19, 0x1a and 0x1c), so the next pass
                // re-reads every LiveData and rewrites every bound view.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true while any input bit or the invalidate bit remains set.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 10 is the id of the "viewModel" variable
        if (10 == variableId) {
            setViewModel((XieNetMainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable XieNetMainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is also in each of the three masks, so a new view model re-registers all three
            // LiveData observers on the next pass.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that executeBindings passes to updateLiveDataRegistration; an
        // unknown slot marks nothing dirty and returns false.
        switch (localFieldId) {
            case 0 :
                return onConnectionsChanged((LiveData<List<XieNetConnection>>) object, fieldId);
            case 1 :
                return onShowLoginPromptChanged((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onLoginPromptTextChanged((MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onConnectionsChanged(LiveData<List<XieNetConnection>> ViewModelConnections, int fieldId) {
        // Only fieldId 0 sets the 0x1 bit and returns true; any other field id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onShowLoginPromptChanged(MutableLiveData<java.lang.Boolean> ViewModelShowLoginPrompt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onLoginPromptTextChanged(MutableLiveData<java.lang.String> ViewModelLoginPromptText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing happen together under the lock, so an observer callback that
            // arrives during this pass sets bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelShowLoginPromptGetValue = null;
        int viewModelConnectionsEmptyViewVISIBLEViewGONE = 0;
        LiveData<List<XieNetConnection>> viewModelConnections = null;
        boolean viewModelShowLoginPromptBooleanFalse = false;
        int viewModelShowLoginPromptGetValueViewVISIBLEViewGONE = 0;
        java.lang.String viewModelLoginPromptTextGetValue = null;
        boolean viewModelConnectionsEmpty = false;
        boolean viewModelConnectionsNull = false;
        boolean showTopTip = true;
        List<XieNetConnection> viewModelConnectionsGetValue = null;
        MutableLiveData<java.lang.Boolean> viewModelShowLoginPrompt = null;
        MutableLiveData<java.lang.String> viewModelLoginPromptText = null;
        XieNetMainViewModel viewModel = mViewModel;

        // 0x1f is the union of every input bit, and each group below then checks its own mask. For
        // example, a change only to the prompt text (0x4) passes 0x1c but skips the connection and
        // show-prompt groups.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getConnections()
                    viewModelConnections = viewModel.getConnections();
                }
                    // This runs on every pass through this group, so slot 0 tracks the LiveData of
                    // the current view model, including after setViewModel swaps it.
                    updateLiveDataRegistration(0, viewModelConnections);

                if (viewModelConnections != null) {
                    // read viewModel.getConnections().getValue()
                    viewModelConnectionsGetValue = viewModelConnections.getValue();
                }

                viewModelConnectionsNull = (viewModelConnectionsGetValue) == (null);
                // 0x400 marks a null list and 0x200 a non-null one; only 0x200 lets the isEmpty
                // call below run.
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelConnectionsNull) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.getShowLoginPrompt()
                    viewModelShowLoginPrompt = viewModel.getShowLoginPrompt();
                }
                    updateLiveDataRegistration(1, viewModelShowLoginPrompt);

                if (viewModelShowLoginPrompt != null) {
                    // read viewModel.getShowLoginPrompt().getValue()
                    viewModelShowLoginPromptGetValue = viewModelShowLoginPrompt.getValue();
                }

                // safeUnbox turns a null Boolean into false, so a missing value hides the prompt.
                viewModelShowLoginPromptBooleanFalse = ViewDataBinding.safeUnbox(viewModelShowLoginPromptGetValue);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelShowLoginPromptBooleanFalse) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                // read viewModel.getShowLoginPrompt().getValue() ? View.VISIBLE : View.GONE
                viewModelShowLoginPromptGetValueViewVISIBLEViewGONE = ((viewModelShowLoginPromptBooleanFalse) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.getLoginPromptText()
                    viewModelLoginPromptText = viewModel.getLoginPromptText();
                }
                    // Slot 2 is registered only when the 0x1c group runs. The text value may be
                    // null and is passed to setText as it is.
                    updateLiveDataRegistration(2, viewModelLoginPromptText);

                if (viewModelLoginPromptText != null) {
                    // read viewModel.getLoginPromptText().getValue()
                    viewModelLoginPromptTextGetValue = viewModelLoginPromptText.getValue();
                }
            }
        }

        // For example, two connections set 0x200 and isEmpty gives false, so the tip is hidden; an
        // empty list gives true. A null list skips this block, and showTopTip keeps its default of
        // true.
        if ((dirtyFlags & 0x200L) != 0) {
                    if (viewModelConnectionsGetValue != null) {
                        // read viewModel.getConnections().getValue().isEmpty()
                        viewModelConnectionsEmpty = viewModelConnectionsGetValue.isEmpty();
                    }
        }

        if ((dirtyFlags & 0x19L) != 0) {
                // the tip shows while there are no connections
                if (!viewModelConnectionsNull) {
                    showTopTip = viewModelConnectionsEmpty;
                }
                if(showTopTip) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
                // Gives View.VISIBLE when showTopTip is true and View.GONE otherwise, which also
                // removes the tip from the layout.
                viewModelConnectionsEmptyViewVISIBLEViewGONE = ((showTopTip) ? (View.VISIBLE) : (View.GONE));
        }

        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {
            // Each view is written only when its own mask matched, so views whose inputs did not
            // change are left as they are.
            this.topTip.setVisibility(viewModelConnectionsEmptyViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // tvPrompt gets its visibility from the 0x1a group and its text from the 0x1c group,
            // so a change to the text alone leaves the visibility untouched.
            this.tvPrompt.setVisibility(viewModelShowLoginPromptGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.tvPrompt, viewModelLoginPromptTextGetValue);
        }
    }
}
