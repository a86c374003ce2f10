/*
 * Wraps the item_contact_without_number layout: a ConstraintLayout root, exposed again as
 * itemContactFrame, with a drag handle image, a contact image and a name TextView. bind looks up
 * the three children in order and throws a NullPointerException naming the first one it cannot
 * find. The inflate overloads inflate the layout, add it to a parent only when asked, and delegate
 * to bind.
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

public final class ItemContactWithoutNumberBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView dragHandleIcon;

  /**
   * Assigned from the root itself in bind.
   */
  public final ConstraintLayout itemContactFrame;

  public final ImageView itemContactImage;

  public final TextView itemContactName;

  private ItemContactWithoutNumberBinding(ConstraintLayout rootView,
      ImageView dragHandleIcon, ConstraintLayout itemContactFrame,
      ImageView itemContactImage, TextView itemContactName) {
    this.rootView = rootView;
    this.dragHandleIcon = dragHandleIcon;
    this.itemContactFrame = itemContactFrame;
    this.itemContactImage = itemContactImage;
    this.itemContactName = itemContactName;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemContactWithoutNumberBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemContactWithoutNumberBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that only the addView call below attaches the view; the parent
    // still shapes the root's layout params.
    View root = inflater.inflate(R.layout.item_contact_without_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemContactWithoutNumberBinding bind(View rootView) {
    int id;
    // With only the name missing, id was last set to item_contact_name, so the message is Missing
    // required view with ID followed by that resource's full name.
    missingId: {
      id = R.id.drag_handle_icon;
      ImageView dragHandleIcon = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (dragHandleIcon == null) {
        break missingId;
      }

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

      return new ItemContactWithoutNumberBinding((ConstraintLayout) rootView, dragHandleIcon,
          itemContactFrame, itemContactImage, itemContactName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
