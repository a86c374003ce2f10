/*
 * Binds the color picker dialog layout to typed fields. These cover the saturation/value square
 * and its cursor, the hue strip and its cursor, the old and new color swatches, the hex text views
 * and field, several holder layouts and a recent-colors container with its Flow helper. inflate
 * builds the view tree and hands its root to bind. bind looks up all seventeen child views by ID,
 * treats the root itself as the scroll view, and only then calls the private constructor. Once
 * bind returns, every field is non-null and points into that one view tree. A missing child
 * instead aborts with a NullPointerException naming that child's resource.
 */
package com.simplemobiletools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.simplemobiletools.commons.views.ColorPickerSquare;
import com.simplemobiletools.commons.views.MyEditText;
import com.simplemobiletools.commons.views.MyTextView;
import com.simplemobiletools.gallery.prp.R;

import androidx.viewbinding.ViewBinding;
import bindingutils.ViewBindings;

public final class DialogColorPickerBinding implements ViewBinding {
  /**
   * Returned by getRoot and identical to colorPickerScrollview. Both come from casting the root
   * passed to bind.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView colorPickerArrow;

  @NonNull
  public final RelativeLayout colorPickerBottomHolder;

  @NonNull
  public final ImageView colorPickerCursor;

  @NonNull
  public final ImageView colorPickerHexArrow;

  @NonNull
  public final RelativeLayout colorPickerHexCodesHolder;

  @NonNull
  public final RelativeLayout colorPickerHolder;

  @NonNull
  public final ImageView colorPickerHue;

  @NonNull
  public final ImageView colorPickerHueCursor;

  @NonNull
  public final ImageView colorPickerNewColor;

  @NonNull
  public final MyEditText colorPickerNewHex;

  @NonNull
  public final MyTextView colorPickerNewHexLabel;

  @NonNull
  public final ImageView colorPickerOldColor;

  @NonNull
  public final MyTextView colorPickerOldHex;

  /**
   * Not looked up by ID: bind assigns the root view here. As a result, the layout's top-level
   * element must be a ScrollView for bind to succeed.
   */
  @NonNull
  public final ScrollView colorPickerScrollview;

  @NonNull
  public final ColorPickerSquare colorPickerSquare;

  @NonNull
  public final RelativeLayout colorPickerTopHolder;

  @NonNull
  public final ConstraintLayout recentColors;

  @NonNull
  public final Flow recentColorsFlow;

