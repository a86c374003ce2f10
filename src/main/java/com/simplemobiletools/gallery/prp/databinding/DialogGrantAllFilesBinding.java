/*
 * Binds the grant-all-files dialog layout, a RelativeLayout root, to a description text, an image
 * and a holder field that is the root itself. inflate loads the layout and passes the root to
 * bind. bind checks the two child ids in order and constructs the binding, or throws naming the
 * first missing id.
 */
package com.simplemobiletools.gallery.prp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.simplemobiletools.commons.views.MyTextView;
import com.simplemobiletools.gallery.prp.R;

import bindingutils.ViewBindings;

public final class DialogGrantAllFilesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MyTextView grantAllFilesDescription;

  /**
   * Same object as rootView, taken from a cast of the root in bind.
   */
  @NonNull
  public final RelativeLayout grantAllFilesHolder;

  @NonNull
  public final ImageView grantAllFilesImage;

  private DialogGrantAllFilesBinding(@NonNull RelativeLayout rootView,
      @NonNull MyTextView grantAllFilesDescription, @NonNull RelativeLayout grantAllFilesHolder,
      @NonNull ImageView grantAllFilesImage) {
    this.rootView = rootView;
    this.grantAllFilesDescription = grantAllFilesDescription;
    this.grantAllFilesHolder = grantAllFilesHolder;
    this.grantAllFilesImage = grantAllFilesImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGrantAllFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGrantAllFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attachment happens below and needs a non-null
    // parent when requested.
    View root = inflater.inflate(R.layout.dialog_grant_all_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGrantAllFilesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If the description is missing, the block exits before the holder cast or the image lookup.
    // If only the image is missing, id holds grant_all_files_image for the message.
    missingId: {
      id = R.id.grant_all_files_description;
      MyTextView grantAllFilesDescription = (MyTextView) ViewBindings.findChildViewById(id, rootView);
      if (grantAllFilesDescription == null) {
        break missingId;
      }

      // This cast sits between the two lookups, so a root that is not a RelativeLayout throws
      // ClassCastException after the description is found but before the image is checked.
      RelativeLayout grantAllFilesHolder = (RelativeLayout) rootView;

      id = R.id.grant_all_files_image;
      ImageView grantAllFilesImage = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (grantAllFilesImage == null) {
        break missingId;
      }

      return new DialogGrantAllFilesBinding((RelativeLayout) rootView, grantAllFilesDescription,
          grantAllFilesHolder, grantAllFilesImage);
    }
    // Turns the failed id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
