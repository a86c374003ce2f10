/*
 * Gives typed access to the views of the photo_item_list layout: favorite icon, file type label,
 * check mark, name label and square thumbnail. The inflate methods create the view tree and hand
 * it to bind, which can also be called directly on a view built elsewhere. The root has to be a
 * RelativeLayout, since it also serves as the media item holder. If any required child is not
 * found, binding fails with an exception naming that resource.
 */
package com.simplemobiletools.gallery.prp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.simplemobiletools.commons.views.MySquareImageView;
import com.simplemobiletools.gallery.prp.R;

import androidx.viewbinding.ViewBinding;
import bindingutils.ViewBindings;

public final class PhotoItemListBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView favorite;

  public final TextView fileType;

  /**
   * Refers to the same object as rootView, because bind takes it from the root with no lookup.
   */
  public final RelativeLayout mediaItemHolder;

  public final ImageView mediumCheck;

  public final TextView mediumName;

  public final MySquareImageView mediumThumbnail;

  private PhotoItemListBinding(RelativeLayout rootView, ImageView favorite,
      TextView fileType, RelativeLayout mediaItemHolder,
      ImageView mediumCheck, TextView mediumName,
      MySquareImageView mediumThumbnail) {
    this.rootView = rootView;
    this.favorite = favorite;
    this.fileType = fileType;
    this.mediaItemHolder = mediaItemHolder;
    this.mediumCheck = mediumCheck;
    this.mediumName = mediumName;
    this.mediumThumbnail = mediumThumbnail;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root receives no parent layout parameters and stays detached.
   */
  public static PhotoItemListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PhotoItemListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with false and calling addView afterwards keeps the parent's layout parameters
    // while leaving attachment to the flag. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.photo_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PhotoItemListBinding bind(View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name
    int id;
    // Lookups run in a fixed order, and the first null exits with id pointing at that view. If
    // favorite and file_type are found but medium_check is not, the message names medium_check.
    // Any new lookup must set id before its break.
    missingId: {
      id = R.id.favorite;
      ImageView favorite = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (favorite == null) {
        break missingId;
      }

      id = R.id.file_type;
      TextView fileType = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (fileType == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout mediaItemHolder = (RelativeLayout) rootView;

      id = R.id.medium_check;
      ImageView mediumCheck = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (mediumCheck == null) {
        break missingId;
      }

      id = R.id.medium_name;
      TextView mediumName = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (mediumName == null) {
        break missingId;
      }

      id = R.id.medium_thumbnail;
      MySquareImageView mediumThumbnail = (MySquareImageView) ViewBindings.findChildViewById(id, rootView);
      if (mediumThumbnail == null) {
        break missingId;
      }

      return new PhotoItemListBinding((RelativeLayout) rootView, favorite, fileType,
          mediaItemHolder, mediumCheck, mediumName, mediumThumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
