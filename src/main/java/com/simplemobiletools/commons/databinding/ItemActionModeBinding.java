/*
 * Wraps the item_action_mode layout, whose root must be an ImageView and which exposes no child
 * fields, so getRoot is the only way to reach the view. The inflate overloads inflate the layout
 * and attach it only when asked, then bind checks the root for null and casts it.
 */
package com.simplemobiletools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.simplemobiletools.gallery.prp.R;

import androidx.viewbinding.ViewBinding;

public final class ItemActionModeBinding implements ViewBinding {
  private final ImageView rootView;

  private ItemActionModeBinding(ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  public ImageView getRoot() {
    return rootView;
  }

  public static ItemActionModeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemActionModeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_action_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemActionModeBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an ImageView throws ClassCastException here.
    return new ItemActionModeBinding((ImageView) rootView);
  }
}
