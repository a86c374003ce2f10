/*
 * Wraps one bottom tab item layout, exposing its LinearLayout root with the icon and label inside
 * it. inflate creates the view and defers to bind, which requires both child ids and throws naming
 * the first one missing. The holder field is the root itself, not a looked-up child.
 */
package com.simplemobiletools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.simplemobiletools.gallery.prp.R;

import bindingutils.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class BottomTablayoutItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout tabItemHolder;

  @NonNull
  public final ImageView tabItemIcon;

  @NonNull
  public final TextView tabItemLabel;

  private BottomTablayoutItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout tabItemHolder, @NonNull ImageView tabItemIcon,
      @NonNull TextView tabItemLabel) {
    this.rootView = rootView;
    this.tabItemHolder = tabItemHolder;
    this.tabItemIcon = tabItemIcon;
    this.tabItemLabel = tabItemLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomTablayoutItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomTablayoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by addView below when asked,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_tablayout_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomTablayoutItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root by cast, not looked up, so it never triggers the missing-id path; a
      // root of another type throws ClassCastException instead.
      LinearLayout tabItemHolder = (LinearLayout) rootView;

      id = R.id.tab_item_icon;
      ImageView tabItemIcon = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (tabItemIcon == null) {
        break missingId;
      }

      id = R.id.tab_item_label;
      TextView tabItemLabel = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (tabItemLabel == null) {
        break missingId;
      }

      return new BottomTablayoutItemBinding((LinearLayout) rootView, tabItemHolder, tabItemIcon,
          tabItemLabel);
    }
    // id still holds the last lookup tried, tab_item_icon or tab_item_label, which is the one that
    // came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
