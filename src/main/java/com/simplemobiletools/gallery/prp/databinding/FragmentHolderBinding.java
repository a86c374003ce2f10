/*
 * Binds the fragment_holder layout: a root RelativeLayout holding a placeholder frame, an app bar
 * with its toolbar, a shadow image and a nested bottom-actions section. bind looks up each child
 * by id, stops at the first absent one and reports its resource name. It passes the bottom-actions
 * view to BottomActionsBinding.bind, so that section is held as its own binding object rather than
 * a bare view. Both inflate overloads end in bind, so the checks are the same whether the layout
 * is created here or by a caller.
 */
package com.simplemobiletools.gallery.prp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.simplemobiletools.gallery.prp.R;

import androidx.viewbinding.ViewBinding;
import bindingutils.ViewBindings;

public final class FragmentHolderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding, not a view. It is built from the child with id bottom_actions, and its own
   * fields give access to that section's views.
   */
  @NonNull
  public final BottomActionsBinding bottomActions;

  /**
   * Same object as rootView; bind takes it from the root without a lookup.
   */
  @NonNull
  public final RelativeLayout fragmentHolder;

  @NonNull
  public final FrameLayout fragmentPlaceholder;

  @NonNull
  public final AppBarLayout fragmentViewerAppbar;

  @NonNull
  public final MaterialToolbar fragmentViewerToolbar;

  @NonNull
  public final ImageView topShadow;

  private FragmentHolderBinding(@NonNull RelativeLayout rootView,
      @NonNull BottomActionsBinding bottomActions, @NonNull RelativeLayout fragmentHolder,
      @NonNull FrameLayout fragmentPlaceholder, @NonNull AppBarLayout fragmentViewerAppbar,
      @NonNull MaterialToolbar fragmentViewerToolbar, @NonNull ImageView topShadow) {
    this.rootView = rootView;
    this.bottomActions = bottomActions;
    this.fragmentHolder = fragmentHolder;
    this.fragmentPlaceholder = fragmentPlaceholder;
    this.fragmentViewerAppbar = fragmentViewerAppbar;
    this.fragmentViewerToolbar = fragmentViewerToolbar;
    this.topShadow = topShadow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the returned layout is unattached and its root layout attributes are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root. Attaching is done by hand
    // below, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHolderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; id holds the one reported if it is missing.
    int id;
    missingId: {
      id = R.id.bottom_actions;
      // This lookup has no cast; the typed wrapper comes from BottomActionsBinding.bind on the
      // next line.
      View bottomActions = ViewBindings.findChildViewById(id, rootView);
      if (bottomActions == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so anything it throws surfaces before a
      // missing view later in this layout is checked.
      BottomActionsBinding binding_bottomActions = BottomActionsBinding.bind(bottomActions);

      // The root is cast directly. A root of any other type throws ClassCastException here.
      RelativeLayout fragmentHolder = (RelativeLayout) rootView;

      id = R.id.fragment_placeholder;
      FrameLayout fragmentPlaceholder = (FrameLayout) ViewBindings.findChildViewById(id, rootView);
      if (fragmentPlaceholder == null) {
        break missingId;
      }

      id = R.id.fragment_viewer_appbar;
      AppBarLayout fragmentViewerAppbar = (AppBarLayout) ViewBindings.findChildViewById(id, rootView);
      if (fragmentViewerAppbar == null) {
        break missingId;
      }

      id = R.id.fragment_viewer_toolbar;
      MaterialToolbar fragmentViewerToolbar = (MaterialToolbar) ViewBindings.findChildViewById(id, rootView);
      if (fragmentViewerToolbar == null) {
        break missingId;
      }

      id = R.id.top_shadow;
      ImageView topShadow = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (topShadow == null) {
        break missingId;
      }

      return new FragmentHolderBinding((RelativeLayout) rootView, binding_bottomActions,
          fragmentHolder, fragmentPlaceholder, fragmentViewerAppbar, fragmentViewerToolbar,
          topShadow);
    }
    // id names the first lookup that failed. For example, with the toolbar missing,
    // bottom_actions, the placeholder and the app bar succeed, and fragment_viewer_toolbar is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
