/*
 * Binds dialog_custom_aspect_ratio, a RelativeLayout holding width and height text inputs, their
 * hint layouts and a colon label. inflate passes the inflated root to bind. bind finds five child
 * views by id and reuses the root as the holder, then either builds the binding or throws naming
 * the first missing id. Nothing here reads or checks the entered values; the fields only expose
 * the views.
 */
package com.simplemobiletools.gallery.prp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.simplemobiletools.commons.views.MyTextInputLayout;
import com.simplemobiletools.commons.views.MyTextView;
import com.simplemobiletools.gallery.prp.R;

import bindingutils.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class DialogCustomAspectRatioBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final MyTextView aspectRatioColon;

  public final TextInputEditText aspectRatioHeight;

  public final MyTextInputLayout aspectRatioHeightHint;

  /**
   * Same object as the root returned by getRoot, since bind fills it from the root itself.
   */
  public final RelativeLayout aspectRatioHolder;

  public final TextInputEditText aspectRatioWidth;

  public final MyTextInputLayout aspectRatioWidthHint;

  /**
   * Private, so bind is the only creator, and it passes non-null views for all arguments.
   */
  private DialogCustomAspectRatioBinding(RelativeLayout rootView,
      MyTextView aspectRatioColon, TextInputEditText aspectRatioHeight,
      MyTextInputLayout aspectRatioHeightHint,
      RelativeLayout aspectRatioHolder, TextInputEditText aspectRatioWidth,
      MyTextInputLayout aspectRatioWidthHint) {
    this.rootView = rootView;
    this.aspectRatioColon = aspectRatioColon;
    this.aspectRatioHeight = aspectRatioHeight;
    this.aspectRatioHeightHint = aspectRatioHeightHint;
    this.aspectRatioHolder = aspectRatioHolder;
    this.aspectRatioWidth = aspectRatioWidth;
    this.aspectRatioWidthHint = aspectRatioWidthHint;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static DialogCustomAspectRatioBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogCustomAspectRatioBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only gives layout params. addView below requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_custom_aspect_ratio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogCustomAspectRatioBinding bind(View rootView) {
    // Set before each lookup, so after a break it holds the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.aspect_ratio_colon;
      MyTextView aspectRatioColon = ViewBindings.findChildViewById(id, rootView);
      if (aspectRatioColon == null) {
        break missingId;
      }

      id = R.id.aspect_ratio_height;
      TextInputEditText aspectRatioHeight = ViewBindings.findChildViewById(id, rootView);
      if (aspectRatioHeight == null) {
        break missingId;
      }

      id = R.id.aspect_ratio_height_hint;
      MyTextInputLayout aspectRatioHeightHint = ViewBindings.findChildViewById(id, rootView);
      if (aspectRatioHeightHint == null) {
        break missingId;
      }

      // Reuses the root rather than looking it up. Because it sits between lookups, a root that is
      // not a RelativeLayout throws ClassCastException only after the colon and both height views
      // were found.
      RelativeLayout aspectRatioHolder = (RelativeLayout) rootView;

      id = R.id.aspect_ratio_width;
      TextInputEditText aspectRatioWidth = ViewBindings.findChildViewById(id, rootView);
      if (aspectRatioWidth == null) {
        break missingId;
      }

      id = R.id.aspect_ratio_width_hint;
      MyTextInputLayout aspectRatioWidthHint = ViewBindings.findChildViewById(id, rootView);
      if (aspectRatioWidthHint == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded.
      return new DialogCustomAspectRatioBinding((RelativeLayout) rootView, aspectRatioColon,
          aspectRatioHeight, aspectRatioHeightHint, aspectRatioHolder, aspectRatioWidth,
          aspectRatioWidthHint);
    }
    // For example, with aspect_ratio_width_hint absent, the four earlier lookups pass and id keeps
    // R.id.aspect_ratio_width_hint. The NullPointerException message then ends with that resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
