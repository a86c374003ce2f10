/*
 * Holds typed references to the views of the change-view-type dialog layout: a holder, a radio
 * group with grid and list buttons, and the root scroll view. Both inflate overloads end in bind,
 * and callers holding an already inflated root can call bind directly. bind resolves every child
 * by ID before the constructor runs, so a returned binding never has a null field. A missing child
 * stops construction with an exception that names its ID.
 */
package com.simplemobiletools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.simplemobiletools.commons.views.MyCompatRadioButton;
import com.simplemobiletools.gallery.prp.R;

import androidx.viewbinding.ViewBinding;
import bindingutils.ViewBindings;

public final class DialogChangeViewTypeBinding implements ViewBinding {
  /**
   * Same object as changeViewTypeDialogScrollview, because bind casts the one passed-in root for
   * both parameters.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout changeViewTypeDialogHolder;

  @NonNull
  public final RadioGroup changeViewTypeDialogRadio;

  @NonNull
  public final MyCompatRadioButton changeViewTypeDialogRadioGrid;

  @NonNull
  public final MyCompatRadioButton changeViewTypeDialogRadioList;

  @NonNull
  public final ScrollView changeViewTypeDialogScrollview;

  /**
   * Private, so every instance comes from bind, which has already null-checked each child view.
   */
  private DialogChangeViewTypeBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout changeViewTypeDialogHolder, @NonNull RadioGroup changeViewTypeDialogRadio,
      @NonNull MyCompatRadioButton changeViewTypeDialogRadioGrid,
      @NonNull MyCompatRadioButton changeViewTypeDialogRadioList,
      @NonNull ScrollView changeViewTypeDialogScrollview) {
    this.rootView = rootView;
    this.changeViewTypeDialogHolder = changeViewTypeDialogHolder;
    this.changeViewTypeDialogRadio = changeViewTypeDialogRadio;
    this.changeViewTypeDialogRadioGrid = changeViewTypeDialogRadioGrid;
    this.changeViewTypeDialogRadioList = changeViewTypeDialogRadioList;
    this.changeViewTypeDialogScrollview = changeViewTypeDialogScrollview;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeViewTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeViewTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies layout params, and the same root
    // reaches bind whether or not it is attached below. If attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.dialog_change_view_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeViewTypeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.change_view_type_dialog_holder;
      LinearLayout changeViewTypeDialogHolder = ViewBindings.findChildViewById(R.id.change_view_type_dialog_holder, rootView);
      if (changeViewTypeDialogHolder == null) {
        break missingId;
      }

      id = R.id.change_view_type_dialog_radio;
      RadioGroup changeViewTypeDialogRadio = ViewBindings.findChildViewById(R.id.change_view_type_dialog_radio, rootView);
      if (changeViewTypeDialogRadio == null) {
        break missingId;
      }

      id = R.id.change_view_type_dialog_radio_grid;
      MyCompatRadioButton changeViewTypeDialogRadioGrid = ViewBindings.findChildViewById(R.id.change_view_type_dialog_radio_grid, rootView);
      if (changeViewTypeDialogRadioGrid == null) {
        break missingId;
      }

      id = R.id.change_view_type_dialog_radio_list;
      MyCompatRadioButton changeViewTypeDialogRadioList = ViewBindings.findChildViewById(R.id.change_view_type_dialog_radio_list, rootView);
      if (changeViewTypeDialogRadioList == null) {
        break missingId;
      }

      // The root itself serves as this view, so it needs no lookup and no ID. A root that is not a
      // ScrollView throws ClassCastException here instead of the missing-ID error.
      ScrollView changeViewTypeDialogScrollview = (ScrollView) rootView;

      return new DialogChangeViewTypeBinding((ScrollView) rootView, changeViewTypeDialogHolder,
          changeViewTypeDialogRadio, changeViewTypeDialogRadioGrid, changeViewTypeDialogRadioList,
          changeViewTypeDialogScrollview);
    }
    // Reached only through a break, so id holds the ID whose lookup returned null. For example, if
    // only the list button is absent, the message ends with the full resource name of
    // change_view_type_dialog_radio_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
