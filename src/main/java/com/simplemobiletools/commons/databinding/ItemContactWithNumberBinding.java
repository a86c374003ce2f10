/*
 * Wraps the item_contact_with_number layout: a ConstraintLayout root that also serves as
 * itemContactFrame, plus a drag handle image, a contact image and two TextViews for the name and
 * the number. bind checks the four children in a fixed order and stops at the first one missing,
 * turning its id into a resource name for the NullPointerException message. The inflate overloads
 * inflate the layout, attach it only when asked and then call bind.
 */
package com.simplemobiletools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.simplemobiletools.gallery.prp.R;

import androidx.viewbinding.ViewBinding;
import bindingutils.ViewBindings;

public final class ItemContactWithNumberBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView dragHandleIcon;

  /**
   * Not a child: bind assigns the root itself here, so this field equals getRoot().
   */
  public final ConstraintLayout itemContactFrame;

  public final ImageView itemContactImage;

  public final TextView itemContactName;

  public final TextView itemContactNumber;

  private ItemContactWithNumberBinding(ConstraintLayout rootView,
      ImageView dragHandleIcon, ConstraintLayout itemContactFrame,
      ImageView itemContactImage, TextView itemContactName,
      TextView itemContactNumber) {
    this.rootView = rootView;
    this.dragHandleIcon = dragHandleIcon;
    this.itemContactFrame = itemContactFrame;
    this.itemContactImage = itemContactImage;
    this.itemContactName = itemContactName;
    this.itemContactNumber = itemContactNumber;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemContactWithNumberBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemContactWithNumberBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_contact_with_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemContactWithNumberBinding bind(View rootView) {
    int id;
    // Lookups run drag handle, image, name, number; if both the image and the number are missing,
    // the message names item_contact_image, because the block exits at the first null.
    missingId: {
      id = R.id.drag_handle_icon;
      ImageView dragHandleIcon = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (dragHandleIcon == null) {
        break missingId;
      }

      // The root is cast after the drag handle lookup, so a root of the wrong type is only
      // detected once that child has been found.
      ConstraintLayout itemContactFrame = (ConstraintLayout) rootView;

      id = R.id.item_contact_image;
      ImageView itemContactImage = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (itemContactImage == null) {
        break missingId;
      }

      id = R.id.item_contact_name;
      TextView itemContactName = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (itemContactName == null) {
        break missingId;
      }

      id = R.id.item_contact_number;
      TextView itemContactNumber = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (itemContactNumber == null) {
        break missingId;
      }

      return new ItemContactWithNumberBinding((ConstraintLayout) rootView, dragHandleIcon,
          itemContactFrame, itemContactImage, itemContactName, itemContactNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
