/*
 * Wraps the item_contact_with_number_grid layout, which holds the same views as
 * ItemContactWithNumberBinding but with a MySquareImageView for the image and a MyTextView for the
 * name. bind resolves the drag handle, image, name and number in that order, exits at the first
 * missing one and reports it by resource name in a NullPointerException. The ConstraintLayout root
 * is exposed both through getRoot and as itemContactFrame.
 */
package com.simplemobiletools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.simplemobiletools.commons.views.MySquareImageView;
import com.simplemobiletools.commons.views.MyTextView;
import com.simplemobiletools.gallery.prp.R;

import androidx.viewbinding.ViewBinding;
import bindingutils.ViewBindings;

public final class ItemContactWithNumberGridBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView dragHandleIcon;

  /**
   * Points at the root view, not at a child found by id.
   */
  public final ConstraintLayout itemContactFrame;

  public final MySquareImageView itemContactImage;

  public final MyTextView itemContactName;

  public final TextView itemContactNumber;

  private ItemContactWithNumberGridBinding(ConstraintLayout rootView,
      ImageView dragHandleIcon, ConstraintLayout itemContactFrame,
      MySquareImageView itemContactImage, MyTextView itemContactName,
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

  public static ItemContactWithNumberGridBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemContactWithNumberGridBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_contact_with_number_grid, parent, false);
    // addView is called on parent, so attachToParent set to true needs a non-null parent;
    // inflate(inflater) always passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemContactWithNumberGridBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.drag_handle_icon;
      ImageView dragHandleIcon = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (dragHandleIcon == null) {
        break missingId;
      }

      ConstraintLayout itemContactFrame = (ConstraintLayout) rootView;

      id = R.id.item_contact_image;
      // If the view found under this id is not a MySquareImageView, this cast throws
      // ClassCastException instead of the missing-view exception.
      MySquareImageView itemContactImage = (MySquareImageView) ViewBindings.findChildViewById(id, rootView);
      if (itemContactImage == null) {
        break missingId;
      }

      id = R.id.item_contact_name;
      MyTextView itemContactName = (MyTextView) ViewBindings.findChildViewById(id, rootView);
      if (itemContactName == null) {
        break missingId;
      }

      id = R.id.item_contact_number;
      TextView itemContactNumber = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (itemContactNumber == null) {
        break missingId;
      }

      return new ItemContactWithNumberGridBinding((ConstraintLayout) rootView, dragHandleIcon,
          itemContactFrame, itemContactImage, itemContactName, itemContactNumber);
    }
    // Reached only through a break, so id holds the id of the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
