/*
 * Wraps the dialog layout that shows a personal QR code and holds its root ConstraintLayout, code
 * image and title text. Both inflate methods end in bind, which looks up each required child by ID
 * before building the binding, so an instance made through them has every view present.
 */
package cn.galrarex.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galrarex.netdebugger.R;

/**
 * 个人二维码对话框的视图绑定类
 */
public final class PersonalQrCodeDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView qrCodeImage;

    @NonNull
    public final AppCompatTextView titleText;

    public PersonalQrCodeDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivQrCode,
            @NonNull AppCompatTextView tvTitle) {
        this.root = rootView;
        this.qrCodeImage = ivQrCode;
        this.titleText = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static PersonalQrCodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PersonalQrCodeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while inflating with attachToRoot false lets the inflater use the
        // parent's layout parameters without attaching the view. Attaching is then done with
        // addView, and only when the caller asks for it.
        View root = inflater.inflate(R.layout.personal_qr_code_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PersonalQrCodeDialogBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the last ID looked up, so leaving the block early leaves it on the
        // missing view. For example, if the image is found but the title is not, the exception
        // names the tvTitle resource.
        missingId: {
            id = R.id.ivQrCode;
            AppCompatImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
            if (ivQrCode == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast without a check, so bind works only on views whose root is a
            // ConstraintLayout; any other root throws ClassCastException.
            return new PersonalQrCodeDialogBinding((ConstraintLayout) rootView, ivQrCode, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
