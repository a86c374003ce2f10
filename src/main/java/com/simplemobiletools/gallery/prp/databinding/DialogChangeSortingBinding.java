/*
 * Gives typed access to the views of the dialog_change_sorting layout, whose root is a ScrollView.
 * The inflate overloads build the layout and hand its root to bind. bind looks up each required
 * child by id in a fixed order, then either passes every view to the private constructor or throws
 * naming the first id it could not find. Each instance holds final references into one inflated
 * tree, so the views it exposes stay tied to that root for as long as the binding lives.
 */
package com.simplemobiletools.gallery.prp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import bindingutils.ViewBindings;

import com.simplemobiletools.commons.views.MyAppCompatCheckbox;
import com.simplemobiletools.commons.views.MyCompatRadioButton;
import com.simplemobiletools.commons.views.MyTextView;
import com.simplemobiletools.gallery.prp.R;

import androidx.viewbinding.ViewBinding;

/**
 * Implements ViewBinding, so callers reach the root through getRoot and every other view through
 * the public final fields.
 */
public final class DialogChangeSortingBinding implements ViewBinding {
  /**
   * Private, so the root is reached only through getRoot, which returns it typed as ScrollView
   * rather than plain View.
   */
  private final ScrollView rootView;

  public final MyTextView sortingDialogBottomNote;

  public final LinearLayout sortingDialogHolder;

  public final MyAppCompatCheckbox sortingDialogNumericSorting;

  public final ImageView sortingDialogOrderDivider;

  public final MyCompatRadioButton sortingDialogRadioAscending;

  public final MyCompatRadioButton sortingDialogRadioCustom;

  public final MyCompatRadioButton sortingDialogRadioDateTaken;

  public final MyCompatRadioButton sortingDialogRadioDescending;

  public final MyCompatRadioButton sortingDialogRadioLastModified;

  public final MyCompatRadioButton sortingDialogRadioName;

  public final RadioGroup sortingDialogRadioOrder;

  public final MyCompatRadioButton sortingDialogRadioPath;

  public final MyCompatRadioButton sortingDialogRadioRandom;

  public final MyCompatRadioButton sortingDialogRadioSize;

  public final RadioGroup sortingDialogRadioSorting;

  /**
   * Set by bind to the root itself, so this field and getRoot refer to the same ScrollView object.
   */
  public final ScrollView sortingDialogScrollview;

  public final ImageView sortingDialogSortingDivider;

  public final MyAppCompatCheckbox sortingDialogUseForThisFolder;

