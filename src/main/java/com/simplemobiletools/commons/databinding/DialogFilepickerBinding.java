/*
 * Binds the file picker dialog layout. The CoordinatorLayout root also fills the coordinator
 * field, and the layout holds breadcrumbs, a main file list with a fast scroller and placeholder
 * text, a favorites section with a label and list, and three floating action buttons in their own
 * holder, plus inner holder layouts. Inflate creates the layout and passes its root to bind. Bind
 * performs thirteen id lookups in a fixed order and casts each result to its widget class. It then
 * either builds the binding or throws a NullPointerException naming the first id it could not
 * find. The binding only holds references and sets no state on the views.
 */
package com.simplemobiletools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.qtalk.recyclerviewfastscroller.RecyclerViewFastScroller;
import com.simplemobiletools.commons.views.Breadcrumbs;
import com.simplemobiletools.commons.views.MyFloatingActionButton;
import com.simplemobiletools.commons.views.MyRecyclerView;
import com.simplemobiletools.commons.views.MyTextView;
import com.simplemobiletools.gallery.prp.R;

import bindingutils.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class DialogFilepickerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Breadcrumbs filepickerBreadcrumbs;

  /**
   * Same object as rootView; bind casts the root instead of looking up a child.
   */
  @NonNull
  public final CoordinatorLayout filepickerCoordinator;

  @NonNull
  public final MyFloatingActionButton filepickerFab;

  @NonNull
  public final MyFloatingActionButton filepickerFabShowFavorites;

  @NonNull
  public final MyFloatingActionButton filepickerFabShowHidden;

  @NonNull
  public final LinearLayout filepickerFabsHolder;

  @NonNull
  public final RecyclerViewFastScroller filepickerFastscroller;

  @NonNull
  public final RelativeLayout filepickerFavoritesHolder;

  @NonNull
  public final MyTextView filepickerFavoritesLabel;

  @NonNull
  public final MyRecyclerView filepickerFavoritesList;

  @NonNull
  public final RelativeLayout filepickerFilesHolder;

  /**
   * Unlike the coordinator, this holder is a looked-up child of the root, not the root itself.
   */
  @NonNull
  public final RelativeLayout filepickerHolder;

  @NonNull
  public final MyRecyclerView filepickerList;

  @NonNull
  public final MyTextView filepickerPlaceholder;

  /**
   * Private, so the only way to build one is bind, which checks every view first.
   */
  private DialogFilepickerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Breadcrumbs filepickerBreadcrumbs,
      @NonNull CoordinatorLayout filepickerCoordinator,
      @NonNull MyFloatingActionButton filepickerFab,
      @NonNull MyFloatingActionButton filepickerFabShowFavorites,
      @NonNull MyFloatingActionButton filepickerFabShowHidden,
      @NonNull LinearLayout filepickerFabsHolder,
      @NonNull RecyclerViewFastScroller filepickerFastscroller,
      @NonNull RelativeLayout filepickerFavoritesHolder,
      @NonNull MyTextView filepickerFavoritesLabel,
      @NonNull MyRecyclerView filepickerFavoritesList,
      @NonNull RelativeLayout filepickerFilesHolder,
      @NonNull RelativeLayout filepickerHolder, @NonNull MyRecyclerView filepickerList,
      @NonNull MyTextView filepickerPlaceholder) {
    this.rootView = rootView;
    this.filepickerBreadcrumbs = filepickerBreadcrumbs;
    this.filepickerCoordinator = filepickerCoordinator;
    this.filepickerFab = filepickerFab;
    this.filepickerFabShowFavorites = filepickerFabShowFavorites;
    this.filepickerFabShowHidden = filepickerFabShowHidden;
    this.filepickerFabsHolder = filepickerFabsHolder;
    this.filepickerFastscroller = filepickerFastscroller;
    this.filepickerFavoritesHolder = filepickerFavoritesHolder;
    this.filepickerFavoritesLabel = filepickerFavoritesLabel;
    this.filepickerFavoritesList = filepickerFavoritesList;
    this.filepickerFilesHolder = filepickerFilesHolder;
    this.filepickerHolder = filepickerHolder;
    this.filepickerList = filepickerList;
    this.filepickerPlaceholder = filepickerPlaceholder;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the CoordinatorLayout root, the view the dialog displays.
    return rootView;
  }

  @NonNull
  public static DialogFilepickerBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers that add the root themselves; no parent layout parameters are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFilepickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the layout root, not parent, is returned for bind. With
    // attachToParent true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_filepicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFilepickerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run from breadcrumbs through placeholder in the order of the fields. With several
    // views absent, only the earliest in that order appears in the message; for example, a missing
    // fab is reported even if the placeholder is also gone.
    missingId: {
      id = R.id.filepicker_breadcrumbs;
      Breadcrumbs filepickerBreadcrumbs = (Breadcrumbs) ViewBindings.findChildViewById(id, rootView);
      if (filepickerBreadcrumbs == null) {
        break missingId;
      }

      // This cast runs after the breadcrumbs check, so a root that is not a CoordinatorLayout
      // throws a ClassCastException unless the breadcrumbs are already missing.
      CoordinatorLayout filepickerCoordinator = (CoordinatorLayout) rootView;

      id = R.id.filepicker_fab;
      // The cast applies to whatever the lookup returns. A view that has this id but is of another
      // class throws a ClassCastException, not the missing-view message.
      MyFloatingActionButton filepickerFab = (MyFloatingActionButton) ViewBindings.findChildViewById(id, rootView);
      if (filepickerFab == null) {
        break missingId;
      }

      id = R.id.filepicker_fab_show_favorites;
      MyFloatingActionButton filepickerFabShowFavorites = (MyFloatingActionButton) ViewBindings.findChildViewById(id, rootView);
      if (filepickerFabShowFavorites == null) {
        break missingId;
      }

      id = R.id.filepicker_fab_show_hidden;
      MyFloatingActionButton filepickerFabShowHidden = (MyFloatingActionButton) ViewBindings.findChildViewById(id, rootView);
      if (filepickerFabShowHidden == null) {
        break missingId;
      }

      id = R.id.filepicker_fabs_holder;
      LinearLayout filepickerFabsHolder = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (filepickerFabsHolder == null) {
        break missingId;
      }

      id = R.id.filepicker_fastscroller;
      RecyclerViewFastScroller filepickerFastscroller = (RecyclerViewFastScroller) ViewBindings.findChildViewById(id, rootView);
      if (filepickerFastscroller == null) {
        break missingId;
      }

      id = R.id.filepicker_favorites_holder;
      RelativeLayout filepickerFavoritesHolder = (RelativeLayout) ViewBindings.findChildViewById(id, rootView);
      if (filepickerFavoritesHolder == null) {
        break missingId;
      }

      id = R.id.filepicker_favorites_label;
      MyTextView filepickerFavoritesLabel = (MyTextView) ViewBindings.findChildViewById(id, rootView);
      if (filepickerFavoritesLabel == null) {
        break missingId;
      }

      id = R.id.filepicker_favorites_list;
      MyRecyclerView filepickerFavoritesList = (MyRecyclerView) ViewBindings.findChildViewById(id, rootView);
      if (filepickerFavoritesList == null) {
        break missingId;
      }

      id = R.id.filepicker_files_holder;
      RelativeLayout filepickerFilesHolder = (RelativeLayout) ViewBindings.findChildViewById(id, rootView);
      if (filepickerFilesHolder == null) {
        break missingId;
      }

      id = R.id.filepicker_holder;
      RelativeLayout filepickerHolder = (RelativeLayout) ViewBindings.findChildViewById(id, rootView);
      if (filepickerHolder == null) {
        break missingId;
      }

      id = R.id.filepicker_list;
      MyRecyclerView filepickerList = (MyRecyclerView) ViewBindings.findChildViewById(id, rootView);
      if (filepickerList == null) {
        break missingId;
      }

      id = R.id.filepicker_placeholder;
      MyTextView filepickerPlaceholder = (MyTextView) ViewBindings.findChildViewById(id, rootView);
      if (filepickerPlaceholder == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. The three
      // MyFloatingActionButtons, the two MyRecyclerViews and the RelativeLayouts share types, so
      // swapping two of them still compiles but binds the wrong views to fields.
      return new DialogFilepickerBinding((CoordinatorLayout) rootView, filepickerBreadcrumbs,
          filepickerCoordinator, filepickerFab, filepickerFabShowFavorites,
          filepickerFabShowHidden, filepickerFabsHolder, filepickerFastscroller,
          filepickerFavoritesHolder, filepickerFavoritesLabel, filepickerFavoritesList,
          filepickerFilesHolder, filepickerHolder, filepickerList, filepickerPlaceholder);
    }
    // Only a break leads here, leaving id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
