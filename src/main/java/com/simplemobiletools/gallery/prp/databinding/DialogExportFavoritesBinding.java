/*
 * Binds the export-favorites dialog layout to typed references for a filename field, its input
 * layout, a holder, two text views and the ScrollView root. Both inflate overloads end in bind,
 * which looks up the five children in order. bind reports the first missing one by resource name,
 * or constructs the binding once all are present. The root is exposed both through getRoot and
 * through the wrapper field.
 */
package com.simplemobiletools.gallery.prp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.simplemobiletools.commons.views.MyTextInputLayout;
import com.simplemobiletools.commons.views.MyTextView;
import com.simplemobiletools.gallery.prp.R;

import bindingutils.ViewBindings;

public final class DialogExportFavoritesBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputEditText exportFavoritesFilename;

  @NonNull
  public final MyTextInputLayout exportFavoritesHint;

  @NonNull
  public final LinearLayout exportFavoritesHolder;

  @NonNull
  public final MyTextView exportFavoritesPath;

  @NonNull
  public final MyTextView exportFavoritesPathLabel;

  /**
   * Identical to rootView: bind fills it by casting the root, not by searching the hierarchy.
   */
  @NonNull
  public final ScrollView exportFavoritesWrapper;

  private DialogExportFavoritesBinding(@NonNull ScrollView rootView,
      @NonNull TextInputEditText exportFavoritesFilename,
      @NonNull MyTextInputLayout exportFavoritesHint,
      @NonNull LinearLayout exportFavoritesHolder, @NonNull MyTextView exportFavoritesPath,
      @NonNull MyTextView exportFavoritesPathLabel,
      @NonNull ScrollView exportFavoritesWrapper) {
    this.rootView = rootView;
    this.exportFavoritesFilename = exportFavoritesFilename;
    this.exportFavoritesHint = exportFavoritesHint;
    this.exportFavoritesHolder = exportFavoritesHolder;
    this.exportFavoritesPath = exportFavoritesPath;
    this.exportFavoritesPathLabel = exportFavoritesPathLabel;
    this.exportFavoritesWrapper = exportFavoritesWrapper;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExportFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment, leaving the root free to be placed in a
    // dialog by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExportFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout parameters here; attaching happens
    // separately below, and needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.dialog_export_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExportFavoritesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field order, and the first null one breaks out with id set to it. For
    // example, if export_favorites_path is absent, the filename, hint and holder lookups succeed
    // and the error names export_favorites_path.
    missingId: {
      id = R.id.export_favorites_filename;
      // If a view of another class carries this id, the cast throws ClassCastException instead of
      // reaching the missing-view path.
      TextInputEditText exportFavoritesFilename = (TextInputEditText) ViewBindings.findChildViewById(id, rootView);
      if (exportFavoritesFilename == null) {
        break missingId;
      }

      id = R.id.export_favorites_hint;
      MyTextInputLayout exportFavoritesHint = (MyTextInputLayout) ViewBindings.findChildViewById(id, rootView);
      if (exportFavoritesHint == null) {
        break missingId;
      }

      id = R.id.export_favorites_holder;
      LinearLayout exportFavoritesHolder = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (exportFavoritesHolder == null) {
        break missingId;
      }

      id = R.id.export_favorites_path;
      MyTextView exportFavoritesPath = (MyTextView) ViewBindings.findChildViewById(id, rootView);
      if (exportFavoritesPath == null) {
        break missingId;
      }

      id = R.id.export_favorites_path_label;
      MyTextView exportFavoritesPathLabel = (MyTextView) ViewBindings.findChildViewById(id, rootView);
      if (exportFavoritesPathLabel == null) {
        break missingId;
      }

      // Cast, not looked up; a root that is not a ScrollView fails here after all five children
      // were found.
      ScrollView exportFavoritesWrapper = (ScrollView) rootView;

      return new DialogExportFavoritesBinding((ScrollView) rootView, exportFavoritesFilename,
          exportFavoritesHint, exportFavoritesHolder, exportFavoritesPath, exportFavoritesPathLabel,
          exportFavoritesWrapper);
    }
    // Resolves the failed id to its package:type/entry name so the exception message identifies
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