  /**
   * Private so that bind is the only creator, and bind passes a non-null view for every argument,
   * so no field of a built binding is null.
   */
  private DialogChangeSortingBinding(ScrollView rootView,
      MyTextView sortingDialogBottomNote, LinearLayout sortingDialogHolder,
      MyAppCompatCheckbox sortingDialogNumericSorting,
      ImageView sortingDialogOrderDivider,
      MyCompatRadioButton sortingDialogRadioAscending,
      MyCompatRadioButton sortingDialogRadioCustom,
      MyCompatRadioButton sortingDialogRadioDateTaken,
      MyCompatRadioButton sortingDialogRadioDescending,
      MyCompatRadioButton sortingDialogRadioLastModified,
      MyCompatRadioButton sortingDialogRadioName,
      RadioGroup sortingDialogRadioOrder,
      MyCompatRadioButton sortingDialogRadioPath,
      MyCompatRadioButton sortingDialogRadioRandom,
      MyCompatRadioButton sortingDialogRadioSize,
      RadioGroup sortingDialogRadioSorting, ScrollView sortingDialogScrollview,
      ImageView sortingDialogSortingDivider,
      MyAppCompatCheckbox sortingDialogUseForThisFolder) {
    this.rootView = rootView;
    this.sortingDialogBottomNote = sortingDialogBottomNote;
    this.sortingDialogHolder = sortingDialogHolder;
    this.sortingDialogNumericSorting = sortingDialogNumericSorting;
    this.sortingDialogOrderDivider = sortingDialogOrderDivider;
    this.sortingDialogRadioAscending = sortingDialogRadioAscending;
    this.sortingDialogRadioCustom = sortingDialogRadioCustom;
    this.sortingDialogRadioDateTaken = sortingDialogRadioDateTaken;
    this.sortingDialogRadioDescending = sortingDialogRadioDescending;
    this.sortingDialogRadioLastModified = sortingDialogRadioLastModified;
    this.sortingDialogRadioName = sortingDialogRadioName;
    this.sortingDialogRadioOrder = sortingDialogRadioOrder;
    this.sortingDialogRadioPath = sortingDialogRadioPath;
    this.sortingDialogRadioRandom = sortingDialogRadioRandom;
    this.sortingDialogRadioSize = sortingDialogRadioSize;
    this.sortingDialogRadioSorting = sortingDialogRadioSorting;
    this.sortingDialogScrollview = sortingDialogScrollview;
    this.sortingDialogSortingDivider = sortingDialogSortingDivider;
    this.sortingDialogUseForThisFolder = sortingDialogUseForThisFolder;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent and
   * the caller must place it somewhere.
   */
  public static DialogChangeSortingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogChangeSortingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root from it.
    // Attachment is always false here and is done by hand below, so the root is added at most
    // once. When attachToParent is true, the parent must be non-null, since addView is called on
    // it directly.
    View root = inflater.inflate(R.layout.dialog_change_sorting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing view still throws even though the root may
    // already sit inside the parent.
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere, which must be a ScrollView holding every required id
   * beneath it.
   */
  public static DialogChangeSortingBinding bind(View rootView) {
    // Holds the id being looked up. Each step assigns it before the lookup, so on a break it names
    // exactly the view that was missing.
    int id;
    // Breaking out of this labeled block is the only way to reach the error path below, and the
    // return at its end is the only success exit.
    missingId: {
      id = R.id.sorting_dialog_bottom_note;
      MyTextView sortingDialogBottomNote = ViewBindings.findChildViewById(id, rootView);
      if (sortingDialogBottomNote == null) {
        break missingId;
      }

      id = R.id.sorting_dialog_holder;
      LinearLayout sortingDialogHolder = ViewBindings.findChildViewById(id, rootView);
      if (sortingDialogHolder == null) {
        break missingId;
      }

      id = R.id.sorting_dialog_numeric_sorting;
      MyAppCompatCheckbox sortingDialogNumericSorting = ViewBindings.findChildViewById(id, rootView);
      if (sortingDialogNumericSorting == null) {
        break missingId;
      }

      id = R.id.sorting_dialog_order_divider;
      ImageView sortingDialogOrderDivider = ViewBindings.findChildViewById(id, rootView);
      if (sortingDialogOrderDivider == null) {
        break missingId;
      }

      id = R.id.sorting_dialog_radio_ascending;
      MyCompatRadioButton sortingDialogRadioAscending = ViewBindings.findChildViewById(id, rootView);
      if (sortingDialogRadioAscending == null) {
        break missingId;
      }

      id = R.id.sorting_dialog_radio_custom;
      MyCompatRadioButton sortingDialogRadioCustom = ViewBindings.findChildViewById(id, rootView);
      if (sortingDialogRadioCustom == null) {
        break missingId;
      }

      id = R.id.sorting_dialog_radio_date_taken;
      MyCompatRadioButton sortingDialogRadioDateTaken = ViewBindings.findChildViewById(id, rootView);
      if (sortingDialogRadioDateTaken == null) {
        break missingId;
      }

      id = R.id.sorting_dialog_radio_descending;
      MyCompatRadioButton sortingDialogRadioDescending = ViewBindings.findChildViewById(id, rootView);
      if (sortingDialogRadioDescending == null) {
        break missingId;
      }

      id = R.id.sorting_dialog_radio_last_modified;
      MyCompatRadioButton sortingDialogRadioLastModified = ViewBindings.findChildViewById(id, rootView);
      if (sortingDialogRadioLastModified == null) {
        break missingId;
      }

      id = R.id.sorting_dialog_radio_name;
      MyCompatRadioButton sortingDialogRadioName = ViewBindings.findChildViewById(id, rootView);
      if (sortingDialogRadioName == null) {
        break missingId;
      }

      id = R.id.sorting_dialog_radio_order;
      RadioGroup sortingDialogRadioOrder = ViewBindings.findChildViewById(id, rootView);
      if (sortingDialogRadioOrder == null) {
        break missingId;
      }

      id = R.id.sorting_dialog_radio_path;
      MyCompatRadioButton sortingDialogRadioPath = ViewBindings.findChildViewById(id, rootView);
      if (sortingDialogRadioPath == null) {
        break missingId;
      }

      id = R.id.sorting_dialog_radio_random;
      MyCompatRadioButton sortingDialogRadioRandom = ViewBindings.findChildViewById(id, rootView);
      if (sortingDialogRadioRandom == null) {
        break missingId;
      }

      id = R.id.sorting_dialog_radio_size;
      MyCompatRadioButton sortingDialogRadioSize = ViewBindings.findChildViewById(id, rootView);
      if (sortingDialogRadioSize == null) {
        break missingId;
      }

      id = R.id.sorting_dialog_radio_sorting;
      RadioGroup sortingDialogRadioSorting = ViewBindings.findChildViewById(id, rootView);
      if (sortingDialogRadioSorting == null) {
        break missingId;
      }

      // Not looked up, because the root itself serves as this view. If the root is not a
      // ScrollView, the cast throws ClassCastException instead of the missing-view error, and only
      // after every earlier lookup has passed.
      ScrollView sortingDialogScrollview = (ScrollView) rootView;

      id = R.id.sorting_dialog_sorting_divider;
      ImageView sortingDialogSortingDivider = ViewBindings.findChildViewById(id, rootView);
      if (sortingDialogSortingDivider == null) {
        break missingId;
      }

      id = R.id.sorting_dialog_use_for_this_folder;
      MyAppCompatCheckbox sortingDialogUseForThisFolder = ViewBindings.findChildViewById(id, rootView);
      if (sortingDialogUseForThisFolder == null) {
        break missingId;
      }

      // Reached only when all 17 lookups found their view. rootView is cast again for the root
      // field, so the root and sortingDialogScrollview are the same object.
      return new DialogChangeSortingBinding((ScrollView) rootView, sortingDialogBottomNote,
          sortingDialogHolder, sortingDialogNumericSorting, sortingDialogOrderDivider,
          sortingDialogRadioAscending, sortingDialogRadioCustom, sortingDialogRadioDateTaken,
          sortingDialogRadioDescending, sortingDialogRadioLastModified, sortingDialogRadioName,
          sortingDialogRadioOrder, sortingDialogRadioPath, sortingDialogRadioRandom,
          sortingDialogRadioSize, sortingDialogRadioSorting, sortingDialogScrollview,
          sortingDialogSortingDivider, sortingDialogUseForThisFolder);
    }
    // Turns the numeric id into its resource name, in package:type/entry form, for the message.
    // For example, if sorting_dialog_radio_path is absent, the eleven lookups before it succeed
    // and id still holds R.id.sorting_dialog_radio_path. The exception text then ends with that
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
