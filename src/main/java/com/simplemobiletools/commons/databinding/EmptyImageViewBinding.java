/*
 * Wraps the empty_image_view layout, a single ImageView that is both the root and the
 * emptyImageView field. The inflate overloads inflate the layout and defer to bind, which rejects
 * a null root and casts it.
 */
package com.simplemobiletools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.simplemobiletools.gallery.prp.R;

import androidx.viewbinding.ViewBinding;

public final class EmptyImageViewBinding implements ViewBinding {
  private final ImageView rootView;

  /**
   * Same instance as rootView, since bind assigns the cast root to both.
   */
  public final ImageView emptyImageView;

  private EmptyImageViewBinding(ImageView rootView, ImageView emptyImageView) {
    this.rootView = rootView;
    this.emptyImageView = emptyImageView;
  }

  @Override
  public ImageView getRoot() {
    return rootView;
  }

  public static EmptyImageViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static EmptyImageViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EmptyImageViewBinding bind(View rootView) {
    // A null root fails with a NullPointerException whose message is rootView; a root that is not
    // an ImageView fails with ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageView emptyImageView = (ImageView) rootView;

    return new EmptyImageViewBinding((ImageView) rootView, emptyImageView);
  }
}
