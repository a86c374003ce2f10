/*
 * Binds the bottom_editor_actions_filter layout: inflate creates it, and bind looks up the single
 * filter list by id, throwing with its name if absent, and uses the RelativeLayout root as the
 * wrapper.
 */
package com.simplemobiletools.gallery.prp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.simplemobiletools.commons.views.MyRecyclerView;
import com.simplemobiletools.gallery.prp.R;

import androidx.viewbinding.ViewBinding;
import bindingutils.ViewBindings;

public final class BottomEditorActionsFilterBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final MyRecyclerView bottomActionsFilterList;

  /**
   * The same object as the root; bind assigns rootView here without a lookup.
   */
  public final RelativeLayout bottomActionsFilterWrapper;

  private BottomEditorActionsFilterBinding(RelativeLayout rootView,
      MyRecyclerView bottomActionsFilterList,
      RelativeLayout bottomActionsFilterWrapper) {
    this.rootView = rootView;
    this.bottomActionsFilterList = bottomActionsFilterList;
    this.bottomActionsFilterWrapper = bottomActionsFilterWrapper;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static BottomEditorActionsFilterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BottomEditorActionsFilterBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the root is the layout's own view; a non-null parent is needed only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_editor_actions_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BottomEditorActionsFilterBinding bind(View rootView) {
    // A missing required child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.bottom_actions_filter_list;
      MyRecyclerView bottomActionsFilterList = (MyRecyclerView) ViewBindings.findChildViewById(id, rootView);
      if (bottomActionsFilterList == null) {
        break missingId;
      }

      // The root cast comes after the lookup, so a root of another type throws ClassCastException
      // only once the list was found.
      RelativeLayout bottomActionsFilterWrapper = (RelativeLayout) rootView;

      return new BottomEditorActionsFilterBinding((RelativeLayout) rootView,
          bottomActionsFilterList, bottomActionsFilterWrapper);
    }
    // With one lookup, id can only be bottom_actions_filter_list here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
