/*
 * Renders one message row from a LocalMessage: the title and content text, plus a read or unread
 * style. A read message gets gray title, content and time text and an invisible tvMarkRead. An
 * unread one gets a black title, textColor content, subTextColor time and a visible tvMarkRead.
 * setMsg and invalidateAll raise bits in mDirtyFlags and request a rebind. executeBindings takes
 * and clears the bits under the lock and applies all six view updates together. The message is not
 * observed, so later edits to it appear only after setMsg or invalidateAll.
 */
package cn.galrarex.netdebugger.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MsgItemBindingImpl extends MsgItemBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only content and bottomSpace come from ids (slots 5 and 6). Slots 0 to 4 are the root
        // and the four text views, whose tags are cleared in the constructor.
        sViewsWithIds.put(cn.galrarex.netdebugger.R.id.content, 5);
        sViewsWithIds.put(cn.galrarex.netdebugger.R.id.bottomSpace, 6);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public MsgItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, indexes 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public MsgItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 0 means nothing inside the message is observed, so
        // onFieldChange ignores every notice.
        super(bindingComponent, root, 0
            , (android.widget.Space) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvContent.setTag(null);
        this.tvMarkRead.setTag(null);
        this.tvTime.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit and, with 0x1, makes up the 0x3 mask. A fresh
                // binding therefore draws the row even before setMsg, styled as unread and with no
                // text.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.msg must match the id passed to notifyPropertyChanged in setMsg.
        if (cn.galrarex.netdebugger.BR.msg == variableId) {
            setMsg((cn.galrarex.netdebugger.data.local.entity.LocalMessage) variable);
        } else {
            // Any other id is rejected by returning false, leaving mMsg unchanged.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMsg(@Nullable cn.galrarex.netdebugger.data.local.entity.LocalMessage Msg) {
        this.mMsg = Msg;
        synchronized(this) {
            // Bit 0x1 records a new message; executeBindings reads and clears it under this same
            // lock.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(cn.galrarex.netdebugger.BR.msg);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default :
                return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags together means a setMsg during this pass raises a new
            // bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.galrarex.netdebugger.data.local.entity.LocalMessage msg = mMsg;
        int readTVTimeAndroidColorColorGrayTVTimeAndroidColorColorSubTextColor = 0;
        java.lang.String msgContent = null;
        int readTvContentAndroidColorColorGrayTvContentAndroidColorColorTextColor = 0;
        java.lang.Boolean msgHasRead = null;
        java.lang.String msgTitle = null;
        int msgHasReadINVISIBLEVISIBLE = 0;
        int readTvTitleAndroidColorColorGrayTvTitleAndroidColorColorBlack = 0;
        boolean msgHasReadBoolean = false;

        if ((dirtyFlags & 0x3L) != 0) {


                // With a null message, content, title and hasRead all stay null, so both texts are
                // cleared and the row is styled as unread.
                if (msg != null) {
                    // read msg.content
                    msgContent = msg.getContent();
                    // read msg.hasRead
                    msgHasRead = msg.getHasRead();
                    // read msg.title
                    msgTitle = msg.getTitle();
                }


                // read safeUnbox(msg.hasRead)
                msgHasReadBoolean = androidx.databinding.ViewDataBinding.safeUnbox(msgHasRead);
            // safeUnbox above turns a null hasRead into false. The bits set below only record, in
            // the local copy, which branch each expression took.
            if((dirtyFlags & 0x3L) != 0) {
                if(msgHasReadBoolean) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(msgHasReadBoolean) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(msgHasReadBoolean) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // read safeUnbox(msg.hasRead) ? @color/gray : @color/subTextColor
                readTVTimeAndroidColorColorGrayTVTimeAndroidColorColorSubTextColor = ((msgHasReadBoolean) ? (getColorFromResource(tvTime, cn.galrarex.netdebugger.R.color.gray)) : (getColorFromResource(tvTime, cn.galrarex.netdebugger.R.color.subTextColor)));


                // read safeUnbox(msg.hasRead) ? @color/gray : @color/textColor
                readTvContentAndroidColorColorGrayTvContentAndroidColorColorTextColor = ((msgHasReadBoolean) ? (getColorFromResource(tvContent, cn.galrarex.netdebugger.R.color.gray)) : (getColorFromResource(tvContent, cn.galrarex.netdebugger.R.color.textColor)));


                // read safeUnbox(msg.hasRead) ? @color/gray : @color/black
                readTvTitleAndroidColorColorGrayTvTitleAndroidColorColorBlack = ((msgHasReadBoolean) ? (getColorFromResource(tvTitle, cn.galrarex.netdebugger.R.color.gray)) : (getColorFromResource(tvTitle, cn.galrarex.netdebugger.R.color.black)));


                // read safeUnbox(msg.hasRead) ? View.INVISIBLE : View.VISIBLE
                msgHasReadINVISIBLEVISIBLE = ((msgHasReadBoolean) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        }
        // Example: hasRead true gives gray on all three texts and makes tvMarkRead INVISIBLE,
        // which keeps its space so the row's layout does not shift. hasRead false or null gives
        // black, textColor and subTextColor, with tvMarkRead VISIBLE. Each color is resolved
        // through its target view's context.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvContent, msgContent);
            this.tvContent.setTextColor(readTvContentAndroidColorColorGrayTvContentAndroidColorColorTextColor);
            this.tvMarkRead.setVisibility(msgHasReadINVISIBLEVISIBLE);
            this.tvTime.setTextColor(readTVTimeAndroidColorColorGrayTVTimeAndroidColorColorSubTextColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, msgTitle);
            this.tvTitle.setTextColor(readTvTitleAndroidColorColorGrayTvTitleAndroidColorColorBlack);
        }
    }
    /**
     * Starts with all bits set; the constructor's invalidateAll sets it to 0x2 before the first
     * pass.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
