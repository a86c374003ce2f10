/*
 * Exposes the views of the what's-new dialog as typed fields: a content text view and a disclaimer
 * text view inside a holder layout under a scroll view root. The inflate overloads inflate
 * dialog_whats_new and delegate to bind, which also binds existing views. bind looks up content,
 * disclaimer and holder in that order and throws naming the first one missing. whatsNewScrollview
 * is the root ScrollView itself, the same object getRoot returns.
 */
package com.simplemobiletools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.simplemobiletools.commons.views.MyTextView;
import com.simplemobiletools.gallery.prp.R;

import androidx.viewbinding.ViewBinding;
import bindingutils.ViewBindings;

public final class DialogWhatsNewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MyTextView whatsNewContent;

  @NonNull
  public final MyTextView whatsNewDisclaimer;

  @NonNull
  public final LinearLayout whatsNewHolder;

  @NonNull
  public final ScrollView whatsNewScrollview;

  private DialogWhatsNewBinding(@NonNull ScrollView rootView,
      @NonNull MyTextView whatsNewContent, @NonNull MyTextView whatsNewDisclaimer,
      @NonNull LinearLayout whatsNewHolder, @NonNull ScrollView whatsNewScrollview) {
    this.rootView = rootView;
    this.whatsNewContent = whatsNewContent;
    this.whatsNewDisclaimer = whatsNewDisclaimer;
    this.whatsNewHolder = whatsNewHolder;
    this.whatsNewScrollview = whatsNewScrollview;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWhatsNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWhatsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater. With attachToParent true the root is added through
    // addView, so parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_whats_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWhatsNewBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block to the throw below, with id still set to that view's
    // id. For example, if content is found but the disclaimer is not, the message names
    // R.id.whats_new_disclaimer.
    missingId: {
      id = R.id.whats_new_content;
      MyTextView whatsNewContent = (MyTextView) ViewBindings.findChildViewById(id, rootView);
      if (whatsNewContent == null) {
        break missingId;
      }

      id = R.id.whats_new_disclaimer;
      MyTextView whatsNewDisclaimer = (MyTextView) ViewBindings.findChildViewById(id, rootView);
      if (whatsNewDisclaimer == null) {
        break missingId;
      }

      id = R.id.whats_new_holder;
      LinearLayout whatsNewHolder = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (whatsNewHolder == null) {
        break missingId;
      }

      // The scroll view is cast from the root rather than looked up, after the three child checks.
      // A root of another type therefore fails with ClassCastException only once all children are
      // found.
      ScrollView whatsNewScrollview = (ScrollView) rootView;

      return new DialogWhatsNewBinding((ScrollView) rootView, whatsNewContent, whatsNewDisclaimer,
          whatsNewHolder, whatsNewScrollview);
    }
    // Only reached through a break. Turns the missing view's id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
