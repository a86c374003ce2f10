/*
 * Gives typed access to the views of the photo_item_grid layout: the favorite icon, file type
 * label, check mark, name label and square thumbnail. Both inflate methods build the view tree and
 * pass it to bind, and bind can also be used alone on an existing view. The root must be a
 * RelativeLayout because it doubles as the media item holder. A missing required child stops
 * binding with an exception naming its resource.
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

public final class PhotoItemGridBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView favorite;

  public final TextView fileType;

  /**
   * The same object as rootView, taken from the root itself rather than found by a child lookup.
   */
  public final RelativeLayout mediaItemHolder;

  public final ImageView mediumCheck;

  public final TextView mediumName;

  public final MySquareImageView mediumThumbnail;

  private PhotoItemGridBinding(RelativeLayout rootView, ImageView favorite,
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

  public static PhotoItemGridBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PhotoItemGridBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards, so the parent still supplies layout
    // parameters while the flag decides attachment. When attachToParent is true, parent must not
    // be null, since addView is called on it.
    View root = inflater.inflate(R.layout.photo_item_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PhotoItemGridBinding bind(View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name
    int id;
    // A null lookup breaks out with id still naming that view, so only the first missing view in
    // this order is reported. For example, if favorite exists but file_type does not, the message
    // names file_type. Every break must come after an assignment to id, or id is not definitely
    // assigned below.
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

      // A root of another view type fails here with ClassCastException, not with the missing-view
      // message.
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

      return new PhotoItemGridBinding((RelativeLayout) rootView, favorite, fileType,
          mediaItemHolder, mediumCheck, mediumName, mediumThumbnail);
    }
    // Converts the numeric id to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
