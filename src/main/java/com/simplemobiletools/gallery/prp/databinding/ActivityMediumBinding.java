/*
 * Wraps the activity_medium layout in a typed holder. inflate builds the view tree and hands its
 * root to bind. bind looks up each required child by id, turns the bottom_actions child into a
 * nested BottomActionsBinding, and passes everything to the private constructor. The root itself
 * also serves as fragmentHolder, so the root must be a RelativeLayout. Callers get either a
 * binding with every field set or a NullPointerException naming the first id that was not found.
 */
package com.simplemobiletools.gallery.prp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.simplemobiletools.commons.views.MyViewPager;
import com.simplemobiletools.gallery.prp.R;

import bindingutils.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ActivityMediumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BottomActionsBinding bottomActions;

  @NonNull
  public final RelativeLayout fragmentHolder;

  @NonNull
  public final AppBarLayout mediumViewerAppbar;

  @NonNull
  public final MaterialToolbar mediumViewerToolbar;

  @NonNull
  public final ImageView topShadow;

  @NonNull
  public final MyViewPager viewPager;

  /**
   * Private so that instances come only from bind, which has already checked every view; the final
   * fields are set once here.
   */
  private ActivityMediumBinding(@NonNull RelativeLayout rootView,
      @NonNull BottomActionsBinding bottomActions, @NonNull RelativeLayout fragmentHolder,
      @NonNull AppBarLayout mediumViewerAppbar, @NonNull MaterialToolbar mediumViewerToolbar,
      @NonNull ImageView topShadow, @NonNull MyViewPager viewPager) {
    this.rootView = rootView;
    this.bottomActions = bottomActions;
    this.fragmentHolder = fragmentHolder;
    this.mediumViewerAppbar = mediumViewerAppbar;
    this.mediumViewerToolbar = mediumViewerToolbar;
    this.topShadow = topShadow;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The tree is inflated with parent passed but attachToRoot false, so the root picks up layout
   * params from parent without being added to it. Attaching is done separately below, and
   * attachToParent true requires a non-null parent.
   */
  @NonNull
  public static ActivityMediumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_medium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediumBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bottom_actions;
      View bottomActions = ViewBindings.findChildViewById(id, rootView);
      if (bottomActions == null) {
        break missingId;
      }
      BottomActionsBinding bindingBottomActions = BottomActionsBinding.bind(bottomActions);

      // There is no lookup here: the root is the holder, so fragmentHolder and getRoot() return
      // the same object and this step can never break out.
      RelativeLayout fragmentHolder = (RelativeLayout) rootView;

      id = R.id.medium_viewer_appbar;
      AppBarLayout mediumViewerAppbar = (AppBarLayout) ViewBindings.findChildViewById(id, rootView);
      if (mediumViewerAppbar == null) {
        break missingId;
      }

      id = R.id.medium_viewer_toolbar;
      MaterialToolbar mediumViewerToolbar = (MaterialToolbar) ViewBindings.findChildViewById(id, rootView);
      if (mediumViewerToolbar == null) {
        break missingId;
      }

      id = R.id.top_shadow;
      ImageView topShadow = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (topShadow == null) {
        break missingId;
      }

      id = R.id.view_pager;
      MyViewPager viewPager = (MyViewPager) ViewBindings.findChildViewById(id, rootView);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityMediumBinding((RelativeLayout) rootView, bindingBottomActions,
          fragmentHolder, mediumViewerAppbar, mediumViewerToolbar, topShadow, viewPager);
    }
    // id still holds the last id assigned before the break. For example, if only view_pager is
    // missing, every earlier lookup succeeds and the message names view_pager's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