  /**
   * Takes nineteen view arguments, many of the same type: seven ImageViews and four
   * RelativeLayouts. A swapped pair in the call from bind would compile and silently bind the
   * wrong views, so argument order must match this parameter list exactly.
   */
  private DialogColorPickerBinding(@NonNull ScrollView rootView,
      @NonNull ImageView colorPickerArrow, @NonNull RelativeLayout colorPickerBottomHolder,
      @NonNull ImageView colorPickerCursor, @NonNull ImageView colorPickerHexArrow,
      @NonNull RelativeLayout colorPickerHexCodesHolder, @NonNull RelativeLayout colorPickerHolder,
      @NonNull ImageView colorPickerHue, @NonNull ImageView colorPickerHueCursor,
      @NonNull ImageView colorPickerNewColor, @NonNull MyEditText colorPickerNewHex,
      @NonNull MyTextView colorPickerNewHexLabel, @NonNull ImageView colorPickerOldColor,
      @NonNull MyTextView colorPickerOldHex, @NonNull ScrollView colorPickerScrollview,
      @NonNull ColorPickerSquare colorPickerSquare, @NonNull RelativeLayout colorPickerTopHolder,
      @NonNull ConstraintLayout recentColors, @NonNull Flow recentColorsFlow) {
    this.rootView = rootView;
    this.colorPickerArrow = colorPickerArrow;
    this.colorPickerBottomHolder = colorPickerBottomHolder;
    this.colorPickerCursor = colorPickerCursor;
    this.colorPickerHexArrow = colorPickerHexArrow;
    this.colorPickerHexCodesHolder = colorPickerHexCodesHolder;
    this.colorPickerHolder = colorPickerHolder;
    this.colorPickerHue = colorPickerHue;
    this.colorPickerHueCursor = colorPickerHueCursor;
    this.colorPickerNewColor = colorPickerNewColor;
    this.colorPickerNewHex = colorPickerNewHex;
    this.colorPickerNewHexLabel = colorPickerNewHexLabel;
    this.colorPickerOldColor = colorPickerOldColor;
    this.colorPickerOldHex = colorPickerOldHex;
    this.colorPickerScrollview = colorPickerScrollview;
    this.colorPickerSquare = colorPickerSquare;
    this.colorPickerTopHolder = colorPickerTopHolder;
    this.recentColors = recentColors;
    this.recentColorsFlow = recentColorsFlow;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload for callers with no container. The root is inflated without parent
    // layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use the parent's layout params
    // while leaving attachment to the step below. Attachment therefore happens before bind runs,
    // and an attach request with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_color_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogColorPickerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.color_picker_arrow;
      // Lookups run in a fixed sequence, so when several children are missing only the first one
      // in this order is reported. For example, if both the arrow and the hue are absent, the
      // message names color_picker_arrow.
      ImageView colorPickerArrow = ViewBindings.findChildViewById(R.id.color_picker_arrow, rootView);
      if (colorPickerArrow == null) {
        break missingId;
      }

      id = R.id.color_picker_bottom_holder;
      RelativeLayout colorPickerBottomHolder = ViewBindings.findChildViewById(R.id.color_picker_bottom_holder, rootView);
      if (colorPickerBottomHolder == null) {
        break missingId;
      }

      id = R.id.color_picker_cursor;
      ImageView colorPickerCursor = ViewBindings.findChildViewById(R.id.color_picker_cursor, rootView);
      if (colorPickerCursor == null) {
        break missingId;
      }

      id = R.id.color_picker_hex_arrow;
      ImageView colorPickerHexArrow = ViewBindings.findChildViewById(R.id.color_picker_hex_arrow, rootView);
      if (colorPickerHexArrow == null) {
        break missingId;
      }

      id = R.id.color_picker_hex_codes_holder;
      RelativeLayout colorPickerHexCodesHolder = ViewBindings.findChildViewById(R.id.color_picker_hex_codes_holder, rootView);
      if (colorPickerHexCodesHolder == null) {
        break missingId;
      }

      id = R.id.color_picker_holder;
      RelativeLayout colorPickerHolder = ViewBindings.findChildViewById(R.id.color_picker_holder, rootView);
      if (colorPickerHolder == null) {
        break missingId;
      }

      id = R.id.color_picker_hue;
      ImageView colorPickerHue = ViewBindings.findChildViewById(R.id.color_picker_hue, rootView);
      if (colorPickerHue == null) {
        break missingId;
      }

      id = R.id.color_picker_hue_cursor;
      ImageView colorPickerHueCursor = ViewBindings.findChildViewById(R.id.color_picker_hue_cursor, rootView);
      if (colorPickerHueCursor == null) {
        break missingId;
      }

      id = R.id.color_picker_new_color;
      ImageView colorPickerNewColor = ViewBindings.findChildViewById(R.id.color_picker_new_color, rootView);
      if (colorPickerNewColor == null) {
        break missingId;
      }

      id = R.id.color_picker_new_hex;
      // Typed as MyEditText, and it is the only editable view this binding exposes. The hex views
      // on either side of it are plain MyTextViews.
      MyEditText colorPickerNewHex = ViewBindings.findChildViewById(R.id.color_picker_new_hex, rootView);
      if (colorPickerNewHex == null) {
        break missingId;
      }

      id = R.id.color_picker_new_hex_label;
      MyTextView colorPickerNewHexLabel = ViewBindings.findChildViewById(R.id.color_picker_new_hex_label, rootView);
      if (colorPickerNewHexLabel == null) {
        break missingId;
      }

      id = R.id.color_picker_old_color;
      ImageView colorPickerOldColor = ViewBindings.findChildViewById(R.id.color_picker_old_color, rootView);
      if (colorPickerOldColor == null) {
        break missingId;
      }

      id = R.id.color_picker_old_hex;
      MyTextView colorPickerOldHex = ViewBindings.findChildViewById(R.id.color_picker_old_hex, rootView);
      if (colorPickerOldHex == null) {
        break missingId;
      }

      // id is not reassigned here. A later failure still overwrites it before breaking, so the
      // reported ID stays accurate. A non-ScrollView root throws ClassCastException at this cast.
      ScrollView colorPickerScrollview = (ScrollView) rootView;

      id = R.id.color_picker_square;
      // The custom ColorPickerSquare type must match the class declared in the layout for this
      // typed assignment to hold.
      ColorPickerSquare colorPickerSquare = ViewBindings.findChildViewById(R.id.color_picker_square, rootView);
      if (colorPickerSquare == null) {
        break missingId;
      }

      id = R.id.color_picker_top_holder;
      RelativeLayout colorPickerTopHolder = ViewBindings.findChildViewById(R.id.color_picker_top_holder, rootView);
      if (colorPickerTopHolder == null) {
        break missingId;
      }

      id = R.id.recent_colors;
      ConstraintLayout recentColors = ViewBindings.findChildViewById(R.id.recent_colors, rootView);
      if (recentColors == null) {
        break missingId;
      }

      id = R.id.recent_colors_flow;
      // Flow is a ConstraintLayout helper and not a visible view. It is still resolved like any
      // other child, so its absence fails the bind just the same.
      Flow recentColorsFlow = ViewBindings.findChildViewById(R.id.recent_colors_flow, rootView);
      if (recentColorsFlow == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView parameter. Because both casts yield the
      // same object, getRoot and colorPickerScrollview always agree.
      return new DialogColorPickerBinding((ScrollView) rootView, colorPickerArrow,
          colorPickerBottomHolder, colorPickerCursor, colorPickerHexArrow, colorPickerHexCodesHolder,
          colorPickerHolder, colorPickerHue, colorPickerHueCursor, colorPickerNewColor,
          colorPickerNewHex, colorPickerNewHexLabel, colorPickerOldColor, colorPickerOldHex,
          colorPickerScrollview, colorPickerSquare, colorPickerTopHolder, recentColors,
          recentColorsFlow);
    }
    // Only reachable by breaking out of the labelled block. getResourceName turns the numeric ID
    // into a readable package:type/name string for the message, and throws
    // Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
