/*
 * View-binding wrapper for the privacy_policy_dialog layout, giving typed access to the root
 * ConstraintLayout, two round buttons, a scroll view and four text views. inflate builds the view
 * tree and passes it to bind. bind looks up each child by id in a fixed order and either
 * constructs the binding or throws. Unlike the data-binding classes, it keeps no dirty state and
 * registers nothing with a runtime; the fields are set once in the private constructor.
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

import cn.wandersnail.widget.textview.RoundTextView;
import cn.galrarex.netdebugger.R;

public final class PrivacyPolicyDialogBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RoundTextView btnAgree;

    @NonNull
    public final RoundTextView btnRefuse;

    @NonNull
    public final ScrollView content;

    @NonNull
    public final AppCompatTextView tvPolicy;

    @NonNull
    public final AppCompatTextView tvTip;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final AppCompatTextView tvUserAgreement;

    private PrivacyPolicyDialogBinding(@NonNull ConstraintLayout rootView, @NonNull RoundTextView btnAgree,
                                       @NonNull RoundTextView btnRefuse, @NonNull ScrollView content,
                                       @NonNull AppCompatTextView tvPolicy, @NonNull AppCompatTextView tvTip,
                                       @NonNull AppCompatTextView tvTitle,
                                       @NonNull AppCompatTextView tvUserAgreement) {
        this.rootView = rootView;
        this.btnAgree = btnAgree;
        this.btnRefuse = btnRefuse;
        this.content = content;
        this.tvPolicy = tvPolicy;
        this.tvTip = tvTip;
        this.tvTitle = tvTitle;
        this.tvUserAgreement = tvUserAgreement;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same root the child views were found under.
        return rootView;
    }

    @NonNull
    public static PrivacyPolicyDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and false produce a detached root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrivacyPolicyDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets inflation build layout params from it, while false keeps the view
        // detached; attachment happens separately below.
        View root = inflater.inflate(R.layout.privacy_policy_dialog, parent, false);
        if (attachToParent) {
            // parent is dereferenced here, so attachToParent true with a null parent throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PrivacyPolicyDialogBinding bind(@NonNull View rootView) {
        // Falls through to the exception with the id of the first missing view
        int id;
        // The labelled block lets any failed lookup jump past the return; because id is assigned
        // before each search, it still holds that view's id, e.g. R.id.content if btnAgree and
        // btnRefuse were found but content was not.
        missingId: {
            id = R.id.btnAgree;
            RoundTextView btnAgree = ViewBindings.findChildViewById(rootView, id);
            if (btnAgree == null) {
                break missingId;
            }

            id = R.id.btnRefuse;
            RoundTextView btnRefuse = ViewBindings.findChildViewById(rootView, id);
            if (btnRefuse == null) {
                break missingId;
            }

            id = R.id.content;
            ScrollView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.tvPolicy;
            AppCompatTextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
            if (tvPolicy == null) {
                break missingId;
            }

            id = R.id.tvTip;
            AppCompatTextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvUserAgreement;
            AppCompatTextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
            if (tvUserAgreement == null) {
                break missingId;
            }

            // The root cast requires the passed view to be a ConstraintLayout; any other type
            // fails with ClassCastException.
            return new PrivacyPolicyDialogBinding((ConstraintLayout) rootView, btnAgree, btnRefuse,
                    content, tvPolicy, tvTip, tvTitle, tvUserAgreement);
        }
        // getResourceName turns the numeric id into its full package:type/name form for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
