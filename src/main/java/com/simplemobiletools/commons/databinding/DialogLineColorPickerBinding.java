/*
 * Wraps the dialog_line_color_picker layout in one object with a typed field for its hex-code text
 * view, icon and two LineColorPicker views. Both inflate overloads end in bind, which casts the
 * root, looks up each child by id in a fixed order and calls the private constructor only when all
 * are present. All fields are final and set once, so one binding stays tied to one inflated view
 * tree. A missing child makes bind throw, so no partly filled binding is ever returned.
 */
package com.simplemobiletools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.simplemobiletools.commons.views.LineColorPicker;
import com.simplemobiletools.commons.views.MyTextView;
import com.simplemobiletools.gallery.prp.R;

import bindingutils.ViewBindings;

public final class DialogLineColorPickerBinding implements ViewBinding {
  /**
   * This is the same object as lineColorPickerHolder, and getRoot returns it already typed as
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MyTextView hexCode;

  /**
   * The root view is stored here as well and is not looked up by id, so this field can never be
   * the missing view.
   */
  @NonNull
  public final RelativeLayout lineColorPickerHolder;

  @NonNull
  public final ImageView lineColorPickerIcon;

  @NonNull
  public final LineColorPicker primaryLineColorPicker;

  @NonNull
  public final LineColorPicker secondaryLineColorPicker;

  private DialogLineColorPickerBinding(@NonNull RelativeLayout rootView,
      @NonNull MyTextView hexCode, @NonNull RelativeLayout lineColorPickerHolder,
      @NonNull ImageView lineColorPickerIcon, @NonNull LineColorPicker primaryLineColorPicker,
      @NonNull LineColorPicker secondaryLineColorPicker) {
    this.rootView = rootView;
    this.hexCode = hexCode;
    this.lineColorPickerHolder = lineColorPickerHolder;
    this.lineColorPickerIcon = lineColorPickerIcon;
    this.primaryLineColorPicker = primaryLineColorPicker;
    this.secondaryLineColorPicker = secondaryLineColorPicker;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLineColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout parameters from a container, and the
    // caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLineColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters and the
    // addView below does the attaching. Passing attachToParent true with a null parent fails at
    // addView with a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_line_color_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a child is missing the exception is thrown after the root is
    // already in parent.
    return bind(root);
  }

  @NonNull
  public static DialogLineColorPickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Success returns from inside the block, and each break leaves the failing id in id. Lookups
    // run in the order hex_code, line_color_picker_icon, primary, secondary, so if both pickers
    // are absent the error names primary_line_color_picker.
    missingId: {
      id = R.id.hex_code;
      MyTextView hexCode = (MyTextView) ViewBindings.findChildViewById(id, rootView);
      if (hexCode == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here, not the missing-view error.
      RelativeLayout lineColorPickerHolder = (RelativeLayout) rootView;

      id = R.id.line_color_picker_icon;
      ImageView lineColorPickerIcon = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (lineColorPickerIcon == null) {
        break missingId;
      }

      id = R.id.primary_line_color_picker;
      LineColorPicker primaryLineColorPicker = (LineColorPicker) ViewBindings.findChildViewById(id, rootView);
      if (primaryLineColorPicker == null) {
        break missingId;
      }

      id = R.id.secondary_line_color_picker;
      LineColorPicker secondaryLineColorPicker = (LineColorPicker) ViewBindings.findChildViewById(id, rootView);
      if (secondaryLineColorPicker == null) {
        break missingId;
      }

      return new DialogLineColorPickerBinding((RelativeLayout) rootView, hexCode,
          lineColorPickerHolder, lineColorPickerIcon, primaryLineColorPicker,
          secondaryLineColorPicker);
    }
    // getResourceName turns the numeric id into its full package:id/entry name, so the message
    // ends in, for example, :id/hex_code.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
