/*
 * Gives typed access to the views of R.layout.search_bar, whose root is a FrameLayout. inflate
 * creates the tree and passes its root to bind. bind looks up five children by id, in order:
 * clear, layout, next, previous, query. Only after all five are found does it cast the root, which
 * is stored both as the private root and as searchRoot. A missing child ends in a
 * NullPointerException naming its id.
 */
package com.simplemobiletools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.simplemobiletools.commons.views.MyEditText;
import com.simplemobiletools.gallery.prp.R;

import bindingutils.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class SearchBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView searchClear;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final ImageView searchNext;

  @NonNull
  public final ImageView searchPrevious;

  @NonNull
  public final MyEditText searchQuery;

  @NonNull
  public final FrameLayout searchRoot;

  private SearchBarBinding(@NonNull FrameLayout rootView, @NonNull ImageView searchClear,
      @NonNull LinearLayout searchLayout, @NonNull ImageView searchNext,
      @NonNull ImageView searchPrevious, @NonNull MyEditText searchQuery,
      @NonNull FrameLayout searchRoot) {
    this.rootView = rootView;
    this.searchClear = searchClear;
    this.searchLayout = searchLayout;
    this.searchNext = searchNext;
    this.searchPrevious = searchPrevious;
    this.searchQuery = searchQuery;
    this.searchRoot = searchRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params without attaching it,
    // and the layout's own root is returned.
    View root = inflater.inflate(R.layout.search_bar, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.search_clear;
      ImageView searchClear = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (searchClear == null) {
        break missingId;
      }

      id = R.id.search_layout;
      LinearLayout searchLayout = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.search_next;
      ImageView searchNext = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (searchNext == null) {
        break missingId;
      }

      id = R.id.search_previous;
      ImageView searchPrevious = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (searchPrevious == null) {
        break missingId;
      }

      id = R.id.search_query;
      MyEditText searchQuery = (MyEditText) ViewBindings.findChildViewById(id, rootView);
      if (searchQuery == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded. A root that is not a FrameLayout
      // therefore throws ClassCastException here, and only when all children exist.
      FrameLayout searchRoot = (FrameLayout) rootView;

      return new SearchBarBinding((FrameLayout) rootView, searchClear, searchLayout, searchNext,
          searchPrevious, searchQuery, searchRoot);
    }
    // id holds the value set before the break. For example, if clear, layout and next were found
    // but previous was not, it is R.id.search_previous.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
