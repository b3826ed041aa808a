/*
 * Holds typed references to the views of the fast_send_detail layout so callers can reach them
 * without repeated lookups. Both inflate overloads create the layout and pass its root to bind.
 * bind looks up each required child by id, and all eight must exist or binding fails with the
 * missing id named. The root itself must be a ConstraintLayout, because bind casts it to that
 * type. The fields are set once in the private constructor and never change, so a binding stays
 * tied to the one view tree it was built from.
 */
package cn.galrarex.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galrarex.netdebugger.R;

@SuppressWarnings("unused")
public final class FastSendDetailBinding implements ViewBinding {

    /**
     * Root of the bound tree, returned by getRoot; it is not a public field like the children, so
     * callers reach it only through the ViewBinding interface.
     */
    @NonNull
    private final ConstraintLayout rootView;

    

    @NonNull
    public final ScrollView content;

    @NonNull
    public final AppCompatTextView labelContent;

    @NonNull
    public final AppCompatTextView labelDataFormat;

    @NonNull
    public final AppCompatTextView tvClose;

    @NonNull
    public final AppCompatTextView tvContent;

    @NonNull
    public final AppCompatTextView tvDataFormat;

    @NonNull
    public final AppCompatTextView tvName;

    @NonNull
    public final AppCompatTextView tvSend;

    private FastSendDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ScrollView content,
                                  @NonNull AppCompatTextView labelContent, @NonNull AppCompatTextView labelDataFormat, @NonNull AppCompatTextView tvClose,
                                  @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvDataFormat, @NonNull AppCompatTextView tvName,
                                  @NonNull AppCompatTextView tvSend) {
        this.rootView = rootView;
        this.content = content;
        this.labelContent = labelContent;
        this.labelDataFormat = labelDataFormat;
        this.tvClose = tvClose;
        this.tvContent = tvContent;
        this.tvDataFormat = tvDataFormat;
        this.tvName = tvName;
        this.tvSend = tvSend;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FastSendDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the returned root is detached and gets no
        // layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FastSendDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, because inflate would otherwise
        // return the parent instead of the new view; the view is added by hand below, so bind
        // always receives the inflated root.
        View root = inflater.inflate(R.layout.fast_send_detail, parent, false);
        // A true flag requires a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FastSendDetailBinding bind(@NonNull View rootView) {
        // id of the view currently being looked up, reported if it is missing
        int id;
        // Labeled block: each failed lookup breaks out to the code after it, with id still holding
        // the id that was not found. The block ends normally only by returning.
        missingId: {
            id = R.id.content;
            // Lookups run in a fixed order, so when several views are missing, the first one in
            // this order is the one reported.
            ScrollView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.labelContent;
            AppCompatTextView labelContent = ViewBindings.findChildViewById(rootView, id);
            if (labelContent == null) {
                break missingId;
            }

            id = R.id.labelDataFormat;
            AppCompatTextView labelDataFormat = ViewBindings.findChildViewById(rootView, id);
            if (labelDataFormat == null) {
                break missingId;
            }

            id = R.id.tvClose;
            AppCompatTextView tvClose = ViewBindings.findChildViewById(rootView, id);
            if (tvClose == null) {
                break missingId;
            }

            id = R.id.tvContent;
            AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tvDataFormat;
            AppCompatTextView tvDataFormat = ViewBindings.findChildViewById(rootView, id);
            if (tvDataFormat == null) {
                break missingId;
            }

            id = R.id.tvName;
            AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvSend;
            AppCompatTextView tvSend = ViewBindings.findChildViewById(rootView, id);
            if (tvSend == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeed; the cast throws ClassCastException if
            // the root is not a ConstraintLayout.
            return new FastSendDetailBinding((ConstraintLayout) rootView, content, labelContent, labelDataFormat, tvClose, tvContent, tvDataFormat, tvName, tvSend);
        }
        // Turns the numeric id into its package:id/name resource name, so the message names the
        // view rather than showing a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view fails here instead of leaving a null in a @NonNull field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
