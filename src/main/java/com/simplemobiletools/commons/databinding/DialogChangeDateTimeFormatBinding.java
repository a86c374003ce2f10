/*
 * Binds the date and time format dialog: a ScrollView root, a LinearLayout holder, eight radio
 * buttons, a RadioGroup, a 24-hour checkbox and an included divider layout. inflate builds the
 * tree and calls bind. bind looks up each required view by id in alphabetical order of id name,
 * stops at the first one missing and throws an exception naming it. The divider is found as a
 * plain View and then wrapped in its own DividerBinding, so callers get a nested binding rather
 * than a view. The finished instance only holds these final references.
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

import com.simplemobiletools.commons.views.MyAppCompatCheckbox;
import com.simplemobiletools.commons.views.MyCompatRadioButton;
import com.simplemobiletools.gallery.prp.R;

import bindingutils.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class DialogChangeDateTimeFormatBinding implements ViewBinding {
  /**
   * Same object as changeDateTimeDialogScrollview, since bind casts the one passed view to
   * ScrollView for both.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MyAppCompatCheckbox changeDateTimeDialog24Hour;

  @NonNull
  public final LinearLayout changeDateTimeDialogHolder;

  /**
   * The radio fields are declared and looked up in alphabetical order of their ids, not numeric
   * order, so Eight comes before Five and One comes after Four.
   */
  @NonNull
  public final MyCompatRadioButton changeDateTimeDialogRadioEight;

  @NonNull
  public final MyCompatRadioButton changeDateTimeDialogRadioFive;

  @NonNull
  public final MyCompatRadioButton changeDateTimeDialogRadioFour;

  @NonNull
  public final RadioGroup changeDateTimeDialogRadioGroup;

  @NonNull
  public final MyCompatRadioButton changeDateTimeDialogRadioOne;

  @NonNull
  public final MyCompatRadioButton changeDateTimeDialogRadioSeven;

  @NonNull
  public final MyCompatRadioButton changeDateTimeDialogRadioSix;

  @NonNull
  public final MyCompatRadioButton changeDateTimeDialogRadioThree;

  @NonNull
  public final MyCompatRadioButton changeDateTimeDialogRadioTwo;

  @NonNull
  public final ScrollView changeDateTimeDialogScrollview;

  /**
   * Holds a nested binding for the included divider rather than a View; bind builds it from the
   * view found under sorting_dialog_order_divider.
   */
  @NonNull
  public final DividerBinding sortingDialogOrderDivider;

  /**
   * Private: only bind calls it, after every lookup and the divider bind have succeeded.
   */
  private DialogChangeDateTimeFormatBinding(@NonNull ScrollView rootView,
      @NonNull MyAppCompatCheckbox changeDateTimeDialog24Hour,
      @NonNull LinearLayout changeDateTimeDialogHolder,
      @NonNull MyCompatRadioButton changeDateTimeDialogRadioEight,
      @NonNull MyCompatRadioButton changeDateTimeDialogRadioFive,
      @NonNull MyCompatRadioButton changeDateTimeDialogRadioFour,
      @NonNull RadioGroup changeDateTimeDialogRadioGroup,
      @NonNull MyCompatRadioButton changeDateTimeDialogRadioOne,
      @NonNull MyCompatRadioButton changeDateTimeDialogRadioSeven,
      @NonNull MyCompatRadioButton changeDateTimeDialogRadioSix,
      @NonNull MyCompatRadioButton changeDateTimeDialogRadioThree,
      @NonNull MyCompatRadioButton changeDateTimeDialogRadioTwo,
      @NonNull ScrollView changeDateTimeDialogScrollview,
      @NonNull DividerBinding sortingDialogOrderDivider) {
    this.rootView = rootView;
    this.changeDateTimeDialog24Hour = changeDateTimeDialog24Hour;
    this.changeDateTimeDialogHolder = changeDateTimeDialogHolder;
    this.changeDateTimeDialogRadioEight = changeDateTimeDialogRadioEight;
    this.changeDateTimeDialogRadioFive = changeDateTimeDialogRadioFive;
    this.changeDateTimeDialogRadioFour = changeDateTimeDialogRadioFour;
    this.changeDateTimeDialogRadioGroup = changeDateTimeDialogRadioGroup;
    this.changeDateTimeDialogRadioOne = changeDateTimeDialogRadioOne;
    this.changeDateTimeDialogRadioSeven = changeDateTimeDialogRadioSeven;
    this.changeDateTimeDialogRadioSix = changeDateTimeDialogRadioSix;
    this.changeDateTimeDialogRadioThree = changeDateTimeDialogRadioThree;
    this.changeDateTimeDialogRadioTwo = changeDateTimeDialogRadioTwo;
    this.changeDateTimeDialogScrollview = changeDateTimeDialogScrollview;
    this.sortingDialogOrderDivider = sortingDialogOrderDivider;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeDateTimeFormatBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the root is created detached, and the caller adds getRoot
    // where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeDateTimeFormatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and attaches with addView below, so the binding is built the same
    // way either way; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_change_date_time_format, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeDateTimeFormatBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up; after a break, it is the missing view's id used in the
    // message.
    int id;
    // Trace with only radio_three absent: the nine lookups before it succeed, id becomes
    // change_date_time_dialog_radio_three, and the lookup returns null. Control then breaks out
    // past the return, and the message names that id. Any later missing view, such as the divider,
    // goes unreported until this one is present.
    missingId: {
      id = R.id.change_date_time_dialog_24_hour;
      MyAppCompatCheckbox changeDateTimeDialog24Hour = (MyAppCompatCheckbox) ViewBindings.findChildViewById(id, rootView);
      if (changeDateTimeDialog24Hour == null) {
        break missingId;
      }

      id = R.id.change_date_time_dialog_holder;
      LinearLayout changeDateTimeDialogHolder = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (changeDateTimeDialogHolder == null) {
        break missingId;
      }

      id = R.id.change_date_time_dialog_radio_eight;
      MyCompatRadioButton changeDateTimeDialogRadioEight = (MyCompatRadioButton) ViewBindings.findChildViewById(id, rootView);
      if (changeDateTimeDialogRadioEight == null) {
        break missingId;
      }

      id = R.id.change_date_time_dialog_radio_five;
      MyCompatRadioButton changeDateTimeDialogRadioFive = (MyCompatRadioButton) ViewBindings.findChildViewById(id, rootView);
      if (changeDateTimeDialogRadioFive == null) {
        break missingId;
      }

      id = R.id.change_date_time_dialog_radio_four;
      MyCompatRadioButton changeDateTimeDialogRadioFour = (MyCompatRadioButton) ViewBindings.findChildViewById(id, rootView);
      if (changeDateTimeDialogRadioFour == null) {
        break missingId;
      }

      id = R.id.change_date_time_dialog_radio_group;
      RadioGroup changeDateTimeDialogRadioGroup = (RadioGroup) ViewBindings.findChildViewById(id, rootView);
      if (changeDateTimeDialogRadioGroup == null) {
        break missingId;
      }

      id = R.id.change_date_time_dialog_radio_one;
      MyCompatRadioButton changeDateTimeDialogRadioOne = (MyCompatRadioButton) ViewBindings.findChildViewById(id, rootView);
      if (changeDateTimeDialogRadioOne == null) {
        break missingId;
      }

      id = R.id.change_date_time_dialog_radio_seven;
      MyCompatRadioButton changeDateTimeDialogRadioSeven = (MyCompatRadioButton) ViewBindings.findChildViewById(id, rootView);
      if (changeDateTimeDialogRadioSeven == null) {
        break missingId;
      }

      id = R.id.change_date_time_dialog_radio_six;
      MyCompatRadioButton changeDateTimeDialogRadioSix = (MyCompatRadioButton) ViewBindings.findChildViewById(id, rootView);
      if (changeDateTimeDialogRadioSix == null) {
        break missingId;
      }

      id = R.id.change_date_time_dialog_radio_three;
      MyCompatRadioButton changeDateTimeDialogRadioThree = (MyCompatRadioButton) ViewBindings.findChildViewById(id, rootView);
      if (changeDateTimeDialogRadioThree == null) {
        break missingId;
      }

      id = R.id.change_date_time_dialog_radio_two;
      MyCompatRadioButton changeDateTimeDialogRadioTwo = (MyCompatRadioButton) ViewBindings.findChildViewById(id, rootView);
      if (changeDateTimeDialogRadioTwo == null) {
        break missingId;
      }

      // Taken by cast from the root after the radio lookups, so a missing radio button is reported
      // before a non-ScrollView root could raise ClassCastException.
      ScrollView changeDateTimeDialogScrollview = (ScrollView) rootView;

      id = R.id.sorting_dialog_order_divider;
      // Fetched as a plain View since only DividerBinding.bind needs its type; a null result is
      // reported like any other missing id.
      View sortingDialogOrderDivider = ViewBindings.findChildViewById(id, rootView);
      if (sortingDialogOrderDivider == null) {
        break missingId;
      }
      // Runs outside this method's null checks, so anything DividerBinding.bind throws passes
      // through unchanged rather than through the missing-id message.
      DividerBinding binding_sortingDialogOrderDivider = DividerBinding.bind(sortingDialogOrderDivider);

      return new DialogChangeDateTimeFormatBinding((ScrollView) rootView,
          changeDateTimeDialog24Hour, changeDateTimeDialogHolder, changeDateTimeDialogRadioEight,
          changeDateTimeDialogRadioFive, changeDateTimeDialogRadioFour,
          changeDateTimeDialogRadioGroup, changeDateTimeDialogRadioOne,
          changeDateTimeDialogRadioSeven, changeDateTimeDialogRadioSix,
          changeDateTimeDialogRadioThree, changeDateTimeDialogRadioTwo,
          changeDateTimeDialogScrollview, binding_sortingDialogOrderDivider);
    }
    // Resolved only on failure, giving a message such as "Missing required view with ID:
    // <package>:id/change_date_time_dialog_radio_group".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
