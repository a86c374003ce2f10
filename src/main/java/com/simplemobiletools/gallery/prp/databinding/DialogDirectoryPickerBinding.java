/*
 * Wraps the inflated directory-picker dialog layout and holds typed references to its views, so
 * callers reach them without doing their own lookups. Either inflate overload loads the layout and
 * hands the root to bind. bind looks up each required child in a fixed order and builds the
 * binding through the private constructor. bind can also be called directly on a view that was
 * inflated elsewhere. The instance holds nothing beyond these final references, set once at
 * construction.
 */
package com.simplemobiletools.gallery.prp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.qtalk.recyclerviewfastscroller.RecyclerViewFastScroller;
import com.simplemobiletools.commons.views.MyFloatingActionButton;
import com.simplemobiletools.commons.views.MyRecyclerView;
import com.simplemobiletools.commons.views.MySearchMenu;
import com.simplemobiletools.commons.views.MyTextView;
import com.simplemobiletools.gallery.prp.R;

import bindingutils.ViewBindings;

public final class DialogDirectoryPickerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MyTextView directoriesEmptyPlaceholder;

  @NonNull
  public final RecyclerViewFastScroller directoriesFastscroller;

  @NonNull
  public final MyRecyclerView directoriesGrid;

  @NonNull
  public final RelativeLayout directoriesGridHolder;

  /**
   * Same object as rootView, because bind casts the root itself instead of looking up a child.
   */
  @NonNull
  public final CoordinatorLayout directoriesHolder;

  @NonNull
  public final MyFloatingActionButton directoriesShowHidden;

  @NonNull
  public final MySearchMenu folderSearchView;

  /**
   * Private, so an instance only comes from bind, after every lookup has returned a non-null view.
   */
  private DialogDirectoryPickerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MyTextView directoriesEmptyPlaceholder,
      @NonNull RecyclerViewFastScroller directoriesFastscroller,
      @NonNull MyRecyclerView directoriesGrid, @NonNull RelativeLayout directoriesGridHolder,
      @NonNull CoordinatorLayout directoriesHolder,
      @NonNull MyFloatingActionButton directoriesShowHidden,
      @NonNull MySearchMenu folderSearchView) {
    this.rootView = rootView;
    this.directoriesEmptyPlaceholder = directoriesEmptyPlaceholder;
    this.directoriesFastscroller = directoriesFastscroller;
    this.directoriesGrid = directoriesGrid;
    this.directoriesGridHolder = directoriesGridHolder;
    this.directoriesHolder = directoriesHolder;
    this.directoriesShowHidden = directoriesShowHidden;
    this.folderSearchView = folderSearchView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDirectoryPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root gets no container layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDirectoryPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout parameters suited
    // to that parent, and leaves attaching to the addView below. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_directory_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDirectoryPickerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this block to the throw after it, so only a run where all six
    // lookups succeed reaches the return. For example, with directories_grid absent, the first two
    // lookups succeed and id is left holding directories_grid for the message.
    missingId: {
      id = R.id.directories_empty_placeholder;
      MyTextView directoriesEmptyPlaceholder = (MyTextView) ViewBindings.findChildViewById(id, rootView);
      if (directoriesEmptyPlaceholder == null) {
        break missingId;
      }

      id = R.id.directories_fastscroller;
      RecyclerViewFastScroller directoriesFastscroller = (RecyclerViewFastScroller) ViewBindings.findChildViewById(id, rootView);
      if (directoriesFastscroller == null) {
        break missingId;
      }

      id = R.id.directories_grid;
      MyRecyclerView directoriesGrid = (MyRecyclerView) ViewBindings.findChildViewById(id, rootView);
      if (directoriesGrid == null) {
        break missingId;
      }

      id = R.id.directories_grid_holder;
      RelativeLayout directoriesGridHolder = (RelativeLayout) ViewBindings.findChildViewById(id, rootView);
      if (directoriesGridHolder == null) {
        break missingId;
      }

      // No lookup or null check is needed for the holder. A root that is not a CoordinatorLayout
      // fails this cast with ClassCastException before the remaining two lookups run.
      CoordinatorLayout directoriesHolder = (CoordinatorLayout) rootView;

      id = R.id.directories_show_hidden;
      MyFloatingActionButton directoriesShowHidden = (MyFloatingActionButton) ViewBindings.findChildViewById(id, rootView);
      if (directoriesShowHidden == null) {
        break missingId;
      }

      id = R.id.folder_search_view;
      MySearchMenu folderSearchView = (MySearchMenu) ViewBindings.findChildViewById(id, rootView);
      if (folderSearchView == null) {
        break missingId;
      }

      return new DialogDirectoryPickerBinding((CoordinatorLayout) rootView,
          directoriesEmptyPlaceholder, directoriesFastscroller, directoriesGrid,
          directoriesGridHolder, directoriesHolder, directoriesShowHidden, folderSearchView);
    }
    // getResourceName gives the full package:type/entry name of the id that failed, which makes
    // the message easier to read than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
