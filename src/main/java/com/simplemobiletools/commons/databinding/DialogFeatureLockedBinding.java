/*
 * Binds the feature-locked dialog layout: a description text and an image inside a RelativeLayout
 * root, which also fills the holder field. Inflate creates the layout and passes its root to bind.
 * Bind finds the two children by id and throws a NullPointerException naming the first one that is
 * missing.
 */
package com.simplemobiletools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.simplemobiletools.commons.views.MyTextView;
import com.simplemobiletools.gallery.prp.R;

import bindingutils.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class DialogFeatureLockedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MyTextView featureLockedDescription;

  /**
   * Same object as rootView; bind casts the root rather than looking it up.
   */
  @NonNull
  public final RelativeLayout featureLockedHolder;

  @NonNull
  public final ImageView featureLockedImage;

  private DialogFeatureLockedBinding(@NonNull RelativeLayout rootView,
      @NonNull MyTextView featureLockedDescription, @NonNull RelativeLayout featureLockedHolder,
      @NonNull ImageView featureLockedImage) {
    this.rootView = rootView;
    this.featureLockedDescription = featureLockedDescription;
    this.featureLockedHolder = featureLockedHolder;
    this.featureLockedImage = featureLockedImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout root, the view to show in the dialog.
    return rootView;
  }

  @NonNull
  public static DialogFeatureLockedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFeatureLockedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the layout root is returned. With attachToParent true, parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_feature_locked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFeatureLockedBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Only two lookups happen, first the description, then the image. The holder assigned between
    // them needs no id, so id keeps the description's value until the image lookup sets it again.
    missingId: {
      id = R.id.feature_locked_description;
      MyTextView featureLockedDescription = (MyTextView) ViewBindings.findChildViewById(id, rootView);
      if (featureLockedDescription == null) {
        break missingId;
      }

      // This cast runs before the image check. A root that is not a RelativeLayout therefore
      // throws a ClassCastException even when the image is also missing.
      RelativeLayout featureLockedHolder = (RelativeLayout) rootView;

      id = R.id.feature_locked_image;
      ImageView featureLockedImage = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (featureLockedImage == null) {
        break missingId;
      }

      return new DialogFeatureLockedBinding((RelativeLayout) rootView, featureLockedDescription,
          featureLockedHolder, featureLockedImage);
    }
    // Converts the id left by the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
