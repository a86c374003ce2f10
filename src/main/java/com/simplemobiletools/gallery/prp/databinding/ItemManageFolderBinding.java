/*
 * Binds one item_manage_folder row: the root RelativeLayout, a title text, an overflow icon and a
 * separate anchor view. bind looks up the three children by id in order and throws on the first
 * that is absent. Both inflate overloads create the layout and then go through bind, so a returned
 * binding always has every field set.
 */
package com.simplemobiletools.gallery.prp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.simplemobiletools.commons.views.MyTextView;
import com.simplemobiletools.gallery.prp.R;

import androidx.viewbinding.ViewBinding;
import bindingutils.ViewBindings;

public final class ItemManageFolderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, taken from the root by a cast rather than by id.
   */
  @NonNull
  public final RelativeLayout manageFolderHolder;

  @NonNull
  public final MyTextView manageFolderTitle;

  /**
   * Typed as a plain View, so bind stores its lookup result with no cast, and any view type
   * carrying this id is accepted.
   */
  @NonNull
  public final View overflowMenuAnchor;

  @NonNull
  public final ImageView overflowMenuIcon;

  private ItemManageFolderBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout manageFolderHolder, @NonNull MyTextView manageFolderTitle,
      @NonNull View overflowMenuAnchor, @NonNull ImageView overflowMenuIcon) {
    this.rootView = rootView;
    this.manageFolderHolder = manageFolderHolder;
    this.manageFolderTitle = manageFolderTitle;
    this.overflowMenuAnchor = overflowMenuAnchor;
    this.overflowMenuIcon = overflowMenuIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemManageFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemManageFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the row itself is returned. It is added to parent only when asked,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_manage_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemManageFolderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; id holds the one reported if it is missing.
    int id;
    // A break from any failed lookup skips the return and falls through to the throw after the
    // block.
    missingId: {
      RelativeLayout manageFolderHolder = (RelativeLayout) rootView;

      id = R.id.manage_folder_title;
      MyTextView manageFolderTitle = (MyTextView) ViewBindings.findChildViewById(id, rootView);
      if (manageFolderTitle == null) {
        break missingId;
      }

      id = R.id.overflow_menu_anchor;
      // Unlike the other lookups this one has no cast, so only a missing view can make it fail.
      View overflowMenuAnchor = ViewBindings.findChildViewById(id, rootView);
      if (overflowMenuAnchor == null) {
        break missingId;
      }

      id = R.id.overflow_menu_icon;
      ImageView overflowMenuIcon = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (overflowMenuIcon == null) {
        break missingId;
      }

      return new ItemManageFolderBinding((RelativeLayout) rootView, manageFolderHolder,
          manageFolderTitle, overflowMenuAnchor, overflowMenuIcon);
    }
    // Example: a row layout with no overflow_menu_icon passes the title and anchor lookups, leaves
    // id at overflow_menu_icon, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
