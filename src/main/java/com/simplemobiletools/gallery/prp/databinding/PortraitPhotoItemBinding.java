/*
 * Gives typed access to the portrait_photo_item layout, whose RelativeLayout root also acts as the
 * holder and contains one thumbnail image. The inflate methods build the view and pass it to bind,
 * or bind can wrap an existing view. If the thumbnail child is missing, binding fails with an
 * exception that names its resource.
 */
package com.simplemobiletools.gallery.prp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.simplemobiletools.gallery.prp.R;

import androidx.viewbinding.ViewBinding;
import bindingutils.ViewBindings;

public final class PortraitPhotoItemBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout portraitPhotoItemHolder;

  public final ImageView portraitPhotoItemThumbnail;

  private PortraitPhotoItemBinding(RelativeLayout rootView,
      RelativeLayout portraitPhotoItemHolder,
      ImageView portraitPhotoItemThumbnail) {
    this.rootView = rootView;
    this.portraitPhotoItemHolder = portraitPhotoItemHolder;
    this.portraitPhotoItemThumbnail = portraitPhotoItemThumbnail;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static PortraitPhotoItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PortraitPhotoItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added by hand, so a true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.portrait_photo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PortraitPhotoItemBinding bind(View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name
    int id;
    missingId: {
      // The holder is the root itself, so no lookup is needed, and a root that is not a
      // RelativeLayout fails with ClassCastException.
      RelativeLayout portraitPhotoItemHolder = (RelativeLayout) rootView;

      id = R.id.portrait_photo_item_thumbnail;
      ImageView portraitPhotoItemThumbnail = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (portraitPhotoItemThumbnail == null) {
        break missingId;
      }

      return new PortraitPhotoItemBinding((RelativeLayout) rootView, portraitPhotoItemHolder,
          portraitPhotoItemThumbnail);
    }
    // The name comes from id, which at this point always holds portrait_photo_item_thumbnail, the
    // only view looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
