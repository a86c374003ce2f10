/*
 * Wraps one inflated directory_item_list layout in an object whose final fields hold its root and
 * the child views callers need, so each is found once rather than on every access. A caller either
 * creates the layout through an inflate overload or passes an already inflated view to bind. Both
 * paths end in bind, which looks up each child by id and throws if one is absent. The fields are
 * set only in the private constructor, so a binding returned by bind is complete and never
 * changes.
 */
package com.simplemobiletools.gallery.prp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.simplemobiletools.commons.views.MySquareImageView;
import com.simplemobiletools.gallery.prp.R;

import androidx.viewbinding.ViewBinding;
import bindingutils.ViewBindings;

public final class DirectoryItemListBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as RelativeLayout, so callers need no cast; it is the same object as
   * dirHolder.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dirCheck;

  @NonNull
  public final ImageView dirDragHandle;

  /**
   * Not a child: bind casts the root itself instead of looking up an id, so this is the same
   * object as rootView.
   */
  @NonNull
  public final RelativeLayout dirHolder;

  @NonNull
  public final LinearLayout dirIconHolder;

  @NonNull
  public final ImageView dirLocation;

  @NonNull
  public final ImageView dirLock;

  @NonNull
  public final TextView dirName;

  @NonNull
  public final TextView dirPath;

  @NonNull
  public final ImageView dirPin;

  @NonNull
  public final MySquareImageView dirThumbnail;

  @NonNull
  public final TextView photoCnt;

  private DirectoryItemListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView dirCheck,
      @NonNull ImageView dirDragHandle, @NonNull RelativeLayout dirHolder,
      @NonNull LinearLayout dirIconHolder, @NonNull ImageView dirLocation, @NonNull ImageView dirLock,
      @NonNull TextView dirName, @NonNull TextView dirPath, @NonNull ImageView dirPin,
      @NonNull MySquareImageView dirThumbnail, @NonNull TextView photoCnt) {
    this.rootView = rootView;
    this.dirCheck = dirCheck;
    this.dirDragHandle = dirDragHandle;
    this.dirHolder = dirHolder;
    this.dirIconHolder = dirIconHolder;
    this.dirLocation = dirLocation;
    this.dirLock = dirLock;
    this.dirName = dirName;
    this.dirPath = dirPath;
    this.dirPin = dirPin;
    this.dirThumbnail = dirThumbnail;
    this.photoCnt = photoCnt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DirectoryItemListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params for the root, so its
    // layout_ attributes are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DirectoryItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the inflated item itself and not the
    // parent. The parent, when given, still supplies layout params, and the addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.directory_item_list, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DirectoryItemListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; id holds the one reported if it is missing.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, while a complete set
    // returns from inside it. The code after the block therefore runs only for a missing view.
    missingId: {
      id = R.id.dir_check;
      ImageView dirCheck = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (dirCheck == null) {
        break missingId;
      }

      id = R.id.dir_drag_handle;
      ImageView dirDragHandle = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (dirDragHandle == null) {
        break missingId;
      }

      // The holder needs no lookup because it is the root. If the root is not a RelativeLayout,
      // this cast throws ClassCastException rather than the missing-view exception.
      RelativeLayout dirHolder = (RelativeLayout) rootView;

      id = R.id.dir_icon_holder;
      LinearLayout dirIconHolder = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (dirIconHolder == null) {
        break missingId;
      }

      id = R.id.dir_location;
      ImageView dirLocation = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (dirLocation == null) {
        break missingId;
      }

      id = R.id.dir_lock;
      ImageView dirLock = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (dirLock == null) {
        break missingId;
      }

      id = R.id.dir_name;
      TextView dirName = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (dirName == null) {
        break missingId;
      }

      id = R.id.dir_path;
      TextView dirPath = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (dirPath == null) {
        break missingId;
      }

      id = R.id.dir_pin;
      ImageView dirPin = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (dirPin == null) {
        break missingId;
      }

      id = R.id.dir_thumbnail;
      MySquareImageView dirThumbnail = (MySquareImageView) ViewBindings.findChildViewById(id, rootView);
      if (dirThumbnail == null) {
        break missingId;
      }

      id = R.id.photo_cnt;
      TextView photoCnt = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (photoCnt == null) {
        break missingId;
      }

      // The root reaches the constructor twice, as rootView and again as dirHolder.
      return new DirectoryItemListBinding((RelativeLayout) rootView, dirCheck, dirDragHandle,
          dirHolder, dirIconHolder, dirLocation, dirLock, dirName, dirPath, dirPin, dirThumbnail,
          photoCnt);
    }
    // id still holds the last id assigned, which is the one whose lookup returned null. For
    // example, a layout without dir_pin passes seven lookups, stops there, and dir_pin's resource
    // name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the full package:type/entry form, so the message names the exact view
    // that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
