/*
 * Binds the feedback screen to a XieNetFeedbackViewModel in both directions. The view model's
 * content LiveData fills the edit box, and edits in the box are written back to that LiveData. The
 * LiveData is registered as local field 0, so when its value changes, onFieldChange sets a dirty
 * bit and the library schedules executeBindings. Dirty bits are read and cleared under this
 * object's lock before the text is set. The text watcher and the submit click listener are
 * attached only on a full invalidate. A click on the submit view calls submit on the current view
 * model, if one is set.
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
import cn.galrarex.netdebugger.ui.feedback.XieNetFeedbackViewModel;

public class FeedbackActivityBindingImpl extends FeedbackActivityBinding implements ClickCallback.ClickCallbackListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the toolbar is found by id, into slot 3; the other three views fill slots 0 to 2
        // from the layout's bound views.
        sViewsWithIds.put(R.id.toolbar, 3);
    }
    // views
    @NonNull
    private final LinearLayout mainLayout;
    @NonNull
    private final ClearEditText contentEdit;
    @NonNull
    private final RoundTextView submitView;
    // Inverse Binding Event Handlers
    private InverseBindingListener contentChangedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.content.getValue()
            //         is viewModel.content.setValue((java.lang.String) callbackArg_0)
            String callbackArg0 = TextViewBindingAdapter.getTextString(contentEdit);
            // localize variables for thread safety
            // viewModel.content != null
            boolean viewModelContentJavaLangObjectNull = false;
            // viewModel
            XieNetFeedbackViewModel viewModel = FeedbackActivityBindingImpl.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.content
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelContent = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            // With no view model, or a view model whose content LiveData is null, the edit is
            // dropped and nothing is stored.
            if (viewModelJavaLangObjectNull) {


                viewModelContent = viewModel.getContent();

                viewModelContentJavaLangObjectNull = (viewModelContent) != (null);
                if (viewModelContentJavaLangObjectNull) {




                    // setValue must run on the main thread, which holds for text watcher
                    // callbacks. Because the LiveData is observed, this triggers a rebind, and
                    // setText skips text that already matches, so the round trip does not loop.
                    viewModelContent.setValue(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };

    /**
     * Bits: 0x1 means the content value changed, 0x2 means the view model was replaced, and 0x4
     * means a full invalidate.
     */
    private long mDirtyFlags = -1L;

    public FeedbackActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: root, edit box, submit view and toolbar.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FeedbackActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves local field 0 for the content LiveData observed in
        // executeBindings.
        super(bindingComponent, root, 1
            , (Toolbar) bindings[3]
            );
        this.mainLayout = (LinearLayout) bindings[0];
        this.mainLayout.setTag(null);
        this.contentEdit = (ClearEditText) bindings[1];
        this.contentEdit.setTag(null);
        this.submitView = (RoundTextView) bindings[2];
        this.submitView.setTag(null);

        this.setRootTag(root);
        // listeners
        mCallback1 = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4 attaches the listeners, so they are set on the first pass and after
                // each invalidateAll, not on every value change.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        // Only variable id 10 is handled; any other id returns false, and a value of the wrong
        // type throws ClassCastException.
        if (10 == variableId) {
            setViewModel((XieNetFeedbackViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable XieNetFeedbackViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Setting bit 0x2 makes the next pass re-read content from the new view model and move
            // the observation to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onContentChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Any fieldId other than 0 is ignored and reports no change.
     */
    private boolean onContentChanged(MutableLiveData<String> ViewModelContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelContentGetValue = null;
        cn.galrarex.netdebugger.ui.feedback.XieNetFeedbackViewModel viewModel = this.viewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelContent = null;

        if ((dirtyFlags & 0x7L) != 0) {



                    // read viewModel.content.getValue()
                    if (viewModel != null) {
                        // read viewModel.content
                        viewModelContent = viewModel.getContent();
                    }
                    // Points the observation at the current view model's LiveData, or drops it
                    // when viewModelContent is null, so a replaced view model stops feeding this
                    // view.
                    updateLiveDataRegistration(0, viewModelContent);


                    if (viewModelContent != null) {
                        // read viewModel.content.getValue()
                        viewModelContentGetValue = viewModelContent.getValue();
                    }
        }
        // Runs on any of the three bits; with no view model or no value, null text is passed and
        // the edit box is cleared.
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.contentEdit, viewModelContentGetValue);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Only the after-change stage is wired, through the inverse listener; the
            // before-change and on-change hooks are left null.
            TextViewBindingAdapter.setTextWatcher(this.contentEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, contentChangedListener);
            this.submitView.setOnClickListener(mCallback1);
        }
    }
    // callbacks
    @Nullable
    private final View.OnClickListener mCallback1;
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        cn.galrarex.netdebugger.ui.feedback.XieNetFeedbackViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.submit();
        }
    }
}
