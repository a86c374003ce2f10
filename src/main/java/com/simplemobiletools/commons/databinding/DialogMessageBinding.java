/*
 * Wraps the dialog_message layout, a ScrollView root holding one MyTextView, so callers get both
 * views as typed fields. inflate creates the layout and passes it to bind, which finds the text
 * view by id and throws if it is absent.
 */
package com.simplemobiletools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.simplemobiletools.commons.views.MyTextView;
import com.simplemobiletools.gallery.prp.R;

import bindingutils.ViewBindings;

public final class DialogMessageBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MyTextView message;

  @NonNull
  public final ScrollView messageScrollview;

  private DialogMessageBinding(@NonNull ScrollView rootView, @NonNull MyTextView message,
      @NonNull ScrollView messageScrollview) {
    this.rootView = rootView;
    this.message = message;
    this.messageScrollview = messageScrollview;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so attaching happens only through the addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMessageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // There is one lookup, so the only error this block can report is the missing message id.
    missingId: {
      id = R.id.message;
      MyTextView message = (MyTextView) ViewBindings.findChildViewById(id, rootView);
      if (message == null) {
        break missingId;
      }

      // The root itself fills this field; a root that is not a ScrollView throws
      // ClassCastException.
      ScrollView messageScrollview = (ScrollView) rootView;

      return new DialogMessageBinding((ScrollView) rootView, message, messageScrollview);
    }
    // The resource name of the failed id goes into the exception message, so the log shows
    // :id/message instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
