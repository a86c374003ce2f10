/*
 * Exposes the views of the alarm-sound selection dialog as typed fields: a holder layout
 * containing two label and radio-group pairs, one set named system and one named your, inside a
 * scroll view root. The inflate overloads inflate dialog_select_alarm_sound and delegate to bind,
 * which also binds views inflated elsewhere. bind requires all five child views. It looks them up
 * in the order holder, system label, system radio, your label, your radio, and throws naming the
 * first that is absent. dialogSelectAlarmScrollview is the root ScrollView itself, so it and
 * getRoot return the same object.
 */
package com.simplemobiletools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.simplemobiletools.gallery.prp.R;

import androidx.viewbinding.ViewBinding;
import bindingutils.ViewBindings;

public final class DialogSelectAlarmSoundBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout dialogSelectAlarmHolder;

  @NonNull
  public final ScrollView dialogSelectAlarmScrollview;

  @NonNull
  public final TextView dialogSelectAlarmSystemLabel;

  @NonNull
  public final RadioGroup dialogSelectAlarmSystemRadio;

  @NonNull
  public final TextView dialogSelectAlarmYourLabel;

  @NonNull
  public final RadioGroup dialogSelectAlarmYourRadio;

  /**
   * Private. bind is the only caller and passes the root twice, as rootView and as
   * dialogSelectAlarmScrollview.
   */
  private DialogSelectAlarmSoundBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout dialogSelectAlarmHolder,
      @NonNull ScrollView dialogSelectAlarmScrollview,
      @NonNull TextView dialogSelectAlarmSystemLabel,
      @NonNull RadioGroup dialogSelectAlarmSystemRadio,
      @NonNull TextView dialogSelectAlarmYourLabel,
      @NonNull RadioGroup dialogSelectAlarmYourRadio) {
    this.rootView = rootView;
    this.dialogSelectAlarmHolder = dialogSelectAlarmHolder;
    this.dialogSelectAlarmScrollview = dialogSelectAlarmScrollview;
    this.dialogSelectAlarmSystemLabel = dialogSelectAlarmSystemLabel;
    this.dialogSelectAlarmSystemRadio = dialogSelectAlarmSystemRadio;
    this.dialogSelectAlarmYourLabel = dialogSelectAlarmYourLabel;
    this.dialogSelectAlarmYourRadio = dialogSelectAlarmYourRadio;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectAlarmSoundBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectAlarmSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true the root is added with addView, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_select_alarm_sound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectAlarmSoundBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup leaves id set to that view's id and breaks to the throw after this
    // block. For example, if only the your radio group is missing, the first four lookups pass and
    // the message names R.id.dialog_select_alarm_your_radio.
    missingId: {
      id = R.id.dialog_select_alarm_holder;
      LinearLayout dialogSelectAlarmHolder = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (dialogSelectAlarmHolder == null) {
        break missingId;
      }

      // The scroll view field is the root cast to ScrollView, not a child lookup, so it has no
      // null check. A root of another type fails here with ClassCastException.
      ScrollView dialogSelectAlarmScrollview = (ScrollView) rootView;

      id = R.id.dialog_select_alarm_system_label;
      TextView dialogSelectAlarmSystemLabel = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (dialogSelectAlarmSystemLabel == null) {
        break missingId;
      }

      id = R.id.dialog_select_alarm_system_radio;
      RadioGroup dialogSelectAlarmSystemRadio = (RadioGroup) ViewBindings.findChildViewById(id, rootView);
      if (dialogSelectAlarmSystemRadio == null) {
        break missingId;
      }

      id = R.id.dialog_select_alarm_your_label;
      TextView dialogSelectAlarmYourLabel = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (dialogSelectAlarmYourLabel == null) {
        break missingId;
      }

      id = R.id.dialog_select_alarm_your_radio;
      RadioGroup dialogSelectAlarmYourRadio = (RadioGroup) ViewBindings.findChildViewById(id, rootView);
      if (dialogSelectAlarmYourRadio == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null views.
      return new DialogSelectAlarmSoundBinding((ScrollView) rootView, dialogSelectAlarmHolder,
          dialogSelectAlarmScrollview, dialogSelectAlarmSystemLabel, dialogSelectAlarmSystemRadio,
          dialogSelectAlarmYourLabel, dialogSelectAlarmYourRadio);
    }
    // Resolves the missing view's numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
