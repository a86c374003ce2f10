/*
 * Wraps the item_breadcrumb layout, where the root MyTextView is also exposed as breadcrumbText.
 * Both inflate overloads end in bind, which throws NullPointerException for a null root and
 * ClassCastException for a root of another type.
 */
package com.simplemobiletools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.simplemobiletools.commons.views.MyTextView;
import com.simplemobiletools.gallery.prp.R;

import androidx.viewbinding.ViewBinding;

public final class ItemBreadcrumbBinding implements ViewBinding {
  private final MyTextView rootView;

  /**
   * Same object as rootView; bind does no child lookup for it.
   */
  public final MyTextView breadcrumbText;

  private ItemBreadcrumbBinding(MyTextView rootView,
      MyTextView breadcrumbText) {
    this.rootView = rootView;
    this.breadcrumbText = breadcrumbText;
  }

  @Override
  public MyTextView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root's layout attributes have no parent to
   * resolve against.
   */
  public static ItemBreadcrumbBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemBreadcrumbBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_breadcrumb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemBreadcrumbBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    MyTextView breadcrumbText = (MyTextView) rootView;

    return new ItemBreadcrumbBinding((MyTextView) rootView, breadcrumbText);
  }
}
