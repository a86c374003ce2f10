/*
 * Holds the views of the grouping dialog layout: a scroll view root wrapping a holder with a text
 * note, two radio groups and their nine option buttons, two checkboxes and a plain divider view.
 * inflate turns the layout resource into views and passes the root to bind, which resolves each
 * child by id in a fixed order and hands the results to the private constructor. Field order and
 * constructor parameter order match. bind fails fast with a NullPointerException naming the first
 * id it cannot find, so it never returns a half-filled binding.
 */
package com.simplemobiletools.gallery.prp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.simplemobiletools.commons.views.MyAppCompatCheckbox;
import com.simplemobiletools.commons.views.MyCompatRadioButton;
import com.simplemobiletools.commons.views.MyTextView;
import com.simplemobiletools.gallery.prp.R;

import androidx.viewbinding.ViewBinding;
import bindingutils.ViewBindings;

/**
 * Each public field is final and set once by the constructor; the class keeps no other state, so
 * binding another root gives a separate instance.
 */
public final class DialogChangeGroupingBinding implements ViewBinding {
  /**
   * Same object as groupingDialogScrollview, since bind casts the root into both.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MyTextView groupingDialogBottomNote;

  @NonNull
  public final LinearLayout groupingDialogHolder;

  @NonNull
  public final MyCompatRadioButton groupingDialogRadioAscending;

  @NonNull
  public final MyCompatRadioButton groupingDialogRadioDateTakenDaily;

  @NonNull
  public final MyCompatRadioButton groupingDialogRadioDateTakenMonthly;

  @NonNull
  public final MyCompatRadioButton groupingDialogRadioDescending;

  @NonNull
  public final MyCompatRadioButton groupingDialogRadioExtension;

  @NonNull
  public final MyCompatRadioButton groupingDialogRadioFileType;

  @NonNull
  public final MyCompatRadioButton groupingDialogRadioFolder;

  @NonNull
  public final RadioGroup groupingDialogRadioGrouping;

  @NonNull
  public final MyCompatRadioButton groupingDialogRadioLastModifiedDaily;

  @NonNull
  public final MyCompatRadioButton groupingDialogRadioLastModifiedMonthly;

  @NonNull
  public final MyCompatRadioButton groupingDialogRadioNone;

  @NonNull
  public final RadioGroup groupingDialogRadioOrder;

  /**
   * Not found by id but taken from the root cast, so it is the outermost view rather than a child.
   */
  @NonNull
  public final ScrollView groupingDialogScrollview;

  @NonNull
  public final MyAppCompatCheckbox groupingDialogShowFileCount;

  @NonNull
  public final MyAppCompatCheckbox groupingDialogUseForThisFolder;

  /**
   * Typed as plain View, so bind accepts any view class under this id; only its presence is
   * checked.
   */
  @NonNull
  public final View useForThisFolderDivider;

