/*
 * Binds the dialog_title layout, whose root is a single MyTextView that also serves as the title
 * field. Both inflate overloads inflate the layout and call bind. bind rejects a null root, casts
 * it, and stores the same object as rootView and dialogTitleTextview.
 */
package com.simplemobiletools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.simplemobiletools.commons.views.MyTextView;
import com.simplemobiletools.gallery.prp.R;

import androidx.viewbinding.ViewBinding;

public final class DialogTitleBinding implements ViewBinding {
  @NonNull
  private final MyTextView rootView;

  @NonNull
  public final MyTextView dialogTitleTextview;

  private DialogTitleBinding(@NonNull MyTextView rootView,
      @NonNull MyTextView dialogTitleTextview) {
    this.rootView = rootView;
    this.dialogTitleTextview = dialogTitleTextview;
  }

  @Override
  @NonNull
  public MyTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the title view is inflated detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. addView does it when attachToParent is true, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTitleBinding bind(@NonNull View rootView) {
    // With no child ids to report, a null root throws with the parameter name as its message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The title text view is the root itself. A root of any other class throws ClassCastException
    // here.
    MyTextView dialogTitleTextview = (MyTextView) rootView;

    return new DialogTitleBinding((MyTextView) rootView, dialogTitleTextview);
  }
}
