/*
 * Binds the bottom sheet dialog layout, whose ConstraintLayout root holds a title view and a
 * LinearLayout content holder. inflate produces the view tree, and bind fetches both children by
 * id, throwing on the first one absent. No field holds the root, so only getRoot returns it.
 */
package com.simplemobiletools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.simplemobiletools.gallery.prp.R;

import bindingutils.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class DialogBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomSheetContentHolder;

  @NonNull
  public final AppCompatTextView bottomSheetTitle;

  private DialogBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomSheetContentHolder,
      @NonNull AppCompatTextView bottomSheetTitle) {
    this.rootView = rootView;
    this.bottomSheetContentHolder = bottomSheetContentHolder;
    this.bottomSheetTitle = bottomSheetTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied through addView below rather than by the inflater; a true value
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The content holder is looked up before the title, so when both are missing the message
      // names bottom_sheet_content_holder.
      id = R.id.bottom_sheet_content_holder;
      LinearLayout bottomSheetContentHolder = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (bottomSheetContentHolder == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_title;
      AppCompatTextView bottomSheetTitle = (AppCompatTextView) ViewBindings.findChildViewById(id, rootView);
      if (bottomSheetTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after both children were found; a root of
      // another type throws ClassCastException.
      return new DialogBottomSheetBinding((ConstraintLayout) rootView, bottomSheetContentHolder,
          bottomSheetTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
