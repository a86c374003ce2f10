/*
 * Binds the call confirmation dialog layout, exposing a phone ImageView and the RelativeLayout
 * root. bind needs only one lookup by id. If that view is absent, a NullPointerException names
 * call_confirm_phone; otherwise the root is cast and stored both as rootView and as dialogHolder.
 */
package com.simplemobiletools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.simplemobiletools.gallery.prp.R;

import bindingutils.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class DialogCallConfirmationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView callConfirmPhone;

  @NonNull
  public final RelativeLayout dialogHolder;

  private DialogCallConfirmationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView callConfirmPhone, @NonNull RelativeLayout dialogHolder) {
    this.rootView = rootView;
    this.callConfirmPhone = callConfirmPhone;
    this.dialogHolder = dialogHolder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCallConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCallConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root to parent only when attachToParent is true, so that case
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_call_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCallConfirmationBinding bind(@NonNull View rootView) {
    // With a single lookup, id can only hold call_confirm_phone when the throw is reached.
    int id;
    missingId: {
      id = R.id.call_confirm_phone;
      ImageView callConfirmPhone = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (callConfirmPhone == null) {
        break missingId;
      }

      // Cast, not lookup: the root view itself is the holder, and a root that is not a
      // RelativeLayout throws ClassCastException.
      RelativeLayout dialogHolder = (RelativeLayout) rootView;

      return new DialogCallConfirmationBinding((RelativeLayout) rootView, callConfirmPhone,
          dialogHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
