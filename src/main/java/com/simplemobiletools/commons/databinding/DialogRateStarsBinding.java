/*
 * Wraps the dialog_rate_stars layout, whose LinearLayout root holds five star ImageViews, an inner
 * LinearLayout and a MyTextView, in one object with typed fields. The inflate overloads create the
 * layout, and bind casts the root, then checks seven children by id in a fixed order. A binding is
 * returned only when all seven are found, and the first gap stops the search and throws. The stars
 * are separate numbered fields, not an array, so each is reached by its own name.
 */
package com.simplemobiletools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.simplemobiletools.commons.views.MyTextView;
import com.simplemobiletools.gallery.prp.R;

import bindingutils.ViewBindings;

public final class DialogRateStarsBinding implements ViewBinding {
  /**
   * dialogHolder holds this same object; only the other seven fields come from id lookups.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dialogHolder;

  /**
   * rateStar1 to rateStar5 each map to their own id, rate_star_1 to rate_star_5, and are set in
   * that order in the constructor.
   */
  @NonNull
  public final ImageView rateStar1;

  @NonNull
  public final ImageView rateStar2;

  @NonNull
  public final ImageView rateStar3;

  @NonNull
  public final ImageView rateStar4;

  @NonNull
  public final ImageView rateStar5;

  @NonNull
  public final LinearLayout rateStarsHolder;

  @NonNull
  public final MyTextView rateStarsText;

  private DialogRateStarsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogHolder, @NonNull ImageView rateStar1,
      @NonNull ImageView rateStar2, @NonNull ImageView rateStar3, @NonNull ImageView rateStar4,
      @NonNull ImageView rateStar5, @NonNull LinearLayout rateStarsHolder,
      @NonNull MyTextView rateStarsText) {
    this.rootView = rootView;
    this.dialogHolder = dialogHolder;
    this.rateStar1 = rateStar1;
    this.rateStar2 = rateStar2;
    this.rateStar3 = rateStar3;
    this.rateStar4 = rateStar4;
    this.rateStar5 = rateStar5;
    this.rateStarsHolder = rateStarsHolder;
    this.rateStarsText = rateStarsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRateStarsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRateStarsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout parameters, because the inflater is told not to attach; the
    // addView below attaches and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_rate_stars, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRateStarsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups run star 1 to star 5, then rate_stars_holder, then rate_stars_text. For example, if
    // rate_star_3 is missing, stars 1 and 2 are found, the error names rate_star_3, and stars 4
    // and 5 are never looked up.
    missingId: {
      // The root cast comes first, so a root that is not a LinearLayout throws ClassCastException
      // before any star is checked.
      LinearLayout dialogHolder = (LinearLayout) rootView;

      id = R.id.rate_star_1;
      ImageView rateStar1 = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (rateStar1 == null) {
        break missingId;
      }

      id = R.id.rate_star_2;
      ImageView rateStar2 = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (rateStar2 == null) {
        break missingId;
      }

      id = R.id.rate_star_3;
      ImageView rateStar3 = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (rateStar3 == null) {
        break missingId;
      }

      id = R.id.rate_star_4;
      ImageView rateStar4 = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (rateStar4 == null) {
        break missingId;
      }

      id = R.id.rate_star_5;
      ImageView rateStar5 = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (rateStar5 == null) {
        break missingId;
      }

      // The holder is checked after all five stars, so when a star and the holder are both missing
      // the star is reported.
      id = R.id.rate_stars_holder;
      LinearLayout rateStarsHolder = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (rateStarsHolder == null) {
        break missingId;
      }

      id = R.id.rate_stars_text;
      MyTextView rateStarsText = (MyTextView) ViewBindings.findChildViewById(id, rootView);
      if (rateStarsText == null) {
        break missingId;
      }

      return new DialogRateStarsBinding((LinearLayout) rootView, dialogHolder, rateStar1, rateStar2,
          rateStar3, rateStar4, rateStar5, rateStarsHolder, rateStarsText);
    }
    // id still holds the value assigned just before the failed lookup, and its resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