  /**
   * Parameters arrive in the order bind resolved them; swapping two arguments of the same type
   * here would still compile but would store a view in the wrong field.
   */
  private DialogChangeGroupingBinding(@NonNull ScrollView rootView,
      @NonNull MyTextView groupingDialogBottomNote, @NonNull LinearLayout groupingDialogHolder,
      @NonNull MyCompatRadioButton groupingDialogRadioAscending,
      @NonNull MyCompatRadioButton groupingDialogRadioDateTakenDaily,
      @NonNull MyCompatRadioButton groupingDialogRadioDateTakenMonthly,
      @NonNull MyCompatRadioButton groupingDialogRadioDescending,
      @NonNull MyCompatRadioButton groupingDialogRadioExtension,
      @NonNull MyCompatRadioButton groupingDialogRadioFileType,
      @NonNull MyCompatRadioButton groupingDialogRadioFolder,
      @NonNull RadioGroup groupingDialogRadioGrouping,
      @NonNull MyCompatRadioButton groupingDialogRadioLastModifiedDaily,
      @NonNull MyCompatRadioButton groupingDialogRadioLastModifiedMonthly,
      @NonNull MyCompatRadioButton groupingDialogRadioNone,
      @NonNull RadioGroup groupingDialogRadioOrder, @NonNull ScrollView groupingDialogScrollview,
      @NonNull MyAppCompatCheckbox groupingDialogShowFileCount,
      @NonNull MyAppCompatCheckbox groupingDialogUseForThisFolder,
      @NonNull View useForThisFolderDivider) {
    this.rootView = rootView;
    this.groupingDialogBottomNote = groupingDialogBottomNote;
    this.groupingDialogHolder = groupingDialogHolder;
    this.groupingDialogRadioAscending = groupingDialogRadioAscending;
    this.groupingDialogRadioDateTakenDaily = groupingDialogRadioDateTakenDaily;
    this.groupingDialogRadioDateTakenMonthly = groupingDialogRadioDateTakenMonthly;
    this.groupingDialogRadioDescending = groupingDialogRadioDescending;
    this.groupingDialogRadioExtension = groupingDialogRadioExtension;
    this.groupingDialogRadioFileType = groupingDialogRadioFileType;
    this.groupingDialogRadioFolder = groupingDialogRadioFolder;
    this.groupingDialogRadioGrouping = groupingDialogRadioGrouping;
    this.groupingDialogRadioLastModifiedDaily = groupingDialogRadioLastModifiedDaily;
    this.groupingDialogRadioLastModifiedMonthly = groupingDialogRadioLastModifiedMonthly;
    this.groupingDialogRadioNone = groupingDialogRadioNone;
    this.groupingDialogRadioOrder = groupingDialogRadioOrder;
    this.groupingDialogScrollview = groupingDialogScrollview;
    this.groupingDialogShowFileCount = groupingDialogShowFileCount;
    this.groupingDialogUseForThisFolder = groupingDialogUseForThisFolder;
    this.useForThisFolderDivider = useForThisFolderDivider;
  }

