/*
 * Binds the blocked-numbers screen layout to typed fields, so callers reach its toolbar, the two
 * checkbox rows, the list and its placeholders without doing their own id lookups. Either inflate
 * overload builds the view tree and hands it to bind. bind looks up each required child by id,
 * stops at the first one not found and throws an exception naming that id. Otherwise it passes all
 * views to the private constructor. The resulting instance only holds references, and getRoot
 * returns the same CoordinatorLayout that the blockNumbersCoordinator field holds.
 */
package com.simplemobiletools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.simplemobiletools.commons.views.MyAppCompatCheckbox;
import com.simplemobiletools.commons.views.MyRecyclerView;
import com.simplemobiletools.commons.views.MyTextView;
import com.simplemobiletools.gallery.prp.R;

import bindingutils.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ActivityManageBlockedNumbersBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts the passed view to CoordinatorLayout, so a root of any
   * other type fails with ClassCastException before a binding exists.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MyAppCompatCheckbox blockHidden;

  @NonNull
  public final RelativeLayout blockHiddenHolder;

  /**
   * Not a child lookup: bind assigns the root view itself here, so this field and getRoot refer to
   * one object.
   */
  @NonNull
  public final CoordinatorLayout blockNumbersCoordinator;

  @NonNull
  public final ImageView blockNumbersDivider;

  @NonNull
  public final MaterialToolbar blockNumbersToolbar;

  @NonNull
  public final LinearLayout blockOptionsList;

  @NonNull
  public final MyAppCompatCheckbox blockUnknown;

  @NonNull
  public final RelativeLayout blockUnknownHolder;

  @NonNull
  public final MyRecyclerView manageBlockedNumbersList;

  @NonNull
  public final MyTextView manageBlockedNumbersPlaceholder;

  @NonNull
  public final MyTextView manageBlockedNumbersPlaceholder2;

  @NonNull
  public final ConstraintLayout manageBlockedNumbersWrapper;

  /**
   * Private, so instances come only from bind, after every looked-up view was found non-null; each
   * field is assigned once and never changed.
   */
  private ActivityManageBlockedNumbersBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MyAppCompatCheckbox blockHidden, @NonNull RelativeLayout blockHiddenHolder,
      @NonNull CoordinatorLayout blockNumbersCoordinator, @NonNull ImageView blockNumbersDivider,
      @NonNull MaterialToolbar blockNumbersToolbar, @NonNull LinearLayout blockOptionsList,
      @NonNull MyAppCompatCheckbox blockUnknown, @NonNull RelativeLayout blockUnknownHolder,
      @NonNull MyRecyclerView manageBlockedNumbersList,
      @NonNull MyTextView manageBlockedNumbersPlaceholder,
      @NonNull MyTextView manageBlockedNumbersPlaceholder2,
      @NonNull ConstraintLayout manageBlockedNumbersWrapper) {
    this.rootView = rootView;
    this.blockHidden = blockHidden;
    this.blockHiddenHolder = blockHiddenHolder;
    this.blockNumbersCoordinator = blockNumbersCoordinator;
    this.blockNumbersDivider = blockNumbersDivider;
    this.blockNumbersToolbar = blockNumbersToolbar;
    this.blockOptionsList = blockOptionsList;
    this.blockUnknown = blockUnknown;
    this.blockUnknownHolder = blockUnknownHolder;
    this.manageBlockedNumbersList = manageBlockedNumbersList;
    this.manageBlockedNumbersPlaceholder = manageBlockedNumbersPlaceholder;
    this.manageBlockedNumbersPlaceholder2 = manageBlockedNumbersPlaceholder2;
    this.manageBlockedNumbersWrapper = manageBlockedNumbersWrapper;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManageBlockedNumbersBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is inflated without parent layout params and
    // left detached; the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManageBlockedNumbersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attachToParent is true, then adds the root by hand
    // below. The parent is still passed so the root gets layout params generated for it. A true
    // flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_manage_blocked_numbers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManageBlockedNumbersBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names exactly the view that was
    // missing.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below; reaching the end of
    // the block means every required view was found. Lookups run in alphabetical order of id name,
    // so if both block_unknown and manage_blocked_numbers_list are missing, the message names
    // block_unknown, the first one checked.
    missingId: {
      id = R.id.block_hidden;
      MyAppCompatCheckbox blockHidden = (MyAppCompatCheckbox) ViewBindings.findChildViewById(id, rootView);
      if (blockHidden == null) {
        break missingId;
      }

      id = R.id.block_hidden_holder;
      RelativeLayout blockHiddenHolder = (RelativeLayout) ViewBindings.findChildViewById(id, rootView);
      if (blockHiddenHolder == null) {
        break missingId;
      }

      CoordinatorLayout blockNumbersCoordinator = (CoordinatorLayout) rootView;

      id = R.id.block_numbers_divider;
      ImageView blockNumbersDivider = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (blockNumbersDivider == null) {
        break missingId;
      }

      id = R.id.block_numbers_toolbar;
      MaterialToolbar blockNumbersToolbar = (MaterialToolbar) ViewBindings.findChildViewById(id, rootView);
      if (blockNumbersToolbar == null) {
        break missingId;
      }

      id = R.id.block_options_list;
      LinearLayout blockOptionsList = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (blockOptionsList == null) {
        break missingId;
      }

      id = R.id.block_unknown;
      MyAppCompatCheckbox blockUnknown = (MyAppCompatCheckbox) ViewBindings.findChildViewById(id, rootView);
      if (blockUnknown == null) {
        break missingId;
      }

      id = R.id.block_unknown_holder;
      RelativeLayout blockUnknownHolder = (RelativeLayout) ViewBindings.findChildViewById(id, rootView);
      if (blockUnknownHolder == null) {
        break missingId;
      }

      id = R.id.manage_blocked_numbers_list;
      MyRecyclerView manageBlockedNumbersList = (MyRecyclerView) ViewBindings.findChildViewById(id, rootView);
      if (manageBlockedNumbersList == null) {
        break missingId;
      }

      id = R.id.manage_blocked_numbers_placeholder;
      MyTextView manageBlockedNumbersPlaceholder = (MyTextView) ViewBindings.findChildViewById(id, rootView);
      if (manageBlockedNumbersPlaceholder == null) {
        break missingId;
      }

      id = R.id.manage_blocked_numbers_placeholder_2;
      MyTextView manageBlockedNumbersPlaceholder2 = (MyTextView) ViewBindings.findChildViewById(id, rootView);
      if (manageBlockedNumbersPlaceholder2 == null) {
        break missingId;
      }

      id = R.id.manage_blocked_numbers_wrapper;
      ConstraintLayout manageBlockedNumbersWrapper = (ConstraintLayout) ViewBindings.findChildViewById(id, rootView);
      if (manageBlockedNumbersWrapper == null) {
        break missingId;
      }

      return new ActivityManageBlockedNumbersBinding((CoordinatorLayout) rootView, blockHidden,
          blockHiddenHolder, blockNumbersCoordinator, blockNumbersDivider, blockNumbersToolbar,
          blockOptionsList, blockUnknown, blockUnknownHolder, manageBlockedNumbersList,
          manageBlockedNumbersPlaceholder, manageBlockedNumbersPlaceholder2,
          manageBlockedNumbersWrapper);
    }
    // getResourceName gives the full package:type/name form, so the message reads like "Missing
    // required view with ID: <package>:id/block_hidden".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
