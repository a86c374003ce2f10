/*
 * Binds the exclude-folder dialog layout, whose root is a ScrollView, to typed fields for four
 * child views and the root. inflate loads the layout and passes the root to bind. bind checks the
 * child ids in order and throws, naming the first absent one, or otherwise builds the binding,
 * whose references never change.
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
import androidx.viewbinding.ViewBinding;

import com.simplemobiletools.commons.views.MyTextView;
import com.simplemobiletools.gallery.prp.R;

import bindingutils.ViewBindings;

public final class DialogExcludeFolderBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MyTextView excludeFolderDescription;

  @NonNull
  public final LinearLayout excludeFolderHolder;

  @NonNull
  public final MyTextView excludeFolderParent;

  @NonNull
  public final RadioGroup excludeFolderRadioGroup;

  /**
   * Same object as rootView; bind takes it from a cast of the root, not from a child lookup.
   */
  @NonNull
  public final ScrollView excludeFolderScrollview;

  private DialogExcludeFolderBinding(@NonNull ScrollView rootView,
      @NonNull MyTextView excludeFolderDescription, @NonNull LinearLayout excludeFolderHolder,
      @NonNull MyTextView excludeFolderParent, @NonNull RadioGroup excludeFolderRadioGroup,
      @NonNull ScrollView excludeFolderScrollview) {
    this.rootView = rootView;
    this.excludeFolderDescription = excludeFolderDescription;
    this.excludeFolderHolder = excludeFolderHolder;
    this.excludeFolderParent = excludeFolderParent;
    this.excludeFolderRadioGroup = excludeFolderRadioGroup;
    this.excludeFolderScrollview = excludeFolderScrollview;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExcludeFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout parameters and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExcludeFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_exclude_folder, parent, false);
    if (attachToParent) {
      // The root is added here only, since inflation ran with attach set to false, so it is never
      // added twice. A true flag needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExcludeFolderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any null lookup jumps past the return to the throw below, with id still holding the failed
    // id. For example, a missing radio group leaves id as exclude_folder_radio_group after three
    // successful lookups.
    missingId: {
      id = R.id.exclude_folder_description;
      MyTextView excludeFolderDescription = (MyTextView) ViewBindings.findChildViewById(id, rootView);
      if (excludeFolderDescription == null) {
        break missingId;
      }

      id = R.id.exclude_folder_holder;
      LinearLayout excludeFolderHolder = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (excludeFolderHolder == null) {
        break missingId;
      }

      id = R.id.exclude_folder_parent;
      MyTextView excludeFolderParent = (MyTextView) ViewBindings.findChildViewById(id, rootView);
      if (excludeFolderParent == null) {
        break missingId;
      }

      id = R.id.exclude_folder_radio_group;
      RadioGroup excludeFolderRadioGroup = (RadioGroup) ViewBindings.findChildViewById(id, rootView);
      if (excludeFolderRadioGroup == null) {
        break missingId;
      }

      // The scroll view field is the root itself, so a root of any other type fails here with
      // ClassCastException once all four lookups have passed.
      ScrollView excludeFolderScrollview = (ScrollView) rootView;

      return new DialogExcludeFolderBinding((ScrollView) rootView, excludeFolderDescription,
          excludeFolderHolder, excludeFolderParent, excludeFolderRadioGroup,
          excludeFolderScrollview);
    }
    // Reached only through a break, so id is the first required view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
