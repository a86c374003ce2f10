/*
 * Binds the views of the settings export dialog: the filename and path edit fields, the hint
 * layout around each, and an inner holder, under a ScrollView root. Inflate creates the layout and
 * hands its root to bind. Bind resolves five children by id in order and reuses the root as the
 * wrapper. It either returns a fully populated binding or throws a NullPointerException naming the
 * first missing id.
 */
package com.simplemobiletools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;
import com.simplemobiletools.commons.views.MyTextInputLayout;
import com.simplemobiletools.gallery.prp.R;

import bindingutils.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * Instances come only from bind through the private constructor, so every field is non-null once
 * construction succeeds.
 */
public final class DialogExportSettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputEditText exportSettingsFilename;

  @NonNull
  public final MyTextInputLayout exportSettingsHint;

  @NonNull
  public final LinearLayout exportSettingsHolder;

  @NonNull
  public final TextInputEditText exportSettingsPath;

  @NonNull
  public final MyTextInputLayout exportSettingsPathHint;

  /**
   * Same object as rootView, because bind casts the root instead of searching for a child.
   */
  @NonNull
  public final ScrollView exportSettingsWrapper;

  private DialogExportSettingsBinding(@NonNull ScrollView rootView,
      @NonNull TextInputEditText exportSettingsFilename,
      @NonNull MyTextInputLayout exportSettingsHint,
      @NonNull LinearLayout exportSettingsHolder,
      @NonNull TextInputEditText exportSettingsPath,
      @NonNull MyTextInputLayout exportSettingsPathHint,
      @NonNull ScrollView exportSettingsWrapper) {
    this.rootView = rootView;
    this.exportSettingsFilename = exportSettingsFilename;
    this.exportSettingsHint = exportSettingsHint;
    this.exportSettingsHolder = exportSettingsHolder;
    this.exportSettingsPath = exportSettingsPath;
    this.exportSettingsPathHint = exportSettingsPathHint;
    this.exportSettingsWrapper = exportSettingsWrapper;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView root that the caller places into the dialog.
    return rootView;
  }

  @NonNull
  public static DialogExportSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers that place the root themselves; nothing is attached and no parent layout
    // parameters apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExportSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout parameters here, so the returned view is the layout root that
    // bind expects. A true attachToParent needs a non-null parent, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_export_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExportSettingsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in the order filename, hint, holder, path, path hint. If both the filename and
    // path fields were absent, the message would name the filename id, since that check runs
    // first.
    missingId: {
      id = R.id.export_settings_filename;
      TextInputEditText exportSettingsFilename = (TextInputEditText) ViewBindings.findChildViewById(id, rootView);
      if (exportSettingsFilename == null) {
        break missingId;
      }

      id = R.id.export_settings_hint;
      MyTextInputLayout exportSettingsHint = (MyTextInputLayout) ViewBindings.findChildViewById(id, rootView);
      if (exportSettingsHint == null) {
        break missingId;
      }

      id = R.id.export_settings_holder;
      LinearLayout exportSettingsHolder = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (exportSettingsHolder == null) {
        break missingId;
      }

      id = R.id.export_settings_path;
      TextInputEditText exportSettingsPath = (TextInputEditText) ViewBindings.findChildViewById(id, rootView);
      if (exportSettingsPath == null) {
        break missingId;
      }

      id = R.id.export_settings_path_hint;
      MyTextInputLayout exportSettingsPathHint = (MyTextInputLayout) ViewBindings.findChildViewById(id, rootView);
      if (exportSettingsPathHint == null) {
        break missingId;
      }

      // The wrapper is the root itself, so no id is looked up. A root of any other type fails this
      // cast with a ClassCastException rather than the missing-view message.
      ScrollView exportSettingsWrapper = (ScrollView) rootView;

      return new DialogExportSettingsBinding((ScrollView) rootView, exportSettingsFilename,
          exportSettingsHint, exportSettingsHolder, exportSettingsPath, exportSettingsPathHint,
          exportSettingsWrapper);
    }
    // Only a break reaches this line, with id naming the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
