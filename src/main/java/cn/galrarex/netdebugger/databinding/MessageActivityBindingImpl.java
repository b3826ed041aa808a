/*
 * Drives the message screen from a MessageViewModel. The progress bar is shown while loading is
 * true, and tvEmpty is shown only when loading is false and the message list is present but empty.
 * The loading and messages LiveData are registered in observer slots 0 and 1. A change to either,
 * a new view model, or invalidateAll sets a bit in mDirtyFlags and a rebind follows.
 * executeBindings then takes those bits under the lock and recomputes only the views whose inputs
 * changed, reading messages only when loading is false.
 */
package cn.galrarex.netdebugger.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MessageActivityBindingImpl extends MessageActivityBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 3 to 5 come from these ids. Slots 0 to 2 (root, progressBar, tvEmpty) are not
        // listed here and have their tags cleared in the constructor.
        sViewsWithIds.put(cn.galrarex.netdebugger.R.id.appBar, 3);
        sViewsWithIds.put(cn.galrarex.netdebugger.R.id.toolbar, 4);
        sViewsWithIds.put(cn.galrarex.netdebugger.R.id.recyclerView, 5);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // shown when nothing is loading and the message list is empty
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvEmpty;

    public MessageActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, indexes 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public MessageActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 reserves observer slots 0 and 1, which
        // updateLiveDataRegistration uses for loading and messages.
        super(bindingComponent, root, 2
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (android.widget.ProgressBar) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvEmpty = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.tvEmpty.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is a full refresh. It falls inside both masks used in executeBindings, 0xf
                // and 0xd, so every view is recomputed.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any waiting bit counts as pending, including the 0x1 and 0x2 raised by LiveData
            // changes.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.viewModel must match the id passed to notifyPropertyChanged in setViewModel.
        if (cn.galrarex.netdebugger.BR.viewModel == variableId) {
            setViewModel((cn.galrarex.netdebugger.ui.msg.MessageViewModel) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.galrarex.netdebugger.ui.msg.MessageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 marks a new view model. executeBindings then rereads loading and messages
            // and re-registers their LiveData from the new model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(cn.galrarex.netdebugger.BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for loading and 1 for
        // messages. Every other slot is ignored.
        switch (localFieldId) {
            case 0 :
                return onLoadingChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onMessagesChanged((androidx.lifecycle.MutableLiveData<java.util.ArrayList<cn.galrarex.netdebugger.data.local.entity.LocalMessage>>) object, fieldId);
        }
        return false;
    }
    private boolean onLoadingChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        // fieldId 0 is the value-changed notice from the LiveData. Only then is bit 0x1 raised and
        // true returned, so that a rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onMessagesChanged(androidx.lifecycle.MutableLiveData<java.util.ArrayList<cn.galrarex.netdebugger.data.local.entity.LocalMessage>> ViewModelMessages, int fieldId) {
        // Same rule as onLoadingChanged, but it raises 0x2. That recomputes tvEmpty but not the
        // progress bar, because 0x2 lies outside mask 0xd.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and reset in one locked step, so a LiveData change that arrives
        // during this pass sets a new bit and causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelMessagesGetValueJavaUtilCollectionsEmpty1 = false;
        boolean viewModelMessagesGetValueJavaUtilCollectionsEmpty = false;
        // Defaults to true, so when loading is true tvEmpty stays hidden without messages ever
        // being consulted.
        boolean viewModelLoadingOrMessagesNotEmpty = true;
        int ViewModelMessagesEmptyVISIBLEGONE = 0;
        cn.galrarex.netdebugger.ui.msg.MessageViewModel viewModel = mViewModel;
        int ViewModelLoadingVISIBLEGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoading = null;
        java.util.ArrayList<cn.galrarex.netdebugger.data.local.entity.LocalMessage> viewModelMessagesGetValue = null;
        androidx.lifecycle.LiveData<java.util.ArrayList<cn.galrarex.netdebugger.data.local.entity.LocalMessage>> viewModelMessages = null;
        boolean viewModelLoadingGetValueJavaLangObjectNull = false;
        java.lang.Boolean viewModelLoadingGetValue = null;

        // 0xf covers all four input bits. Loading is read whenever anything changed, because both
        // views depend on it.
        if ((dirtyFlags & 0xfL) != 0) {
                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.getLoading();
                }
                // Called even with null, so switching to a null view model drops the observer on
                // the previous loading LiveData.
                updateLiveDataRegistration(0, viewModelLoading);


                if (viewModelLoading != null) {
                    // read viewModel.loading.getValue()
                    viewModelLoadingGetValue = viewModelLoading.getValue();
                }


                // read safeUnbox(viewModel.loading.getValue())
                viewModelLoadingGetValueJavaLangObjectNull = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingGetValue);
            // safeUnbox above maps a null view model, null LiveData or null value to false. Bit
            // 0x10 marks loading as false and gates the messages read below; 0x20 marks it true.
            if ((dirtyFlags & 0xfL) != 0) {
                if (viewModelLoadingGetValueJavaLangObjectNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // 0xd leaves out bit 0x2, so a change to messages alone never touches the progress
            // bar.
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelLoadingGetValueJavaLangObjectNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                if((dirtyFlags & 0xdL) != 0) {
                    // read safeUnbox(viewModel.loading.getValue()) ? View.VISIBLE : View.GONE
                    ViewModelLoadingVISIBLEGONE = ((viewModelLoadingGetValueJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }
        // Messages are read only when loading is false, mirroring the short-circuit of loading ?
        // true : !messages.isEmpty(). While loading is true, the messages registration is not
        // refreshed in this pass.
        if ((dirtyFlags & 0x10L) != 0) {

                if (viewModel != null) {
                    // read viewModel.messages
                    viewModelMessages = viewModel.getMessages();
                }
                // Registers the messages LiveData in slot 1; a null value unregisters the previous
                // one.
                updateLiveDataRegistration(1, viewModelMessages);


                if (viewModelMessages != null) {
                    // read viewModel.messages.getValue()
                    viewModelMessagesGetValue = viewModelMessages.getValue();
                }


                // read viewModel.messages.getValue().isEmpty(); a missing list counts as not empty
                if (viewModelMessagesGetValue != null) {
                    viewModelMessagesGetValueJavaUtilCollectionsEmpty = viewModelMessagesGetValue.isEmpty();
                }


                // read !viewModel.messages.getValue().isEmpty()
                viewModelMessagesGetValueJavaUtilCollectionsEmpty1 = !viewModelMessagesGetValueJavaUtilCollectionsEmpty;
        }
        // Example: loading false with a list of 0 items makes the flag false and tvEmpty VISIBLE.
        // Loading false with 3 items, loading false with a null list, or loading true all give
        // GONE.
        if ((dirtyFlags & 0xfL) != 0) {

                // read safeUnbox(viewModel.loading.getValue()) ? true : !viewModel.messages.getValue().isEmpty()
                if (!viewModelLoadingGetValueJavaLangObjectNull) {
                    viewModelLoadingOrMessagesNotEmpty = viewModelMessagesGetValueJavaUtilCollectionsEmpty1;
                }
            if ((dirtyFlags & 0xfL) != 0) {
                if (viewModelLoadingOrMessagesNotEmpty) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
                ViewModelMessagesEmptyVISIBLEGONE = ((viewModelLoadingOrMessagesNotEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0xfL) != 0) {

            this.tvEmpty.setVisibility(ViewModelMessagesEmptyVISIBLEGONE);
        }
        // Example: loading true shows the progress bar; loading false, or a null value, hides it
        // with GONE.
        if ((dirtyFlags & 0xdL) != 0) {

            this.progressBar.setVisibility(ViewModelLoadingVISIBLEGONE);
        }
    }
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces this with 0x8 before the
     * first pass.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
