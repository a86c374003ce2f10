/*
 * Binds the dialog_medium_picker layout: a RelativeLayout root that contains a fast scroller and a
 * recycler grid. bind looks up the two children by id and throws a NullPointerException naming the
 * first one missing, and inflate feeds a freshly inflated root into it.
 */
package com.simplemobiletools.gallery.prp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.qtalk.recyclerviewfastscroller.RecyclerViewFastScroller;
import com.simplemobiletools.commons.views.MyRecyclerView;
import com.simplemobiletools.gallery.prp.R;

import bindingutils.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class DialogMediumPickerBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final RecyclerViewFastScroller mediaFastscroller;

  public final MyRecyclerView mediaGrid;

  /**
   * Never looked up; it is the root view itself, so it always equals rootView.
   */
  public final RelativeLayout mediaGridHolder;

  private DialogMediumPickerBinding(RelativeLayout rootView,
      RecyclerViewFastScroller mediaFastscroller, MyRecyclerView mediaGrid,
      RelativeLayout mediaGridHolder) {
    this.rootView = rootView;
    this.mediaFastscroller = mediaFastscroller;
    this.mediaGrid = mediaGrid;
    this.mediaGridHolder = mediaGridHolder;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static DialogMediumPickerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogMediumPickerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_medium_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogMediumPickerBinding bind(View rootView) {
    int id;
    // id tracks the lookup in progress, so the message names whichever view broke out first; if
    // both are missing, media_fastscroller is named, because it is checked first.
    missingId: {
      id = R.id.media_fastscroller;
      RecyclerViewFastScroller mediaFastscroller = (RecyclerViewFastScroller) ViewBindings.findChildViewById(id, rootView);
      if (mediaFastscroller == null) {
        break missingId;
      }

      id = R.id.media_grid;
      MyRecyclerView mediaGrid = (MyRecyclerView) ViewBindings.findChildViewById(id, rootView);
      if (mediaGrid == null) {
        break missingId;
      }

      // No id is assigned here, and a root that is not a RelativeLayout fails this cast with a
      // ClassCastException.
      RelativeLayout mediaGridHolder = (RelativeLayout) rootView;

      return new DialogMediumPickerBinding((RelativeLayout) rootView, mediaFastscroller, mediaGrid,
          mediaGridHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
