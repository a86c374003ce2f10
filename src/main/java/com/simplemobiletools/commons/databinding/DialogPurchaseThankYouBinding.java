/*
 * Wraps the dialog_purchase_thank_you layout, whose whole content is one MyTextView root, so bind
 * needs no child lookups and has no missing-view case. inflate creates the view, adds it to a
 * parent only when asked, and returns a binding whose field and root are the same view.
 */
package com.simplemobiletools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.simplemobiletools.commons.views.MyTextView;
import com.simplemobiletools.gallery.prp.R;

public final class DialogPurchaseThankYouBinding implements ViewBinding {
  @NonNull
  private final MyTextView rootView;

  @NonNull
  public final MyTextView purchaseThankYou;

  private DialogPurchaseThankYouBinding(@NonNull MyTextView rootView,
      @NonNull MyTextView purchaseThankYou) {
    this.rootView = rootView;
    this.purchaseThankYou = purchaseThankYou;
  }

  @Override
  @NonNull
  public MyTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPurchaseThankYouBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPurchaseThankYouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; the addView below does so when asked, which requires parent to
    // be non-null.
    View root = inflater.inflate(R.layout.dialog_purchase_thank_you, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPurchaseThankYouBinding bind(@NonNull View rootView) {
    // A null root is rejected up front with a message naming rootView, despite the NonNull
    // annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root is not a MyTextView; otherwise this
    // field and rootView hold the same object.
    MyTextView purchaseThankYou = (MyTextView) rootView;

    return new DialogPurchaseThankYouBinding((MyTextView) rootView, purchaseThankYou);
  }
}
