/*
 * Keeps the invite code edit text and the view model's code LiveData in step in both directions,
 * and sends submit clicks to the view model. Setters, the edit-text watcher and LiveData changes
 * only raise bits in mDirtyFlags and request a rebind. executeBindings later takes those bits and
 * applies them to the views. The text goes from the model to the view in executeBindings and from
 * the view to the model in codeChangedListener. A click arrives through ClickCallback at
 * _internalCallbackOnClick.
 */
package cn.galrarex.netdebugger.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import cn.wandersnail.widget.textview.ClearEditText;
import cn.wandersnail.widget.textview.RoundTextView;
import cn.galrarex.netdebugger.R;
import cn.galrarex.netdebugger.generated.callback.ClickCallback;
import cn.galrarex.netdebugger.ui.invite.InputInviteCodeViewModel;

/**
 * Binds the code edit text two-way to viewModel.code and the submit view to
 * viewModel.submitInviteCode().
 */
public class InputInviteCodeActivityBindingImpl extends InputInviteCodeActivityBinding implements ClickCallback.ClickCallbackListener {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 0 root, 1 edit text, 2 submit view (by tag), 3 the toolbar (by id).
        sViewsWithIds = new SparseIntArray();
        // Only the toolbar is looked up by id; slots 0 to 2 are located through their binding
        // tags.
        sViewsWithIds.put(R.id.toolbar, 3);
    }
    @NonNull
    private final LinearLayout mainLayout;
    @NonNull
    private final ClearEditText codeEdit;
    @NonNull
    private final RoundTextView submitView;
    @Nullable
    private final View.OnClickListener mCallback1;
    // Writes each edit into viewModel.code; dropped while there is no view model.
    private InverseBindingListener codeChangedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the edit text's current content as a String, the form the code LiveData holds.
            String text = TextViewBindingAdapter.getTextString(codeEdit);
            InputInviteCodeViewModel viewModel = InputInviteCodeActivityBindingImpl.this.viewModel;
            // Also skips when getCode returns null, so an edit made while no code LiveData exists
            // is not stored anywhere.
            if (viewModel != null && viewModel.getCode() != null) {
                viewModel.getCode().setValue(text);
            }
        }
    };

    /**
     * 0x1 the code LiveData changed, 0x2 viewModel replaced, 0x4 rebind everything.
     */
    private long mDirtyFlags = -1L;

    public InputInviteCodeActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the number of view slots, and it must cover every index used in sViewsWithIds and
        // in the constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private InputInviteCodeActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0, which observes viewModel.code.
        super(bindingComponent, root, 1
            , (Toolbar) bindings[3]
            );
        this.mainLayout = (LinearLayout) bindings[0];
        this.mainLayout.setTag(null);
        this.codeEdit = (ClearEditText) bindings[1];
        this.codeEdit.setTag(null);
        this.submitView = (RoundTextView) bindings[2];
        this.submitView.setTag(null);
        // Marks the root with this binding, so a later bind on the same view can find it.
        setRootTag(root);
        mCallback1 = new ClickCallback(this, 1);
        // Sets the full-rebind flag, so the first executeBindings sets the text and also attaches
        // the text watcher and the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because 0x4 alone already passes both tests in
            // executeBindings.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until the first executeBindings, and again after any
            // setter or LiveData change until the next pass.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 10 is the id this binding accepts for viewModel, the same id setViewModel passes to
        // notifyPropertyChanged. Any other id is reported as not handled.
        if (10 == variableId) {
            setViewModel((InputInviteCodeViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable InputInviteCodeViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Raising only 0x2 is enough: executeBindings then calls getCode again and moves the
            // slot-0 registration to the new view model's code.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is viewModel.code; fieldId 0 means its value changed.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are read and cleared under the lock, so changes that arrive while binding
            // stay set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        InputInviteCodeViewModel viewModel = this.viewModel;
        MutableLiveData<String> viewModelCode = null;
        String viewModelCodeGetValue = null;

        // Any of the three bits rebinds the text. For example, a code change alone gives 0x1, and
        // 0x1 & 0x7 is 1, so the text is set again.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                viewModelCode = viewModel.getCode();
            }
            // Registering null releases the previous LiveData in slot 0. A non-null one is
            // observed, so its later changes reach onFieldChange with localFieldId 0.
            updateLiveDataRegistration(0, viewModelCode);
            if (viewModelCode != null) {
                viewModelCodeGetValue = viewModelCode.getValue();
            }
            // The adapter leaves the view alone when the text is unchanged, so the two directions
            // don't loop.
            TextViewBindingAdapter.setText(this.codeEdit, viewModelCodeGetValue);
        }
        // Listeners are attached only on a full rebind; they do not depend on the view model,
        // because both read this.viewModel when they fire.
        if ((dirtyFlags & 0x4L) != 0) {
            // Only the inverse listener is set, so codeChangedListener runs after each text change
            // and the three callback slots stay empty.
            TextViewBindingAdapter.setTextWatcher(this.codeEdit, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, codeChangedListener);
            this.submitView.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        InputInviteCodeViewModel viewModel = this.viewModel;
        // A click before any view model is set does nothing. sourceId is not checked because 1 is
        // the only callback id created.
        if (viewModel != null) {
            viewModel.submitInviteCode();
        }
    }
}
