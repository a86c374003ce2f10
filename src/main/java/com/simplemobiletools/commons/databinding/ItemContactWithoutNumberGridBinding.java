/*
 * Wraps the item_contact_without_number_grid layout: a ConstraintLayout root, also exposed as
 * itemContactFrame, with a drag handle ImageView, a MySquareImageView for the contact image and a
 * MyTextView for the name. The inflate overloads inflate the layout and, when asked, add it to the
 * parent before calling bind. bind looks up the children in order and throws at the first one
 * absent, so a returned binding has a non-null value for each child it looked up.
 */
package com.simplemobiletools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.simplemobiletools.commons.views.MySquareImageView;
import com.simplemobiletools.commons.views.MyTextView;
import com.simplemobiletools.gallery.prp.R;

import androidx.viewbinding.ViewBinding;
import bindingutils.ViewBindings;

public final class ItemContactWithoutNumberGridBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView dragHandleIcon;

  /**
   * Same object as getRoot(); no lookup by id is made for it.
   */
  public final ConstraintLayout itemContactFrame;

  public final MySquareImageView itemContactImage;

  public final MyTextView itemContactName;

  private ItemContactWithoutNumberGridBinding(ConstraintLayout rootView,
      ImageView dragHandleIcon, ConstraintLayout itemContactFrame,
      MySquareImageView itemContactImage, MyTextView itemContactName) {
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

  public static ItemContactWithoutNumberGridBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemContactWithoutNumberGridBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_contact_without_number_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemContactWithoutNumberGridBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.drag_handle_icon;
      ImageView dragHandleIcon = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (dragHandleIcon == null) {
        break missingId;
      }

      ConstraintLayout itemContactFrame = (ConstraintLayout) rootView;

      id = R.id.item_contact_image;
      // A view under this id of another type throws ClassCastException here rather than the
      // missing-view exception.
      MySquareImageView itemContactImage = (MySquareImageView) ViewBindings.findChildViewById(id, rootView);
      if (itemContactImage == null) {
        break missingId;
      }

      id = R.id.item_contact_name;
      MyTextView itemContactName = (MyTextView) ViewBindings.findChildViewById(id, rootView);
      if (itemContactName == null) {
        break missingId;
      }

      return new ItemContactWithoutNumberGridBinding((ConstraintLayout) rootView, dragHandleIcon,
          itemContactFrame, itemContactImage, itemContactName);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
