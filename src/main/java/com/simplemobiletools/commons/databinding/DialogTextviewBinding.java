/*
 * Binds the dialog_textview layout, whose root is a single MyTextView with no children. The same
 * view is stored as both rootView and textView. bind only checks the root for null and casts it,
 * and the inflate overloads inflate the layout and delegate to bind.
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

public final class DialogTextviewBinding implements ViewBinding {
  @NonNull
  private final MyTextView rootView;

  @NonNull
  public final MyTextView textView;

  private DialogTextviewBinding(@NonNull MyTextView rootView, @NonNull MyTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public MyTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. With attachToParent true, addView is called on parent,
    // which must then be non-null.
    View root = inflater.inflate(R.layout.dialog_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTextviewBinding bind(@NonNull View rootView) {
    // No child lookups exist, so the only check is on the root itself. A null root throws with the
    // parameter name as its message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the text view, so a root that is not a MyTextView throws ClassCastException
    // here.
    MyTextView textView = (MyTextView) rootView;

    return new DialogTextviewBinding((MyTextView) rootView, textView);
  }
}
