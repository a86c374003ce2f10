/*
 * Wraps the thumbnail_section layout, whose root is a single MyTextView. Both fields and getRoot
 * return that same view, so no child lookups take place.
 */
package com.simplemobiletools.gallery.prp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.simplemobiletools.commons.views.MyTextView;
import com.simplemobiletools.gallery.prp.R;

import androidx.viewbinding.ViewBinding;

public final class ThumbnailSectionBinding implements ViewBinding {
  private final MyTextView rootView;

  public final MyTextView thumbnailSection;

  private ThumbnailSectionBinding(MyTextView rootView,
      MyTextView thumbnailSection) {
    this.rootView = rootView;
    this.thumbnailSection = thumbnailSection;
  }

  @Override
  public MyTextView getRoot() {
    return rootView;
  }

  public static ThumbnailSectionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ThumbnailSectionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.thumbnail_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ThumbnailSectionBinding bind(View rootView) {
    // A null root is rejected up front with an exception naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // If the root is not a MyTextView, this fails with ClassCastException.
    MyTextView thumbnailSection = (MyTextView) rootView;

    return new ThumbnailSectionBinding((MyTextView) rootView, thumbnailSection);
  }
}
