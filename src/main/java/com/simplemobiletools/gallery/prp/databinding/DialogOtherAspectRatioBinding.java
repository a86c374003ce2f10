/*
 * Binds the views of R.layout.dialog_other_aspect_ratio, whose root is a ScrollView, to typed
 * final references: thirteen radio buttons, two radio groups and a LinearLayout holder. Either
 * inflate overload inflates the layout, optionally attaches it to a parent, and hands it to bind.
 * bind looks up each child by resource id in a fixed order and passes all of them to the private
 * constructor, so static methods are the only way to get an instance. If a layout lacks any
 * required id, bind throws a NullPointerException naming the first missing id and never returns a
 * partial binding.
 */
package com.simplemobiletools.gallery.prp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.simplemobiletools.commons.views.MyCompatRadioButton;
import com.simplemobiletools.gallery.prp.R;

import bindingutils.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class DialogOtherAspectRatioBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind fills it by casting the same view it
   * searched, so this field and otherAspectRatioDialogScrollview are one object.
   */
  private final ScrollView rootView;

  /**
   * Bound to R.id.other_aspect_ratio_1_2. Like every public view field here it is final and
   * non-null once construction succeeds, because bind throws before calling the constructor if any
   * lookup returns null.
   */
  public final MyCompatRadioButton otherAspectRatio12;

  public final MyCompatRadioButton otherAspectRatio169;

  public final MyCompatRadioButton otherAspectRatio199;

  public final MyCompatRadioButton otherAspectRatio21;

  public final MyCompatRadioButton otherAspectRatio23;

  public final MyCompatRadioButton otherAspectRatio32;

  public final MyCompatRadioButton otherAspectRatio34;

  public final MyCompatRadioButton otherAspectRatio35;

  public final MyCompatRadioButton otherAspectRatio43;

  public final MyCompatRadioButton otherAspectRatio53;

  public final MyCompatRadioButton otherAspectRatio916;

  public final MyCompatRadioButton otherAspectRatio919;

  /**
   * Bound to R.id.other_aspect_ratio_custom and looked up after the other twelve buttons, so a
   * layout missing one of those reports that id instead of this one.
   */
  public final MyCompatRadioButton otherAspectRatioCustom;

  public final LinearLayout otherAspectRatioDialogHolder;

  /**
   * The two radio groups are separate lookups; which buttons each group holds is set by the
   * layout, not by this class.
   */
  public final RadioGroup otherAspectRatioDialogRadio1;

  public final RadioGroup otherAspectRatioDialogRadio2;

  /**
   * Not looked up by id: bind assigns the root view itself, so this always equals getRoot().
   */
  public final ScrollView otherAspectRatioDialogScrollview;

  /**
   * Private, so instances come only from bind, which passes only non-null views; the constructor
   * does no checking of its own and just stores each reference.
   */
  private DialogOtherAspectRatioBinding(ScrollView rootView,
      MyCompatRadioButton otherAspectRatio12,
      MyCompatRadioButton otherAspectRatio169,
      MyCompatRadioButton otherAspectRatio199,
      MyCompatRadioButton otherAspectRatio21,
      MyCompatRadioButton otherAspectRatio23,
      MyCompatRadioButton otherAspectRatio32,
      MyCompatRadioButton otherAspectRatio34,
      MyCompatRadioButton otherAspectRatio35,
      MyCompatRadioButton otherAspectRatio43,
      MyCompatRadioButton otherAspectRatio53,
      MyCompatRadioButton otherAspectRatio916,
      MyCompatRadioButton otherAspectRatio919,
      MyCompatRadioButton otherAspectRatioCustom,
      LinearLayout otherAspectRatioDialogHolder,
      RadioGroup otherAspectRatioDialogRadio1,
      RadioGroup otherAspectRatioDialogRadio2,
      ScrollView otherAspectRatioDialogScrollview) {
    this.rootView = rootView;
    this.otherAspectRatio12 = otherAspectRatio12;
    this.otherAspectRatio169 = otherAspectRatio169;
    this.otherAspectRatio199 = otherAspectRatio199;
    this.otherAspectRatio21 = otherAspectRatio21;
    this.otherAspectRatio23 = otherAspectRatio23;
    this.otherAspectRatio32 = otherAspectRatio32;
    this.otherAspectRatio34 = otherAspectRatio34;
    this.otherAspectRatio35 = otherAspectRatio35;
    this.otherAspectRatio43 = otherAspectRatio43;
    this.otherAspectRatio53 = otherAspectRatio53;
    this.otherAspectRatio916 = otherAspectRatio916;
    this.otherAspectRatio919 = otherAspectRatio919;
    this.otherAspectRatioCustom = otherAspectRatioCustom;
    this.otherAspectRatioDialogHolder = otherAspectRatioDialogHolder;
    this.otherAspectRatioDialogRadio1 = otherAspectRatioDialogRadio1;
    this.otherAspectRatioDialogRadio2 = otherAspectRatioDialogRadio2;
    this.otherAspectRatioDialogScrollview = otherAspectRatioDialogScrollview;
  }

  /**
   * Narrows the ViewBinding interface's View return type to ScrollView, so callers can use
   * ScrollView methods without a cast.
   */
  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout's root gets no parent-supplied layout params and is not attached
   * anywhere.
   */
  public static DialogOtherAspectRatioBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, or parent.addView
   * throws a NullPointerException; parent may be null when attachToParent is false.
   */
  public static DialogOtherAspectRatioBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root rather than
    // parent, which bind needs to search and cast to ScrollView; parent is still passed so the
    // root gets layout params from it.
    View root = inflater.inflate(R.layout.dialog_other_aspect_ratio, parent, false);
    // Attaching by hand gives the same tree as attachToRoot true while keeping the returned root.
    // It happens before bind, so if bind then throws, the view stays added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view inflated elsewhere. rootView must be a ScrollView or the final casts
   * throw ClassCastException, and that check happens only after every child lookup has succeeded.
   */
  public static DialogOtherAspectRatioBinding bind(View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // The labelled block lets a failed lookup jump past the return to the throw, with id still
    // holding the id that failed. Example: if the first four lookups succeed but
    // other_aspect_ratio_2_3 returns null, the break leaves id equal to
    // R.id.other_aspect_ratio_2_3, and the exception message names that resource.
    missingId: {
      id = R.id.other_aspect_ratio_1_2;
      MyCompatRadioButton otherAspectRatio12 = (MyCompatRadioButton) ViewBindings.findChildViewById(id, rootView);
      if (otherAspectRatio12 == null) {
        break missingId;
      }

      id = R.id.other_aspect_ratio_16_9;
      MyCompatRadioButton otherAspectRatio169 = (MyCompatRadioButton) ViewBindings.findChildViewById(id, rootView);
      if (otherAspectRatio169 == null) {
        break missingId;
      }

      id = R.id.other_aspect_ratio_19_9;
      MyCompatRadioButton otherAspectRatio199 = (MyCompatRadioButton) ViewBindings.findChildViewById(id, rootView);
      if (otherAspectRatio199 == null) {
        break missingId;
      }

      id = R.id.other_aspect_ratio_2_1;
      MyCompatRadioButton otherAspectRatio21 = (MyCompatRadioButton) ViewBindings.findChildViewById(id, rootView);
      if (otherAspectRatio21 == null) {
        break missingId;
      }

      id = R.id.other_aspect_ratio_2_3;
      MyCompatRadioButton otherAspectRatio23 = (MyCompatRadioButton) ViewBindings.findChildViewById(id, rootView);
      if (otherAspectRatio23 == null) {
        break missingId;
      }

      id = R.id.other_aspect_ratio_3_2;
      MyCompatRadioButton otherAspectRatio32 = (MyCompatRadioButton) ViewBindings.findChildViewById(id, rootView);
      if (otherAspectRatio32 == null) {
        break missingId;
      }

      id = R.id.other_aspect_ratio_3_4;
      MyCompatRadioButton otherAspectRatio34 = (MyCompatRadioButton) ViewBindings.findChildViewById(id, rootView);
      if (otherAspectRatio34 == null) {
        break missingId;
      }

      id = R.id.other_aspect_ratio_3_5;
      MyCompatRadioButton otherAspectRatio35 = (MyCompatRadioButton) ViewBindings.findChildViewById(id, rootView);
      if (otherAspectRatio35 == null) {
        break missingId;
      }

      id = R.id.other_aspect_ratio_4_3;
      MyCompatRadioButton otherAspectRatio43 = (MyCompatRadioButton) ViewBindings.findChildViewById(id, rootView);
      if (otherAspectRatio43 == null) {
        break missingId;
      }

      id = R.id.other_aspect_ratio_5_3;
      MyCompatRadioButton otherAspectRatio53 = (MyCompatRadioButton) ViewBindings.findChildViewById(id, rootView);
      if (otherAspectRatio53 == null) {
        break missingId;
      }

      id = R.id.other_aspect_ratio_9_16;
      MyCompatRadioButton otherAspectRatio916 = (MyCompatRadioButton) ViewBindings.findChildViewById(id, rootView);
      if (otherAspectRatio916 == null) {
        break missingId;
      }

      id = R.id.other_aspect_ratio_9_19;
      MyCompatRadioButton otherAspectRatio919 = (MyCompatRadioButton) ViewBindings.findChildViewById(id, rootView);
      if (otherAspectRatio919 == null) {
        break missingId;
      }

      id = R.id.other_aspect_ratio_custom;
      MyCompatRadioButton otherAspectRatioCustom = (MyCompatRadioButton) ViewBindings.findChildViewById(id, rootView);
      if (otherAspectRatioCustom == null) {
        break missingId;
      }

      id = R.id.other_aspect_ratio_dialog_holder;
      LinearLayout otherAspectRatioDialogHolder = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (otherAspectRatioDialogHolder == null) {
        break missingId;
      }

      id = R.id.other_aspect_ratio_dialog_radio_1;
      RadioGroup otherAspectRatioDialogRadio1 = (RadioGroup) ViewBindings.findChildViewById(id, rootView);
      if (otherAspectRatioDialogRadio1 == null) {
        break missingId;
      }

      id = R.id.other_aspect_ratio_dialog_radio_2;
      RadioGroup otherAspectRatioDialogRadio2 = (RadioGroup) ViewBindings.findChildViewById(id, rootView);
      if (otherAspectRatioDialogRadio2 == null) {
        break missingId;
      }

      // The scroll view field is the root itself, so it needs neither a lookup nor a null check.
      ScrollView otherAspectRatioDialogScrollview = (ScrollView) rootView;

      return new DialogOtherAspectRatioBinding((ScrollView) rootView, otherAspectRatio12,
          otherAspectRatio169, otherAspectRatio199, otherAspectRatio21, otherAspectRatio23,
          otherAspectRatio32, otherAspectRatio34, otherAspectRatio35, otherAspectRatio43,
          otherAspectRatio53, otherAspectRatio916, otherAspectRatio919, otherAspectRatioCustom,
          otherAspectRatioDialogHolder, otherAspectRatioDialogRadio1, otherAspectRatioDialogRadio2,
          otherAspectRatioDialogScrollview);
    }
    // Reached only through a break, so id is the lookup that failed. getResourceName turns it into
    // the full resource name for the message, or throws Resources.NotFoundException if rootView's
    // resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException with this message for a layout that lacks a required
    // view; nothing is returned in that case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
