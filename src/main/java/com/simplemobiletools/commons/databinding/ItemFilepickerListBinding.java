/*
 * Gives typed access to the views of R.layout.item_filepicker_list, whose root is a
 * RelativeLayout. Both inflate overloads build the view tree and pass its root to bind. bind casts
 * the root, looks up four children by id and creates the object only when all four are found. The
 * listItemHolder field and getRoot refer to the same root object.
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

public final class ItemFilepickerListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MyTextView listItemDetails;

  @NonNull
  public final RelativeLayout listItemHolder;

  @NonNull
  public final ImageView listItemIcon;

  @NonNull
  public final MyTextView listItemName;

  @NonNull
  public final RelativeLayout listItemTextHolder;

  private ItemFilepickerListBinding(@NonNull RelativeLayout rootView,
      @NonNull MyTextView listItemDetails, @NonNull RelativeLayout listItemHolder,
      @NonNull ImageView listItemIcon, @NonNull MyTextView listItemName,
      @NonNull RelativeLayout listItemTextHolder) {
    this.rootView = rootView;
    this.listItemDetails = listItemDetails;
    this.listItemHolder = listItemHolder;
    this.listItemIcon = listItemIcon;
    this.listItemName = listItemName;
    this.listItemTextHolder = listItemTextHolder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilepickerListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilepickerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params for the root.
    // attachToRoot is false here, so the call returns the layout's own root rather than the
    // parent, and that root is what bind needs.
    View root = inflater.inflate(R.layout.item_filepicker_list, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilepickerListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.list_item_details;
      MyTextView listItemDetails = (MyTextView) ViewBindings.findChildViewById(id, rootView);
      if (listItemDetails == null) {
        break missingId;
      }

      // The holder is the root itself, so no lookup is needed. A root that is not a RelativeLayout
      // fails this cast with ClassCastException after the details view has been found.
      RelativeLayout listItemHolder = (RelativeLayout) rootView;

      id = R.id.list_item_icon;
      ImageView listItemIcon = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (listItemIcon == null) {
        break missingId;
      }

      id = R.id.list_item_name;
      MyTextView listItemName = (MyTextView) ViewBindings.findChildViewById(id, rootView);
      if (listItemName == null) {
        break missingId;
      }

      id = R.id.list_item_text_holder;
      RelativeLayout listItemTextHolder = (RelativeLayout) ViewBindings.findChildViewById(id, rootView);
      if (listItemTextHolder == null) {
        break missingId;
      }

      return new ItemFilepickerListBinding((RelativeLayout) rootView, listItemDetails,
          listItemHolder, listItemIcon, listItemName, listItemTextHolder);
    }
    // id still holds the value set just before the break. For example, if the details view was
    // found but the icon was not, the message names R.id.list_item_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
