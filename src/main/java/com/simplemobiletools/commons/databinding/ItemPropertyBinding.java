/*
 * Gives typed access to the two text views of R.layout.item_property, whose root is a
 * LinearLayout. inflate creates the tree and passes it to bind. bind casts the root, which serves
 * as both the private root and propertyHolder, then looks up the label and then the value by id
 * before building the object.
 */
package com.simplemobiletools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.simplemobiletools.commons.views.MyTextView;
import com.simplemobiletools.gallery.prp.R;

import bindingutils.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ItemPropertyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout propertyHolder;

  @NonNull
  public final MyTextView propertyLabel;

  @NonNull
  public final MyTextView propertyValue;

  private ItemPropertyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout propertyHolder, @NonNull MyTextView propertyLabel,
      @NonNull MyTextView propertyValue) {
    this.rootView = rootView;
    this.propertyHolder = propertyHolder;
    this.propertyLabel = propertyLabel;
    this.propertyValue = propertyValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPropertyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPropertyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout's own root comes back and parent only supplies layout
    // params. Attaching is done separately below.
    View root = inflater.inflate(R.layout.item_property, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPropertyBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // A root that is not a LinearLayout throws ClassCastException here, before either lookup.
      LinearLayout propertyHolder = (LinearLayout) rootView;

      id = R.id.property_label;
      MyTextView propertyLabel = (MyTextView) ViewBindings.findChildViewById(id, rootView);
      if (propertyLabel == null) {
        break missingId;
      }

      id = R.id.property_value;
      MyTextView propertyValue = (MyTextView) ViewBindings.findChildViewById(id, rootView);
      if (propertyValue == null) {
        break missingId;
      }

      return new ItemPropertyBinding((LinearLayout) rootView, propertyHolder, propertyLabel,
          propertyValue);
    }
    // id holds the first id whose lookup returned null. For example, if the label was present but
    // the value was not, this is R.id.property_value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
