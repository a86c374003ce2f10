/*
 * Wraps the item_breadcrumb_first layout: a FrameLayout root that holds a MyTextView child exposed
 * as breadcrumbText. bind searches the root for that child by id, so a caller gets either a
 * complete binding or an exception.
 */
package com.simplemobiletools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.simplemobiletools.commons.views.MyTextView;
import com.simplemobiletools.gallery.prp.R;

import androidx.viewbinding.ViewBinding;
import bindingutils.ViewBindings;

public final class ItemBreadcrumbFirstBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final MyTextView breadcrumbText;

  private ItemBreadcrumbFirstBinding(FrameLayout rootView,
      MyTextView breadcrumbText) {
    this.rootView = rootView;
    this.breadcrumbText = breadcrumbText;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ItemBreadcrumbFirstBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemBreadcrumbFirstBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_breadcrumb_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemBreadcrumbFirstBinding bind(View rootView) {
    int id;
    // A null lookup breaks out of this block to the code after it, which turns id into its
    // resource name for the exception message.
    missingId: {
      id = R.id.breadcrumb_text;
      MyTextView breadcrumbText = (MyTextView) ViewBindings.findChildViewById(id, rootView);
      if (breadcrumbText == null) {
        break missingId;
      }

      // The FrameLayout cast comes after the child lookup, so a root of the wrong type fails only
      // once the text view has been found.
      return new ItemBreadcrumbFirstBinding((FrameLayout) rootView, breadcrumbText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
