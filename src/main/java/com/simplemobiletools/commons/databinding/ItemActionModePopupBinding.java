/*
 * Wraps the item_action_mode_popup layout, a single MyTextView that is held both as the root and
 * as cabItem. Inflation goes through inflate, which attaches to a parent only when asked, and
 * always ends in bind.
 */
package com.simplemobiletools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.simplemobiletools.commons.views.MyTextView;
import com.simplemobiletools.gallery.prp.R;

import androidx.viewbinding.ViewBinding;

public final class ItemActionModePopupBinding implements ViewBinding {
  private final MyTextView rootView;

  /**
   * The same object that getRoot returns.
   */
  public final MyTextView cabItem;

  private ItemActionModePopupBinding(MyTextView rootView, MyTextView cabItem) {
    this.rootView = rootView;
    this.cabItem = cabItem;
  }

  @Override
  public MyTextView getRoot() {
    return rootView;
  }

  public static ItemActionModePopupBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemActionModePopupBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here because attachToRoot is false; attaching happens
    // in the next step and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_action_mode_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemActionModePopupBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    MyTextView cabItem = (MyTextView) rootView;

    return new ItemActionModePopupBinding((MyTextView) rootView, cabItem);
  }
}
