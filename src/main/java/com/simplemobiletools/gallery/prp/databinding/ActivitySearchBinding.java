/*
 * Wraps the activity_search layout, whose root is a CoordinatorLayout. inflate builds the tree,
 * and bind resolves by id the empty-text placeholder, fast scroller, recycler grid, holder
 * RelativeLayout and search menu. The root is exposed twice, as getRoot() and as
 * searchCoordinator. bind either returns a binding with every field filled or throws a
 * NullPointerException naming the first id, in written order, whose lookup returned null.
 */
package com.simplemobiletools.gallery.prp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.qtalk.recyclerviewfastscroller.RecyclerViewFastScroller;
import com.simplemobiletools.commons.views.MyRecyclerView;
import com.simplemobiletools.commons.views.MySearchMenu;
import com.simplemobiletools.commons.views.MyTextView;
import com.simplemobiletools.gallery.prp.R;

import bindingutils.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout searchCoordinator;

  @NonNull
  public final MyTextView searchEmptyTextPlaceholder;

  @NonNull
  public final RecyclerViewFastScroller searchFastscroller;

  @NonNull
  public final MyRecyclerView searchGrid;

  @NonNull
  public final RelativeLayout searchHolder;

  @NonNull
  public final MySearchMenu searchMenu;

  /**
   * Private; bind is the only caller and passes only views it has already found, so all final
   * fields are non-null.
   */
  private ActivitySearchBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout searchCoordinator, @NonNull MyTextView searchEmptyTextPlaceholder,
      @NonNull RecyclerViewFastScroller searchFastscroller, @NonNull MyRecyclerView searchGrid,
      @NonNull RelativeLayout searchHolder, @NonNull MySearchMenu searchMenu) {
    this.rootView = rootView;
    this.searchCoordinator = searchCoordinator;
    this.searchEmptyTextPlaceholder = searchEmptyTextPlaceholder;
    this.searchFastscroller = searchFastscroller;
    this.searchGrid = searchGrid;
    this.searchHolder = searchHolder;
    this.searchMenu = searchMenu;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build the root's layout params. Attaching is done afterwards by
    // addView, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Assigned before any id, so it cannot cause a break. The root must be a CoordinatorLayout
      // or this cast throws a ClassCastException.
      CoordinatorLayout searchCoordinator = (CoordinatorLayout) rootView;

      id = R.id.search_empty_text_placeholder;
      MyTextView searchEmptyTextPlaceholder = (MyTextView) ViewBindings.findChildViewById(id, rootView);
      if (searchEmptyTextPlaceholder == null) {
        break missingId;
      }

      id = R.id.search_fastscroller;
      RecyclerViewFastScroller searchFastscroller = (RecyclerViewFastScroller) ViewBindings.findChildViewById(id, rootView);
      if (searchFastscroller == null) {
        break missingId;
      }

      id = R.id.search_grid;
      MyRecyclerView searchGrid = (MyRecyclerView) ViewBindings.findChildViewById(id, rootView);
      if (searchGrid == null) {
        break missingId;
      }

      id = R.id.search_holder;
      // Unlike the root, searchHolder is a looked-up child. The cast requires the view with this
      // id to be a RelativeLayout.
      RelativeLayout searchHolder = (RelativeLayout) ViewBindings.findChildViewById(id, rootView);
      if (searchHolder == null) {
        break missingId;
      }

      id = R.id.search_menu;
      MySearchMenu searchMenu = (MySearchMenu) ViewBindings.findChildViewById(id, rootView);
      if (searchMenu == null) {
        break missingId;
      }

      return new ActivitySearchBinding((CoordinatorLayout) rootView, searchCoordinator,
          searchEmptyTextPlaceholder, searchFastscroller, searchGrid, searchHolder, searchMenu);
    }
    // If only search_menu were missing, four lookups succeed, id ends as R.id.search_menu, and the
    // message appends its resource name to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
