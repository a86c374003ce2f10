/*
 * Gives typed access to the widget layout: a background image, a folder name label and a main
 * image view, all inside a RelativeLayout root that also serves as the widget holder. The inflate
 * methods build the view and hand it to bind, or bind can wrap an existing view. The first
 * required child that cannot be found ends binding with an exception naming its resource.
 */
package com.simplemobiletools.gallery.prp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.simplemobiletools.gallery.prp.R;

import androidx.viewbinding.ViewBinding;
import bindingutils.ViewBindings;

public final class WidgetBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView widgetBackground;

  public final TextView widgetFolderName;

  /**
   * The same object as rootView, taken directly from the root.
   */
  public final RelativeLayout widgetHolder;

  public final ImageView widgetImageview;

  private WidgetBinding(RelativeLayout rootView, ImageView widgetBackground,
      TextView widgetFolderName, RelativeLayout widgetHolder,
      ImageView widgetImageview) {
    this.rootView = rootView;
    this.widgetBackground = widgetBackground;
    this.widgetFolderName = widgetFolderName;
    this.widgetHolder = widgetHolder;
    this.widgetImageview = widgetImageview;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static WidgetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WidgetBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated unattached and added afterwards, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WidgetBinding bind(View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name
    int id;
    // Lookups run in the order background, folder name, image view. The first null breaks out with
    // id holding that view; for example, if only widget_imageview is absent, the message names
    // widget_imageview. A new lookup must set id before its break.
    missingId: {
      id = R.id.widget_background;
      ImageView widgetBackground = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (widgetBackground == null) {
        break missingId;
      }

      id = R.id.widget_folder_name;
      TextView widgetFolderName = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (widgetFolderName == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException.
      RelativeLayout widgetHolder = (RelativeLayout) rootView;

      id = R.id.widget_imageview;
      ImageView widgetImageview = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (widgetImageview == null) {
        break missingId;
      }

      return new WidgetBinding((RelativeLayout) rootView, widgetBackground, widgetFolderName,
          widgetHolder, widgetImageview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