  /**
   * Returns the root captured by bind, the outermost view of the inflated layout.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no layout parameters from a container.
   */
  @NonNull
  public static DialogChangeGroupingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeGroupingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from returning the parent; the returned view is the layout
    // root, which bind needs to cast to ScrollView.
    View root = inflater.inflate(R.layout.dialog_change_grouping, parent, false);
    // Attachment happens after inflation, and parent must be non-null when attachToParent is true
    // or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child makes bind throw, and with attachToParent true the root has already been
    // added to parent by then.
    return bind(root);
  }

  @NonNull
  public static DialogChangeGroupingBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that the reporting code after the block knows which id failed.
    int id;
    // Each null lookup breaks out here; the block's only normal exit is the return, so reaching
    // the code below always means a failure.
    missingId: {
      id = R.id.grouping_dialog_bottom_note;
      MyTextView groupingDialogBottomNote = ViewBindings.findChildViewById(id, rootView);
      if (groupingDialogBottomNote == null) {
        break missingId;
      }

      id = R.id.grouping_dialog_holder;
      LinearLayout groupingDialogHolder = ViewBindings.findChildViewById(id, rootView);
      if (groupingDialogHolder == null) {
        break missingId;
      }

      id = R.id.grouping_dialog_radio_ascending;
      MyCompatRadioButton groupingDialogRadioAscending = ViewBindings.findChildViewById(id, rootView);
      if (groupingDialogRadioAscending == null) {
        break missingId;
      }

      id = R.id.grouping_dialog_radio_date_taken_daily;
      MyCompatRadioButton groupingDialogRadioDateTakenDaily = ViewBindings.findChildViewById(id, rootView);
      if (groupingDialogRadioDateTakenDaily == null) {
        break missingId;
      }

      id = R.id.grouping_dialog_radio_date_taken_monthly;
      MyCompatRadioButton groupingDialogRadioDateTakenMonthly = ViewBindings.findChildViewById(id, rootView);
      if (groupingDialogRadioDateTakenMonthly == null) {
        break missingId;
      }

      id = R.id.grouping_dialog_radio_descending;
      MyCompatRadioButton groupingDialogRadioDescending = ViewBindings.findChildViewById(id, rootView);
      if (groupingDialogRadioDescending == null) {
        break missingId;
      }

      id = R.id.grouping_dialog_radio_extension;
      MyCompatRadioButton groupingDialogRadioExtension = ViewBindings.findChildViewById(id, rootView);
      if (groupingDialogRadioExtension == null) {
        break missingId;
      }

      id = R.id.grouping_dialog_radio_file_type;
      MyCompatRadioButton groupingDialogRadioFileType = ViewBindings.findChildViewById(id, rootView);
      if (groupingDialogRadioFileType == null) {
        break missingId;
      }

      id = R.id.grouping_dialog_radio_folder;
      MyCompatRadioButton groupingDialogRadioFolder = ViewBindings.findChildViewById(id, rootView);
      if (groupingDialogRadioFolder == null) {
        break missingId;
      }

      id = R.id.grouping_dialog_radio_grouping;
      RadioGroup groupingDialogRadioGrouping = ViewBindings.findChildViewById(id, rootView);
      if (groupingDialogRadioGrouping == null) {
        break missingId;
      }

      id = R.id.grouping_dialog_radio_last_modified_daily;
      MyCompatRadioButton groupingDialogRadioLastModifiedDaily = ViewBindings.findChildViewById(id, rootView);
      if (groupingDialogRadioLastModifiedDaily == null) {
        break missingId;
      }

      id = R.id.grouping_dialog_radio_last_modified_monthly;
      MyCompatRadioButton groupingDialogRadioLastModifiedMonthly = ViewBindings.findChildViewById(id, rootView);
      if (groupingDialogRadioLastModifiedMonthly == null) {
        break missingId;
      }

      id = R.id.grouping_dialog_radio_none;
      MyCompatRadioButton groupingDialogRadioNone = ViewBindings.findChildViewById(id, rootView);
      if (groupingDialogRadioNone == null) {
        break missingId;
      }

      id = R.id.grouping_dialog_radio_order;
      RadioGroup groupingDialogRadioOrder = ViewBindings.findChildViewById(id, rootView);
      if (groupingDialogRadioOrder == null) {
        break missingId;
      }

      // No lookup happens for the root cast, so id still holds the radio order id. That does not
      // matter because this step cannot break out of the block; it can only throw
      // ClassCastException if the root is another view type.
      ScrollView groupingDialogScrollview = (ScrollView) rootView;

      // Lookups resume after the cast; a missing checkbox here is reported with its own id, not
      // the order id.
      id = R.id.grouping_dialog_show_file_count;
      MyAppCompatCheckbox groupingDialogShowFileCount = ViewBindings.findChildViewById(id, rootView);
      if (groupingDialogShowFileCount == null) {
        break missingId;
      }

      id = R.id.grouping_dialog_use_for_this_folder;
      MyAppCompatCheckbox groupingDialogUseForThisFolder = ViewBindings.findChildViewById(id, rootView);
      if (groupingDialogUseForThisFolder == null) {
        break missingId;
      }

      // Last check; if only the divider is missing, every earlier view was already found, and the
      // message names use_for_this_folder_divider.
      id = R.id.use_for_this_folder_divider;
      View useForThisFolderDivider = ViewBindings.findChildViewById(id, rootView);
      if (useForThisFolderDivider == null) {
        break missingId;
      }

      return new DialogChangeGroupingBinding((ScrollView) rootView, groupingDialogBottomNote,
          groupingDialogHolder, groupingDialogRadioAscending, groupingDialogRadioDateTakenDaily,
          groupingDialogRadioDateTakenMonthly, groupingDialogRadioDescending,
          groupingDialogRadioExtension, groupingDialogRadioFileType, groupingDialogRadioFolder,
          groupingDialogRadioGrouping, groupingDialogRadioLastModifiedDaily,
          groupingDialogRadioLastModifiedMonthly, groupingDialogRadioNone, groupingDialogRadioOrder,
          groupingDialogScrollview, groupingDialogShowFileCount, groupingDialogUseForThisFolder,
          useForThisFolderDivider);
    }
    // getResourceName turns the numeric id into its full resource name; for example, a missing
    // order group yields a message ending in the package-qualified name of
    // grouping_dialog_radio_order rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
