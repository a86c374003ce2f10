/*
 * Wraps the divider layout, whose root must be an ImageView and which has no named child views.
 * bind only null-checks and casts the root, and both inflate overloads hand the inflated root to
 * bind.
 */
package com.simplemobiletools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.simplemobiletools.gallery.prp.R;

import androidx.viewbinding.ViewBinding;

public final class DividerBinding implements ViewBinding {
  private final ImageView rootView;

  private DividerBinding(ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  public ImageView getRoot() {
    return rootView;
  }

  public static DividerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DividerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so attaching is left to addView below, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DividerBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DividerBinding((ImageView) rootView);
  }
}
