/*
 * Wraps the dialog_properties layout, a ScrollView root with a LinearLayout inside it, so callers
 * get both views as typed fields. inflate creates the tree and hands it to bind, which finds the
 * inner holder by id and throws if it is absent. Because it is a LinearLayout, callers can add
 * rows to propertiesHolder while the root scrolls them.
 */
package com.simplemobiletools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.simplemobiletools.gallery.prp.R;

import bindingutils.ViewBindings;

public final class DialogPropertiesBinding implements ViewBinding {
  /**
   * This is the same object as propertiesScrollview, returned by getRoot typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * This is the only field found by id, so it is the only view whose absence bind can report.
   */
  @NonNull
  public final LinearLayout propertiesHolder;

  @NonNull
  public final ScrollView propertiesScrollview;

  private DialogPropertiesBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout propertiesHolder, @NonNull ScrollView propertiesScrollview) {
    this.rootView = rootView;
    this.propertiesHolder = propertiesHolder;
    this.propertiesScrollview = propertiesScrollview;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPropertiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPropertiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so the inflater only reads layout parameters from
    // parent; attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.dialog_properties, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPropertiesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // There is a single lookup, so any break here means properties_holder was not found.
    missingId: {
      id = R.id.properties_holder;
      LinearLayout propertiesHolder = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (propertiesHolder == null) {
        break missingId;
      }

      // The root is cast, not looked up, and a root that is not a ScrollView throws
      // ClassCastException.
      ScrollView propertiesScrollview = (ScrollView) rootView;

      return new DialogPropertiesBinding((ScrollView) rootView, propertiesHolder,
          propertiesScrollview);
    }
    // The failed id is converted to its package:id/entry name, so the exception text identifies
    // the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
