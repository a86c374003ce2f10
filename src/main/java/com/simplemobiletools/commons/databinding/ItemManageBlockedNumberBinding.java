/*
 * Gives typed access to the views of R.layout.item_manage_blocked_number, whose root is a
 * ConstraintLayout. inflate creates the tree and passes its root to bind. bind first casts the
 * root, which is stored both as the private root and as manageBlockedNumberHolder. It then looks
 * up four children by id. A binding is returned only when every child is found; otherwise a
 * NullPointerException names the missing id.
 */
package com.simplemobiletools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.simplemobiletools.commons.views.MyTextView;
import com.simplemobiletools.gallery.prp.R;

import bindingutils.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ItemManageBlockedNumberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout manageBlockedNumberHolder;

  @NonNull
  public final MyTextView manageBlockedNumberSubtitle;

  @NonNull
  public final MyTextView manageBlockedNumberTitle;

  /**
   * Typed as a plain View, so any kind of view carrying this id is accepted.
   */
  @NonNull
  public final View overflowMenuAnchor;

  @NonNull
  public final ImageView overflowMenuIcon;

  private ItemManageBlockedNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout manageBlockedNumberHolder,
      @NonNull MyTextView manageBlockedNumberSubtitle,
      @NonNull MyTextView manageBlockedNumberTitle, @NonNull View overflowMenuAnchor,
      @NonNull ImageView overflowMenuIcon) {
    this.rootView = rootView;
    this.manageBlockedNumberHolder = manageBlockedNumberHolder;
    this.manageBlockedNumberSubtitle = manageBlockedNumberSubtitle;
    this.manageBlockedNumberTitle = manageBlockedNumberTitle;
    this.overflowMenuAnchor = overflowMenuAnchor;
    this.overflowMenuIcon = overflowMenuIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemManageBlockedNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemManageBlockedNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater only uses parent to create layout params for the root
    // and returns the layout's own root.
    View root = inflater.inflate(R.layout.item_manage_blocked_number, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemManageBlockedNumberBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The cast comes before any lookup. A root of another type throws ClassCastException before
      // the missing-child check can run.
      ConstraintLayout manageBlockedNumberHolder = (ConstraintLayout) rootView;

      id = R.id.manage_blocked_number_subtitle;
      MyTextView manageBlockedNumberSubtitle = (MyTextView) ViewBindings.findChildViewById(id, rootView);
      if (manageBlockedNumberSubtitle == null) {
        break missingId;
      }

      id = R.id.manage_blocked_number_title;
      MyTextView manageBlockedNumberTitle = (MyTextView) ViewBindings.findChildViewById(id, rootView);
      if (manageBlockedNumberTitle == null) {
        break missingId;
      }

      id = R.id.overflow_menu_anchor;
      // No cast is applied, to match the View-typed field.
      View overflowMenuAnchor = ViewBindings.findChildViewById(id, rootView);
      if (overflowMenuAnchor == null) {
        break missingId;
      }

      id = R.id.overflow_menu_icon;
      ImageView overflowMenuIcon = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (overflowMenuIcon == null) {
        break missingId;
      }

      return new ItemManageBlockedNumberBinding((ConstraintLayout) rootView,
          manageBlockedNumberHolder, manageBlockedNumberSubtitle, manageBlockedNumberTitle,
          overflowMenuAnchor, overflowMenuIcon);
    }
    // id holds the last value assigned before the break. For example, if the title was found but
    // the anchor was not, the message names R.id.overflow_menu_anchor.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
