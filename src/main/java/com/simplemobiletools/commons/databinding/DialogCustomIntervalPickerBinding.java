/*
 * Exposes the custom interval picker dialog views: a text field with its hint wrapper, and a radio
 * group holding seconds, minutes, hours and days buttons. All of these sit in a holder inside a
 * root scroll view. Both inflate overloads lead to bind, which resolves seven children by ID and
 * reuses the root as the scroll view. The constructor is only reached when every lookup succeeds,
 * so fields are never null. If a lookup fails, the resource name of the first missing child is put
 * into a NullPointerException.
 */
package com.simplemobiletools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;
import com.simplemobiletools.commons.views.MyCompatRadioButton;
import com.simplemobiletools.commons.views.MyTextInputLayout;
import com.simplemobiletools.gallery.prp.R;

import androidx.viewbinding.ViewBinding;
import bindingutils.ViewBindings;

public final class DialogCustomIntervalPickerBinding implements ViewBinding {
  /**
   * The same ScrollView instance as dialogCustomIntervalScrollview. bind casts the root once for
   * each parameter.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MyTextInputLayout dialogCustomIntervalHint;

  @NonNull
  public final LinearLayout dialogCustomIntervalHolder;

  /**
   * Not found by ID. bind assigns the root here, so the layout must have a ScrollView at its top.
   */
  @NonNull
  public final ScrollView dialogCustomIntervalScrollview;

  @NonNull
  public final TextInputEditText dialogCustomIntervalValue;

  @NonNull
  public final MyCompatRadioButton dialogRadioDays;

  @NonNull
  public final MyCompatRadioButton dialogRadioHours;

  @NonNull
  public final MyCompatRadioButton dialogRadioMinutes;

  @NonNull
  public final MyCompatRadioButton dialogRadioSeconds;

  @NonNull
  public final RadioGroup dialogRadioView;

  /**
   * Four parameters share the MyCompatRadioButton type, so their order in the call from bind is
   * the only thing that keeps the days, hours, minutes and seconds fields pointing at the right
   * buttons.
   */
  private DialogCustomIntervalPickerBinding(@NonNull ScrollView rootView,
      @NonNull MyTextInputLayout dialogCustomIntervalHint,
      @NonNull LinearLayout dialogCustomIntervalHolder,
      @NonNull ScrollView dialogCustomIntervalScrollview,
      @NonNull TextInputEditText dialogCustomIntervalValue,
      @NonNull MyCompatRadioButton dialogRadioDays, @NonNull MyCompatRadioButton dialogRadioHours,
      @NonNull MyCompatRadioButton dialogRadioMinutes,
      @NonNull MyCompatRadioButton dialogRadioSeconds, @NonNull RadioGroup dialogRadioView) {
    this.rootView = rootView;
    this.dialogCustomIntervalHint = dialogCustomIntervalHint;
    this.dialogCustomIntervalHolder = dialogCustomIntervalHolder;
    this.dialogCustomIntervalScrollview = dialogCustomIntervalScrollview;
    this.dialogCustomIntervalValue = dialogCustomIntervalValue;
    this.dialogRadioDays = dialogRadioDays;
    this.dialogRadioHours = dialogRadioHours;
    this.dialogRadioMinutes = dialogRadioMinutes;
    this.dialogRadioSeconds = dialogRadioSeconds;
    this.dialogRadioView = dialogRadioView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomIntervalPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflate with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomIntervalPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false means parent only shapes layout params. The optional addView below
    // attaches the root explicitly before bind.
    View root = inflater.inflate(R.layout.dialog_custom_interval_picker, parent, false);
    if (attachToParent) {
      // With attachToParent true and parent null, addView throws before bind is reached, so
      // callers must pair attachment with a real parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomIntervalPickerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // The hint wrapper is checked before the field it wraps, so a layout missing both reports
      // dialog_custom_interval_hint.
      id = R.id.dialog_custom_interval_hint;
      MyTextInputLayout dialogCustomIntervalHint = ViewBindings.findChildViewById(R.id.dialog_custom_interval_hint, rootView);
      if (dialogCustomIntervalHint == null) {
        break missingId;
      }

      id = R.id.dialog_custom_interval_holder;
      LinearLayout dialogCustomIntervalHolder = ViewBindings.findChildViewById(R.id.dialog_custom_interval_holder, rootView);
      if (dialogCustomIntervalHolder == null) {
        break missingId;
      }

      // Placed between two lookups and without updating id. A failure on the next lookup still
      // reports its own ID because id is set again before that check. A non-ScrollView root raises
      // ClassCastException here.
      ScrollView dialogCustomIntervalScrollview = (ScrollView) rootView;

      id = R.id.dialog_custom_interval_value;
      TextInputEditText dialogCustomIntervalValue = ViewBindings.findChildViewById(R.id.dialog_custom_interval_value, rootView);
      if (dialogCustomIntervalValue == null) {
        break missingId;
      }

      id = R.id.dialog_radio_days;
      // The four unit buttons are checked in days, hours, minutes, seconds order, which decides
      // which missing button is named first.
      MyCompatRadioButton dialogRadioDays = ViewBindings.findChildViewById(R.id.dialog_radio_days, rootView);
      if (dialogRadioDays == null) {
        break missingId;
      }

      id = R.id.dialog_radio_hours;
      MyCompatRadioButton dialogRadioHours = ViewBindings.findChildViewById(R.id.dialog_radio_hours, rootView);
      if (dialogRadioHours == null) {
        break missingId;
      }

      id = R.id.dialog_radio_minutes;
      MyCompatRadioButton dialogRadioMinutes = ViewBindings.findChildViewById(R.id.dialog_radio_minutes, rootView);
      if (dialogRadioMinutes == null) {
        break missingId;
      }

      id = R.id.dialog_radio_seconds;
      MyCompatRadioButton dialogRadioSeconds = ViewBindings.findChildViewById(R.id.dialog_radio_seconds, rootView);
      if (dialogRadioSeconds == null) {
        break missingId;
      }

      id = R.id.dialog_radio_view;
      // The group is checked after its buttons. If the whole group is missing, the days button
      // lookup fails first and its ID is what gets reported.
      RadioGroup dialogRadioView = ViewBindings.findChildViewById(R.id.dialog_radio_view, rootView);
      if (dialogRadioView == null) {
        break missingId;
      }

      // The root appears as both the first and the fourth argument, giving getRoot and
      // dialogCustomIntervalScrollview the same view.
      return new DialogCustomIntervalPickerBinding((ScrollView) rootView, dialogCustomIntervalHint,
          dialogCustomIntervalHolder, dialogCustomIntervalScrollview, dialogCustomIntervalValue,
          dialogRadioDays, dialogRadioHours, dialogRadioMinutes, dialogRadioSeconds, dialogRadioView);
    }
    // Only reached by a break, with id set to the failed lookup. For example, a missing seconds
    // button gives a message naming dialog_radio_seconds.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
