/*
 * Binds tab_rename_simple to typed fields: a RenameSimpleTab root, a text input layout with an
 * edit text, and a RadioGroup plus two MyCompatRadioButton views. inflate creates the tree and
 * hands its root to bind. bind checks five ids in a fixed order and throws at the first absent
 * one, so every field of a returned binding is set.
 */
package com.simplemobiletools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;
import com.simplemobiletools.commons.views.MyCompatRadioButton;
import com.simplemobiletools.commons.views.MyTextInputLayout;
import com.simplemobiletools.commons.views.RenameSimpleTab;
import com.simplemobiletools.gallery.prp.R;

import bindingutils.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class TabRenameSimpleBinding implements ViewBinding {
  @NonNull
  private final RenameSimpleTab rootView;

  @NonNull
  public final MyTextInputLayout renameSimpleHint;

  /**
   * Same object as rootView, stored under the holder name.
   */
  @NonNull
  public final RenameSimpleTab renameSimpleHolder;

  @NonNull
  public final MyCompatRadioButton renameSimpleRadioAppend;

  /**
   * Looked up on its own from the root, like the two buttons; bind does not check how these views
   * are nested.
   */
  @NonNull
  public final RadioGroup renameSimpleRadioGroup;

  @NonNull
  public final MyCompatRadioButton renameSimpleRadioPrepend;

  @NonNull
  public final TextInputEditText renameSimpleValue;

  private TabRenameSimpleBinding(@NonNull RenameSimpleTab rootView,
      @NonNull MyTextInputLayout renameSimpleHint, @NonNull RenameSimpleTab renameSimpleHolder,
      @NonNull MyCompatRadioButton renameSimpleRadioAppend, @NonNull RadioGroup renameSimpleRadioGroup,
      @NonNull MyCompatRadioButton renameSimpleRadioPrepend,
      @NonNull TextInputEditText renameSimpleValue) {
    this.rootView = rootView;
    this.renameSimpleHint = renameSimpleHint;
    this.renameSimpleHolder = renameSimpleHolder;
    this.renameSimpleRadioAppend = renameSimpleRadioAppend;
    this.renameSimpleRadioGroup = renameSimpleRadioGroup;
    this.renameSimpleRadioPrepend = renameSimpleRadioPrepend;
    this.renameSimpleValue = renameSimpleValue;
  }

  @Override
  @NonNull
  public RenameSimpleTab getRoot() {
    return rootView;
  }

  @NonNull
  public static TabRenameSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or addView throws.
   */
  @NonNull
  public static TabRenameSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so bind receives the inflated layout root rather than parent;
    // the parent is added to afterwards only when asked.
    View root = inflater.inflate(R.layout.tab_rename_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabRenameSimpleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rename_simple_hint;
      MyTextInputLayout renameSimpleHint =
          (MyTextInputLayout) ViewBindings.findChildViewById(id, rootView);
      if (renameSimpleHint == null) {
        break missingId;
      }

      // The cast comes after the hint lookup, so a missing hint is reported as
      // NullPointerException even if the root is not a RenameSimpleTab.
      RenameSimpleTab renameSimpleHolder = (RenameSimpleTab) rootView;

      // The lookup order decides which id is reported when several are absent. For example, with
      // both the group and the prepend button missing, the message names
      // rename_simple_radio_group, because it is searched before rename_simple_radio_prepend.
      id = R.id.rename_simple_radio_append;
      MyCompatRadioButton renameSimpleRadioAppend =
          (MyCompatRadioButton) ViewBindings.findChildViewById(id, rootView);
      if (renameSimpleRadioAppend == null) {
        break missingId;
      }

      id = R.id.rename_simple_radio_group;
      RadioGroup renameSimpleRadioGroup = (RadioGroup) ViewBindings.findChildViewById(id, rootView);
      if (renameSimpleRadioGroup == null) {
        break missingId;
      }

      id = R.id.rename_simple_radio_prepend;
      MyCompatRadioButton renameSimpleRadioPrepend =
          (MyCompatRadioButton) ViewBindings.findChildViewById(id, rootView);
      if (renameSimpleRadioPrepend == null) {
        break missingId;
      }

      id = R.id.rename_simple_value;
      // Cast to TextInputEditText, so a plain EditText with this id in the layout fails with
      // ClassCastException rather than the missing-view error.
      TextInputEditText renameSimpleValue =
          (TextInputEditText) ViewBindings.findChildViewById(id, rootView);
      if (renameSimpleValue == null) {
        break missingId;
      }

      return new TabRenameSimpleBinding((RenameSimpleTab) rootView, renameSimpleHint,
          renameSimpleHolder, renameSimpleRadioAppend, renameSimpleRadioGroup,
          renameSimpleRadioPrepend, renameSimpleValue);
    }
    // Reached only through a break, and id still holds the failing lookup's id at that point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
