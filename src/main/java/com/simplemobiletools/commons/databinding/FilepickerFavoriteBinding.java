/*
 * Wraps the filepicker_favorite layout, whose single MyTextView serves as both the root and
 * filepickerFavoriteLabel. Either inflate overload inflates the layout, adds it to the given
 * parent only when asked, and passes the root to bind for the null check and cast.
 */
package com.simplemobiletools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.simplemobiletools.commons.views.MyTextView;
import com.simplemobiletools.gallery.prp.R;

import androidx.viewbinding.ViewBinding;

public final class FilepickerFavoriteBinding implements ViewBinding {
  private final MyTextView rootView;

  /**
   * Refers to the same view that getRoot returns.
   */
  public final MyTextView filepickerFavoriteLabel;

  private FilepickerFavoriteBinding(MyTextView rootView,
      MyTextView filepickerFavoriteLabel) {
    this.rootView = rootView;
    this.filepickerFavoriteLabel = filepickerFavoriteLabel;
  }

  @Override
  public MyTextView getRoot() {
    return rootView;
  }

  public static FilepickerFavoriteBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FilepickerFavoriteBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false; when attachToParent is true, addView does the attaching, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.filepicker_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FilepickerFavoriteBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    MyTextView filepickerFavoriteLabel = (MyTextView) rootView;

    return new FilepickerFavoriteBinding((MyTextView) rootView, filepickerFavoriteLabel);
  }
}
