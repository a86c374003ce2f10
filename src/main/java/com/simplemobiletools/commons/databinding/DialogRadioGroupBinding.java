/*
 * Wraps the dialog_radio_group layout, a ScrollView root around one RadioGroup, in one object with
 * typed fields. inflate creates the layout and passes it to bind, which looks up the RadioGroup by
 * id. bind throws, naming the id, when the RadioGroup is absent. The scroll view is the root, so a
 * long group of choices can scroll inside it.
 */
package com.simplemobiletools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.simplemobiletools.gallery.prp.R;

import bindingutils.ViewBindings;

public final class DialogRadioGroupBinding implements ViewBinding {
  /**
   * This is the same object as dialogRadioHolder; getRoot returns it typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * This is the only child found by id, so its absence is the only missing-view error bind can
   * raise.
   */
  @NonNull
  public final RadioGroup dialogRadioGroup;

  @NonNull
  public final ScrollView dialogRadioHolder;

  private DialogRadioGroupBinding(@NonNull ScrollView rootView,
      @NonNull RadioGroup dialogRadioGroup, @NonNull ScrollView dialogRadioHolder) {
    this.rootView = rootView;
    this.dialogRadioGroup = dialogRadioGroup;
    this.dialogRadioHolder = dialogRadioHolder;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRadioGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRadioGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the addView below handles that, and it fails when
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.dialog_radio_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRadioGroupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The single break sends control past the return to the throw, with id still set to
    // dialog_radio_group.
    missingId: {
      id = R.id.dialog_radio_group;
      RadioGroup dialogRadioGroup = (RadioGroup) ViewBindings.findChildViewById(id, rootView);
      if (dialogRadioGroup == null) {
        break missingId;
      }

      // The root fills this field directly; a root that is not a ScrollView throws
      // ClassCastException.
      ScrollView dialogRadioHolder = (ScrollView) rootView;

      return new DialogRadioGroupBinding((ScrollView) rootView, dialogRadioGroup, dialogRadioHolder);
    }
    // getResourceName gives the full package:id/entry name of the failed id for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
