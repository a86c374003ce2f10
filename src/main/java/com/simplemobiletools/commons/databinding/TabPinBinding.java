/*
 * Binds the tab_pin layout. inflate builds the view tree, and bind fetches fifteen child views by
 * id: pin_0 through pin_9, pin_c, the current-pin text, the icon, the title and pin_ok. The root
 * itself is also stored as pinLockHolder. bind checks the ids in a fixed order and stops at the
 * first one it cannot find, throwing a NullPointerException that carries that id's resource name.
 * Otherwise every field is filled, so callers can read any field without a null check.
 */
package com.simplemobiletools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.simplemobiletools.commons.views.MyTextView;
import com.simplemobiletools.commons.views.PinTab;
import com.simplemobiletools.gallery.prp.R;

import bindingutils.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class TabPinBinding implements ViewBinding {
  @NonNull
  private final PinTab rootView;

  /**
   * pin0 to pin9 are all MyTextView; bind casts each lookup result, so a view with one of these
   * ids but another class fails with ClassCastException.
   */
  @NonNull
  public final MyTextView pin0;

  @NonNull
  public final MyTextView pin1;

  @NonNull
  public final MyTextView pin2;

  @NonNull
  public final MyTextView pin3;

  @NonNull
  public final MyTextView pin4;

  @NonNull
  public final MyTextView pin5;

  @NonNull
  public final MyTextView pin6;

  @NonNull
  public final MyTextView pin7;

  @NonNull
  public final MyTextView pin8;

  @NonNull
  public final MyTextView pin9;

  @NonNull
  public final MyTextView pinC;

  @NonNull
  public final MyTextView pinLockCurrentPin;

  /**
   * Same PinTab instance as rootView and getRoot.
   */
  @NonNull
  public final PinTab pinLockHolder;

  @NonNull
  public final AppCompatImageView pinLockIcon;

  @NonNull
  public final MyTextView pinLockTitle;

  /**
   * Typed as plain ImageView, unlike pinLockIcon; the cast in bind accepts any ImageView subclass
   * the layout puts there.
   */
  @NonNull
  public final ImageView pinOk;

  /**
   * Private, so instances come only from bind, and only after every lookup has returned a view.
   */
  private TabPinBinding(@NonNull PinTab rootView, @NonNull MyTextView pin0,
      @NonNull MyTextView pin1, @NonNull MyTextView pin2, @NonNull MyTextView pin3,
      @NonNull MyTextView pin4, @NonNull MyTextView pin5, @NonNull MyTextView pin6,
      @NonNull MyTextView pin7, @NonNull MyTextView pin8, @NonNull MyTextView pin9,
      @NonNull MyTextView pinC, @NonNull MyTextView pinLockCurrentPin,
      @NonNull PinTab pinLockHolder, @NonNull AppCompatImageView pinLockIcon,
      @NonNull MyTextView pinLockTitle, @NonNull ImageView pinOk) {
    this.rootView = rootView;
    this.pin0 = pin0;
    this.pin1 = pin1;
    this.pin2 = pin2;
    this.pin3 = pin3;
    this.pin4 = pin4;
    this.pin5 = pin5;
    this.pin6 = pin6;
    this.pin7 = pin7;
    this.pin8 = pin8;
    this.pin9 = pin9;
    this.pinC = pinC;
    this.pinLockCurrentPin = pinLockCurrentPin;
    this.pinLockHolder = pinLockHolder;
    this.pinLockIcon = pinLockIcon;
    this.pinLockTitle = pinLockTitle;
    this.pinOk = pinOk;
  }

  @Override
  @NonNull
  public PinTab getRoot() {
    return rootView;
  }

  @NonNull
  public static TabPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or addView throws.
   */
  @NonNull
  public static TabPinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false and then calling addView keeps root as the layout's own
    // root, which bind casts to PinTab; passing parent still lets the layout params be resolved
    // against it.
    View root = inflater.inflate(R.layout.tab_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabPinBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. For example, if pin_3 is absent, the break leaves id
    // at R.id.pin_3, pin_4 onward is never searched, and the message names pin_3.
    int id;
    missingId: {
      id = R.id.pin_0;
      MyTextView pin0 = (MyTextView) ViewBindings.findChildViewById(id, rootView);
      if (pin0 == null) {
        break missingId;
      }

      id = R.id.pin_1;
      MyTextView pin1 = (MyTextView) ViewBindings.findChildViewById(id, rootView);
      if (pin1 == null) {
        break missingId;
      }

      id = R.id.pin_2;
      MyTextView pin2 = (MyTextView) ViewBindings.findChildViewById(id, rootView);
      if (pin2 == null) {
        break missingId;
      }

      id = R.id.pin_3;
      MyTextView pin3 = (MyTextView) ViewBindings.findChildViewById(id, rootView);
      if (pin3 == null) {
        break missingId;
      }

      id = R.id.pin_4;
      MyTextView pin4 = (MyTextView) ViewBindings.findChildViewById(id, rootView);
      if (pin4 == null) {
        break missingId;
      }

      id = R.id.pin_5;
      MyTextView pin5 = (MyTextView) ViewBindings.findChildViewById(id, rootView);
      if (pin5 == null) {
        break missingId;
      }

      id = R.id.pin_6;
      MyTextView pin6 = (MyTextView) ViewBindings.findChildViewById(id, rootView);
      if (pin6 == null) {
        break missingId;
      }

      id = R.id.pin_7;
      MyTextView pin7 = (MyTextView) ViewBindings.findChildViewById(id, rootView);
      if (pin7 == null) {
        break missingId;
      }

      id = R.id.pin_8;
      MyTextView pin8 = (MyTextView) ViewBindings.findChildViewById(id, rootView);
      if (pin8 == null) {
        break missingId;
      }

      id = R.id.pin_9;
      MyTextView pin9 = (MyTextView) ViewBindings.findChildViewById(id, rootView);
      if (pin9 == null) {
        break missingId;
      }

      id = R.id.pin_c;
      MyTextView pinC = (MyTextView) ViewBindings.findChildViewById(id, rootView);
      if (pinC == null) {
        break missingId;
      }

      id = R.id.pin_lock_current_pin;
      MyTextView pinLockCurrentPin = (MyTextView) ViewBindings.findChildViewById(id, rootView);
      if (pinLockCurrentPin == null) {
        break missingId;
      }

      // This cast comes only after twelve lookups. If one of those fails first, the
      // NullPointerException is thrown even when the root is not a PinTab; the ClassCastException
      // shows only once all twelve are found.
      PinTab pinLockHolder = (PinTab) rootView;

      id = R.id.pin_lock_icon;
      AppCompatImageView pinLockIcon =
          (AppCompatImageView) ViewBindings.findChildViewById(id, rootView);
      if (pinLockIcon == null) {
        break missingId;
      }

      id = R.id.pin_lock_title;
      MyTextView pinLockTitle = (MyTextView) ViewBindings.findChildViewById(id, rootView);
      if (pinLockTitle == null) {
        break missingId;
      }

      id = R.id.pin_ok;
      ImageView pinOk = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (pinOk == null) {
        break missingId;
      }

      return new TabPinBinding((PinTab) rootView, pin0, pin1, pin2, pin3, pin4, pin5, pin6, pin7,
          pin8, pin9, pinC, pinLockCurrentPin, pinLockHolder, pinLockIcon, pinLockTitle, pinOk);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message shows a
    // readable name instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
