/*
 * Gives typed references to the five ratio choices of the bottom_actions_aspect_ratio layout and
 * to its ConstraintLayout root. inflate creates the layout and passes the root to bind, which
 * finds each choice by id in turn and builds the instance only when all five are present;
 * otherwise it throws, naming the first absent id.
 */
package com.simplemobiletools.gallery.prp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.simplemobiletools.gallery.prp.R;

import androidx.viewbinding.ViewBinding;
import bindingutils.ViewBindings;

public final class BottomActionsAspectRatioBinding implements ViewBinding {
  /**
   * Same object as bottomAspectRatiosWrapper; both come from the view passed to bind.
   */
  private final ConstraintLayout rootView;

  public final TextView bottomAspectRatioFourThree;

  public final TextView bottomAspectRatioFree;

  public final TextView bottomAspectRatioOneOne;

  public final TextView bottomAspectRatioOther;

  public final TextView bottomAspectRatioSixteenNine;

  /**
   * Filled with the root itself rather than a lookup, so it is never the reason bind fails.
   */
  public final ConstraintLayout bottomAspectRatiosWrapper;

  private BottomActionsAspectRatioBinding(ConstraintLayout rootView,
      TextView bottomAspectRatioFourThree, TextView bottomAspectRatioFree,
      TextView bottomAspectRatioOneOne, TextView bottomAspectRatioOther,
      TextView bottomAspectRatioSixteenNine,
      ConstraintLayout bottomAspectRatiosWrapper) {
    this.rootView = rootView;
    this.bottomAspectRatioFourThree = bottomAspectRatioFourThree;
    this.bottomAspectRatioFree = bottomAspectRatioFree;
    this.bottomAspectRatioOneOne = bottomAspectRatioOneOne;
    this.bottomAspectRatioOther = bottomAspectRatioOther;
    this.bottomAspectRatioSixteenNine = bottomAspectRatioSixteenNine;
    this.bottomAspectRatiosWrapper = bottomAspectRatiosWrapper;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static BottomActionsAspectRatioBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the view is added to parent after inflation, so parent must then
   * be non-null.
   */
  public static BottomActionsAspectRatioBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so root is the layout's own top view.
    View root = inflater.inflate(R.layout.bottom_actions_aspect_ratio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks four_three, free, one_one, other and sixteen_nine in that order; if only sixteen_nine
   * were absent, the four earlier lookups would succeed and the message would name sixteen_nine.
   */
  public static BottomActionsAspectRatioBinding bind(View rootView) {
    // Each missing required child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.bottom_aspect_ratio_four_three;
      TextView bottomAspectRatioFourThree = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (bottomAspectRatioFourThree == null) {
        break missingId;
      }

      id = R.id.bottom_aspect_ratio_free;
      TextView bottomAspectRatioFree = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (bottomAspectRatioFree == null) {
        break missingId;
      }

      id = R.id.bottom_aspect_ratio_one_one;
      TextView bottomAspectRatioOneOne = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (bottomAspectRatioOneOne == null) {
        break missingId;
      }

      id = R.id.bottom_aspect_ratio_other;
      TextView bottomAspectRatioOther = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (bottomAspectRatioOther == null) {
        break missingId;
      }

      id = R.id.bottom_aspect_ratio_sixteen_nine;
      TextView bottomAspectRatioSixteenNine = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (bottomAspectRatioSixteenNine == null) {
        break missingId;
      }

      // The root cast comes after all lookups here, so a wrong root type surfaces only when every
      // choice was found.
      ConstraintLayout bottomAspectRatiosWrapper = (ConstraintLayout) rootView;

      return new BottomActionsAspectRatioBinding((ConstraintLayout) rootView,
          bottomAspectRatioFourThree, bottomAspectRatioFree, bottomAspectRatioOneOne,
          bottomAspectRatioOther, bottomAspectRatioSixteenNine, bottomAspectRatiosWrapper);
    }
    // id holds the last id tried, which is the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
