/*
 * Binds dialog_delete_with_remember, a RelativeLayout root with a title and two checkboxes.
 * inflate builds the layout and delegates to bind. bind looks up the views in order and reuses the
 * root as the holder, then either builds the binding or throws naming the first missing id.
 */
package com.simplemobiletools.gallery.prp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import bindingutils.ViewBindings;

import com.simplemobiletools.commons.views.MyAppCompatCheckbox;
import com.simplemobiletools.commons.views.MyTextView;
import com.simplemobiletools.gallery.prp.R;

import androidx.viewbinding.ViewBinding;

public final class DialogDeleteWithRememberBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final MyAppCompatCheckbox deleteRememberCheckbox;

  /**
   * Same object as the root returned by getRoot.
   */
  public final RelativeLayout deleteRememberHolder;

  public final MyTextView deleteRememberTitle;

  public final MyAppCompatCheckbox skipTheRecycleBinCheckbox;

  /**
   * Private, so bind is the only creator, and every argument it passes is non-null.
   */
  private DialogDeleteWithRememberBinding(RelativeLayout rootView,
      MyAppCompatCheckbox deleteRememberCheckbox,
      RelativeLayout deleteRememberHolder, MyTextView deleteRememberTitle,
      MyAppCompatCheckbox skipTheRecycleBinCheckbox) {
    this.rootView = rootView;
    this.deleteRememberCheckbox = deleteRememberCheckbox;
    this.deleteRememberHolder = deleteRememberHolder;
    this.deleteRememberTitle = deleteRememberTitle;
    this.skipTheRecycleBinCheckbox = skipTheRecycleBinCheckbox;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static DialogDeleteWithRememberBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogDeleteWithRememberBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. A non-null parent is needed when attachToParent is
    // true, since addView is called on it.
    View root = inflater.inflate(R.layout.dialog_delete_with_remember, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogDeleteWithRememberBinding bind(View rootView) {
    // Assigned before each lookup, so the error path below reports the id that was actually
    // missing.
    int id;
    missingId: {
      id = R.id.delete_remember_checkbox;
      MyAppCompatCheckbox deleteRememberCheckbox = ViewBindings.findChildViewById(id, rootView);
      if (deleteRememberCheckbox == null) {
        break missingId;
      }

      // Cast after the first lookup, so a root that is not a RelativeLayout throws
      // ClassCastException only once delete_remember_checkbox has been found.
      RelativeLayout deleteRememberHolder = (RelativeLayout) rootView;

      id = R.id.delete_remember_title;
      MyTextView deleteRememberTitle = ViewBindings.findChildViewById(id, rootView);
      if (deleteRememberTitle == null) {
        break missingId;
      }

      id = R.id.skip_the_recycle_bin_checkbox;
      MyAppCompatCheckbox skipTheRecycleBinCheckbox = ViewBindings.findChildViewById(id, rootView);
      if (skipTheRecycleBinCheckbox == null) {
        break missingId;
      }

      // Reached only when both checkboxes and the title were found.
      return new DialogDeleteWithRememberBinding((RelativeLayout) rootView, deleteRememberCheckbox,
          deleteRememberHolder, deleteRememberTitle, skipTheRecycleBinCheckbox);
    }
    // For example, if skip_the_recycle_bin_checkbox is absent, the checkbox and title lookups pass
    // and id keeps R.id.skip_the_recycle_bin_checkbox. The message then names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
