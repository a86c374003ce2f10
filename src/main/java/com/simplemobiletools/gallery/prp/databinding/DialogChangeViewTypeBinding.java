/*
 * Binds the dialog_change_view_type layout, rooted at a ScrollView, to typed fields. inflate
 * builds the tree and passes its root to bind. bind checks seven child ids in order and reuses the
 * root for the scroll view field. It then either constructs the binding or throws naming the first
 * missing id.
 */
package com.simplemobiletools.gallery.prp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import bindingutils.ViewBindings;

import com.simplemobiletools.commons.views.MyAppCompatCheckbox;
import com.simplemobiletools.commons.views.MyCompatRadioButton;
import com.simplemobiletools.gallery.prp.R;

import androidx.viewbinding.ViewBinding;

public final class DialogChangeViewTypeBinding implements ViewBinding {
  private final ScrollView rootView;

  public final MyAppCompatCheckbox changeViewTypeDialogGroupDirectSubfolders;

  public final LinearLayout changeViewTypeDialogHolder;

  public final RadioGroup changeViewTypeDialogRadio;

  public final MyCompatRadioButton changeViewTypeDialogRadioGrid;

  public final MyCompatRadioButton changeViewTypeDialogRadioList;

  /**
   * Same object as the root returned by getRoot, because bind fills it from the root itself.
   */
  public final ScrollView changeViewTypeDialogScrollview;

  public final MyAppCompatCheckbox changeViewTypeDialogUseForThisFolder;

  /**
   * Typed as plain View, so using any divider-specific type needs a cast.
   */
  public final View groupDirectSubfoldersDivider;

  private DialogChangeViewTypeBinding(ScrollView rootView,
      MyAppCompatCheckbox changeViewTypeDialogGroupDirectSubfolders,
      LinearLayout changeViewTypeDialogHolder,
      RadioGroup changeViewTypeDialogRadio,
      MyCompatRadioButton changeViewTypeDialogRadioGrid,
      MyCompatRadioButton changeViewTypeDialogRadioList,
      ScrollView changeViewTypeDialogScrollview,
      MyAppCompatCheckbox changeViewTypeDialogUseForThisFolder,
      View groupDirectSubfoldersDivider) {
    this.rootView = rootView;
    this.changeViewTypeDialogGroupDirectSubfolders = changeViewTypeDialogGroupDirectSubfolders;
    this.changeViewTypeDialogHolder = changeViewTypeDialogHolder;
    this.changeViewTypeDialogRadio = changeViewTypeDialogRadio;
    this.changeViewTypeDialogRadioGrid = changeViewTypeDialogRadioGrid;
    this.changeViewTypeDialogRadioList = changeViewTypeDialogRadioList;
    this.changeViewTypeDialogScrollview = changeViewTypeDialogScrollview;
    this.changeViewTypeDialogUseForThisFolder = changeViewTypeDialogUseForThisFolder;
    this.groupDirectSubfoldersDivider = groupDirectSubfoldersDivider;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment, which leaves the root without
   * parent-derived layout params.
   */
  public static DialogChangeViewTypeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogChangeViewTypeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater, and the parent only supplies layout params.
    // When attachToParent is true, the parent must be non-null because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.dialog_change_view_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogChangeViewTypeBinding bind(View rootView) {
    // Updated before every lookup, so a break leaves it on the id that could not be found.
    int id;
    // The return at the end of this labeled block is the only success path, and every break falls
    // through to the exception below.
    missingId: {
      id = R.id.change_view_type_dialog_group_direct_subfolders;
      MyAppCompatCheckbox changeViewTypeDialogGroupDirectSubfolders = ViewBindings.findChildViewById(id, rootView);
      if (changeViewTypeDialogGroupDirectSubfolders == null) {
        break missingId;
      }

      id = R.id.change_view_type_dialog_holder;
      LinearLayout changeViewTypeDialogHolder = ViewBindings.findChildViewById(id, rootView);
      if (changeViewTypeDialogHolder == null) {
        break missingId;
      }

      id = R.id.change_view_type_dialog_radio;
      RadioGroup changeViewTypeDialogRadio = ViewBindings.findChildViewById(id, rootView);
      if (changeViewTypeDialogRadio == null) {
        break missingId;
      }

      id = R.id.change_view_type_dialog_radio_grid;
      MyCompatRadioButton changeViewTypeDialogRadioGrid = ViewBindings.findChildViewById(id, rootView);
      if (changeViewTypeDialogRadioGrid == null) {
        break missingId;
      }

      id = R.id.change_view_type_dialog_radio_list;
      MyCompatRadioButton changeViewTypeDialogRadioList = ViewBindings.findChildViewById(id, rootView);
      if (changeViewTypeDialogRadioList == null) {
        break missingId;
      }

      // The root stands in for this view instead of a lookup. If the root is not a ScrollView, the
      // cast fails with ClassCastException after the first five lookups have passed.
      ScrollView changeViewTypeDialogScrollview = (ScrollView) rootView;

      id = R.id.change_view_type_dialog_use_for_this_folder;
      MyAppCompatCheckbox changeViewTypeDialogUseForThisFolder = ViewBindings.findChildViewById(id, rootView);
      if (changeViewTypeDialogUseForThisFolder == null) {
        break missingId;
      }

      id = R.id.group_direct_subfolders_divider;
      View groupDirectSubfoldersDivider = ViewBindings.findChildViewById(id, rootView);
      if (groupDirectSubfoldersDivider == null) {
        break missingId;
      }

      // Every lookup succeeded by this point, so all nine constructor arguments are non-null, and
      // the first and seventh are the same ScrollView.
      return new DialogChangeViewTypeBinding((ScrollView) rootView,
          changeViewTypeDialogGroupDirectSubfolders, changeViewTypeDialogHolder,
          changeViewTypeDialogRadio, changeViewTypeDialogRadioGrid, changeViewTypeDialogRadioList,
          changeViewTypeDialogScrollview, changeViewTypeDialogUseForThisFolder,
          groupDirectSubfoldersDivider);
    }
    // For example, if group_direct_subfolders_divider is missing, every other lookup passes and id
    // still holds R.id.group_direct_subfolders_divider. The NullPointerException message then ends
    // with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
