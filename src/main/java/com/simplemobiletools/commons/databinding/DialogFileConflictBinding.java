/*
 * Binds the file conflict dialog: a title, a radio group holding keep-both, merge, overwrite and
 * skip buttons, an apply-to-all checkbox, and an included divider exposed as its own
 * DividerBinding. Inflate inflates the layout and passes the root to bind. Bind looks up eight
 * children in a fixed order, hands the divider view to DividerBinding.bind, and reuses the
 * LinearLayout root as the holder. If any lookup returns null, it throws a NullPointerException
 * naming that id.
 */
package com.simplemobiletools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.simplemobiletools.commons.views.MyAppCompatCheckbox;
import com.simplemobiletools.commons.views.MyCompatRadioButton;
import com.simplemobiletools.commons.views.MyTextView;
import com.simplemobiletools.gallery.prp.R;

import bindingutils.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class DialogFileConflictBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyAppCompatCheckbox conflictDialogApplyToAll;

  /**
   * Unlike the other fields, this is a nested binding rather than a View; the divider's own views
   * are reached through it.
   */
  @NonNull
  public final DividerBinding conflictDialogDivider;

  /**
   * Same object as rootView, taken from the root in bind without a lookup.
   */
  @NonNull
  public final LinearLayout conflictDialogHolder;

  @NonNull
  public final RadioGroup conflictDialogRadioGroup;

  @NonNull
  public final MyCompatRadioButton conflictDialogRadioKeepBoth;

  @NonNull
  public final MyCompatRadioButton conflictDialogRadioMerge;

  @NonNull
  public final MyCompatRadioButton conflictDialogRadioOverwrite;

  @NonNull
  public final MyCompatRadioButton conflictDialogRadioSkip;

  @NonNull
  public final MyTextView conflictDialogTitle;

  /**
   * Private, so callers only get instances from bind, after every required view has been found.
   */
  private DialogFileConflictBinding(@NonNull LinearLayout rootView,
      @NonNull MyAppCompatCheckbox conflictDialogApplyToAll,
      @NonNull DividerBinding conflictDialogDivider,
      @NonNull LinearLayout conflictDialogHolder,
      @NonNull RadioGroup conflictDialogRadioGroup,
      @NonNull MyCompatRadioButton conflictDialogRadioKeepBoth,
      @NonNull MyCompatRadioButton conflictDialogRadioMerge,
      @NonNull MyCompatRadioButton conflictDialogRadioOverwrite,
      @NonNull MyCompatRadioButton conflictDialogRadioSkip,
      @NonNull MyTextView conflictDialogTitle) {
    this.rootView = rootView;
    this.conflictDialogApplyToAll = conflictDialogApplyToAll;
    this.conflictDialogDivider = conflictDialogDivider;
    this.conflictDialogHolder = conflictDialogHolder;
    this.conflictDialogRadioGroup = conflictDialogRadioGroup;
    this.conflictDialogRadioKeepBoth = conflictDialogRadioKeepBoth;
    this.conflictDialogRadioMerge = conflictDialogRadioMerge;
    this.conflictDialogRadioOverwrite = conflictDialogRadioOverwrite;
    this.conflictDialogRadioSkip = conflictDialogRadioSkip;
    this.conflictDialogTitle = conflictDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root to place in the dialog.
    return rootView;
  }

  @NonNull
  public static DialogFileConflictBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFileConflictBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout parameters, so the layout root comes back for bind. Attaching
    // with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_file_conflict, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFileConflictBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The check order is apply-to-all, divider, radio group, keep both, merge, overwrite, skip,
    // title. For example, with both the radio group and the title absent, the message names the
    // radio group's id.
    missingId: {
      id = R.id.conflict_dialog_apply_to_all;
      MyAppCompatCheckbox conflictDialogApplyToAll = (MyAppCompatCheckbox) ViewBindings.findChildViewById(id, rootView);
      if (conflictDialogApplyToAll == null) {
        break missingId;
      }

      id = R.id.conflict_dialog_divider;
      // Kept as a plain View with no cast, because it is wrapped in a binding right after the null
      // check.
      View conflictDialogDivider = ViewBindings.findChildViewById(id, rootView);
      if (conflictDialogDivider == null) {
        break missingId;
      }
      // The break above guarantees a non-null view here. The constructor stores the resulting
      // binding, not the raw divider View.
      DividerBinding binding_conflictDialogDivider = DividerBinding.bind(conflictDialogDivider);

      // This cast follows the checkbox and divider checks. A missing checkbox or divider is
      // reported as a missing view first; a root that is not a LinearLayout then fails with a
      // ClassCastException.
      LinearLayout conflictDialogHolder = (LinearLayout) rootView;

      id = R.id.conflict_dialog_radio_group;
      RadioGroup conflictDialogRadioGroup = (RadioGroup) ViewBindings.findChildViewById(id, rootView);
      if (conflictDialogRadioGroup == null) {
        break missingId;
      }

      id = R.id.conflict_dialog_radio_keep_both;
      MyCompatRadioButton conflictDialogRadioKeepBoth = (MyCompatRadioButton) ViewBindings.findChildViewById(id, rootView);
      if (conflictDialogRadioKeepBoth == null) {
        break missingId;
      }

      id = R.id.conflict_dialog_radio_merge;
      MyCompatRadioButton conflictDialogRadioMerge = (MyCompatRadioButton) ViewBindings.findChildViewById(id, rootView);
      if (conflictDialogRadioMerge == null) {
        break missingId;
      }

      id = R.id.conflict_dialog_radio_overwrite;
      MyCompatRadioButton conflictDialogRadioOverwrite = (MyCompatRadioButton) ViewBindings.findChildViewById(id, rootView);
      if (conflictDialogRadioOverwrite == null) {
        break missingId;
      }

      id = R.id.conflict_dialog_radio_skip;
      MyCompatRadioButton conflictDialogRadioSkip = (MyCompatRadioButton) ViewBindings.findChildViewById(id, rootView);
      if (conflictDialogRadioSkip == null) {
        break missingId;
      }

      id = R.id.conflict_dialog_title;
      MyTextView conflictDialogTitle = (MyTextView) ViewBindings.findChildViewById(id, rootView);
      if (conflictDialogTitle == null) {
        break missingId;
      }

      return new DialogFileConflictBinding((LinearLayout) rootView, conflictDialogApplyToAll,
          binding_conflictDialogDivider, conflictDialogHolder, conflictDialogRadioGroup,
          conflictDialogRadioKeepBoth, conflictDialogRadioMerge, conflictDialogRadioOverwrite,
          conflictDialogRadioSkip, conflictDialogTitle);
    }
    // Only reached through a break, with id naming the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
