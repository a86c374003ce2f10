/*
 * Binds the donate dialog layout: a RelativeLayout root that also serves as the holder, plus an
 * image and a text view found by ID. inflate creates the view tree and passes its root to bind.
 * bind constructs the binding only if both children are present, and otherwise throws an exception
 * naming the first missing one.
 */
package com.simplemobiletools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.simplemobiletools.commons.views.MyTextView;
import com.simplemobiletools.gallery.prp.R;

import androidx.viewbinding.ViewBinding;
import bindingutils.ViewBindings;

public final class DialogDonateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the root view itself, the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout dialogDonateHolder;

  @NonNull
  public final ImageView dialogDonateImage;

  @NonNull
  public final MyTextView dialogDonateText;

  /**
   * Called only from bind after both lookups have produced non-null views.
   */
  private DialogDonateBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout dialogDonateHolder, @NonNull ImageView dialogDonateImage,
      @NonNull MyTextView dialogDonateText) {
    this.rootView = rootView;
    this.dialogDonateHolder = dialogDonateHolder;
    this.dialogDonateImage = dialogDonateImage;
    this.dialogDonateText = dialogDonateText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDonateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDonateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. Attachment is done by addView below, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_donate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDonateBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // Taken from the root by cast, not by ID. A root of another type throws ClassCastException
      // before any lookup runs.
      RelativeLayout dialogDonateHolder = (RelativeLayout) rootView;

      id = R.id.dialog_donate_image;
      // The image is checked first, so with both children absent the message names
      // dialog_donate_image.
      ImageView dialogDonateImage = ViewBindings.findChildViewById(R.id.dialog_donate_image, rootView);
      if (dialogDonateImage == null) {
        break missingId;
      }

      id = R.id.dialog_donate_text;
      MyTextView dialogDonateText = ViewBindings.findChildViewById(R.id.dialog_donate_text, rootView);
      if (dialogDonateText == null) {
        break missingId;
      }

      // The root is passed twice, once for rootView and once for dialogDonateHolder.
      return new DialogDonateBinding((RelativeLayout) rootView, dialogDonateHolder, dialogDonateImage,
          dialogDonateText);
    }
    // id holds the last ID tried, which is the one that was not found. getResourceName expands it
    // to a full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
