/*
 * Binds the tab_pattern layout to typed view references. The inflate overloads build the view tree
 * and pass its root to bind. bind casts that root to PatternTab and looks up the icon, title and
 * pattern lock view below it. It either returns a binding holding all of them or throws, naming
 * the first id it could not find, so no field of a returned binding is ever null.
 */
package com.simplemobiletools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.andrognito.patternlockview.PatternLockView;
import com.simplemobiletools.commons.views.MyTextView;
import com.simplemobiletools.commons.views.PatternTab;
import com.simplemobiletools.gallery.prp.R;

import bindingutils.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class TabPatternBinding implements ViewBinding {
  @NonNull
  private final PatternTab rootView;

  /**
   * Same object as rootView; bind casts the root once and stores it in both fields.
   */
  @NonNull
  public final PatternTab patternLockHolder;

  @NonNull
  public final AppCompatImageView patternLockIcon;

  @NonNull
  public final MyTextView patternLockTitle;

  @NonNull
  public final PatternLockView patternLockView;

  private TabPatternBinding(@NonNull PatternTab rootView, @NonNull PatternTab patternLockHolder,
      @NonNull AppCompatImageView patternLockIcon, @NonNull MyTextView patternLockTitle,
      @NonNull PatternLockView patternLockView) {
    this.rootView = rootView;
    this.patternLockHolder = patternLockHolder;
    this.patternLockIcon = patternLockIcon;
    this.patternLockTitle = patternLockTitle;
    this.patternLockView = patternLockView;
  }

  @Override
  @NonNull
  public PatternTab getRoot() {
    return rootView;
  }

  @NonNull
  public static TabPatternBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing null as parent with attachToParent false is allowed; attachToParent true requires a
   * non-null parent, or addView throws.
   */
  @NonNull
  public static TabPatternBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the view is added by hand afterwards, so root
    // is the layout's own root and never parent, which is what bind expects.
    View root = inflater.inflate(R.layout.tab_pattern, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabPatternBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root of another type fails with ClassCastException
    // before any missing child is reported.
    PatternTab patternLockHolder = (PatternTab) rootView;

    int id;
    // id is set before each lookup, so on break it still holds the id that failed, and the lookups
    // after it never run.
    missingId: {
      id = R.id.pattern_lock_icon;
      AppCompatImageView patternLockIcon =
          (AppCompatImageView) ViewBindings.findChildViewById(id, rootView);
      if (patternLockIcon == null) {
        break missingId;
      }

      id = R.id.pattern_lock_title;
      MyTextView patternLockTitle = (MyTextView) ViewBindings.findChildViewById(id, rootView);
      if (patternLockTitle == null) {
        break missingId;
      }

      id = R.id.pattern_lock_view;
      PatternLockView patternLockView =
          (PatternLockView) ViewBindings.findChildViewById(id, rootView);
      if (patternLockView == null) {
        break missingId;
      }

      return new TabPatternBinding((PatternTab) rootView, patternLockHolder, patternLockIcon,
          patternLockTitle, patternLockView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
