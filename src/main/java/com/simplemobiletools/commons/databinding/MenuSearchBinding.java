/*
 * Gives typed access to the views of R.layout.menu_search, whose root is an AppBarLayout. inflate
 * creates the tree and passes its root to bind. bind casts the root, which is stored both as the
 * private root and as topAppBarLayout. It then looks up the toolbar, the holder, the search field
 * and the search icon by id, in that order. Only when all four are found is the binding built;
 * otherwise a NullPointerException names the first missing id.
 */
package com.simplemobiletools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.simplemobiletools.gallery.prp.R;

import bindingutils.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class MenuSearchBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final AppBarLayout topAppBarLayout;

  @NonNull
  public final MaterialToolbar topToolbar;

  @NonNull
  public final RelativeLayout topToolbarHolder;

  @NonNull
  public final EditText topToolbarSearch;

  @NonNull
  public final ImageView topToolbarSearchIcon;

  private MenuSearchBinding(@NonNull AppBarLayout rootView,
      @NonNull AppBarLayout topAppBarLayout, @NonNull MaterialToolbar topToolbar,
      @NonNull RelativeLayout topToolbarHolder, @NonNull EditText topToolbarSearch,
      @NonNull ImageView topToolbarSearchIcon) {
    this.rootView = rootView;
    this.topAppBarLayout = topAppBarLayout;
    this.topToolbar = topToolbar;
    this.topToolbarHolder = topToolbarHolder;
    this.topToolbarSearch = topToolbarSearch;
    this.topToolbarSearchIcon = topToolbarSearchIcon;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the AppBarLayout root and uses parent only to
    // build layout params.
    View root = inflater.inflate(R.layout.menu_search, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuSearchBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The root cast comes before any lookup, so a root of another type throws ClassCastException
      // first.
      AppBarLayout topAppBarLayout = (AppBarLayout) rootView;

      id = R.id.top_toolbar;
      MaterialToolbar topToolbar = (MaterialToolbar) ViewBindings.findChildViewById(id, rootView);
      if (topToolbar == null) {
        break missingId;
      }

      id = R.id.top_toolbar_holder;
      RelativeLayout topToolbarHolder = (RelativeLayout) ViewBindings.findChildViewById(id, rootView);
      if (topToolbarHolder == null) {
        break missingId;
      }

      id = R.id.top_toolbar_search;
      // Cast to the platform EditText, so any EditText subclass with this id is accepted.
      EditText topToolbarSearch = (EditText) ViewBindings.findChildViewById(id, rootView);
      if (topToolbarSearch == null) {
        break missingId;
      }

      id = R.id.top_toolbar_search_icon;
      ImageView topToolbarSearchIcon = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (topToolbarSearchIcon == null) {
        break missingId;
      }

      return new MenuSearchBinding((AppBarLayout) rootView, topAppBarLayout, topToolbar,
          topToolbarHolder, topToolbarSearch, topToolbarSearchIcon);
    }
    // id holds the first id whose lookup returned null. For example, if the toolbar and holder
    // were found but the search field was not, the message names R.id.top_toolbar_search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
