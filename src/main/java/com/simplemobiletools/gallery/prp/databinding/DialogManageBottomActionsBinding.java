/*
 * Gathers the views of the dialog_manage_bottom_actions layout, a ScrollView root holding fifteen
 * checkboxes and a LinearLayout holder, into one object with typed final fields. Both inflate
 * overloads inflate the layout and pass its root to bind, and bind can also be called directly on
 * a tree inflated elsewhere. bind looks up each required view by id in a fixed order and throws a
 * NullPointerException naming the first absent id, so a binding exists only when every lookup
 * succeeded. The root is stored twice, as rootView for getRoot and as
 * manageBottomActionsScrollview, because the scroll view is the layout root itself.
 */
package com.simplemobiletools.gallery.prp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.simplemobiletools.commons.views.MyAppCompatCheckbox;
import com.simplemobiletools.gallery.prp.R;

import bindingutils.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * Implementing ViewBinding lets generic code reach the tree through getRoot, and the private
 * constructor means instances come only from inflate or bind.
 */
public final class DialogManageBottomActionsBinding implements ViewBinding {
  /**
   * The same object as manageBottomActionsScrollview; it is kept separately so getRoot can return
   * it typed as ScrollView.
   */
  private final ScrollView rootView;

  public final MyAppCompatCheckbox manageBottomActionsChangeOrientation;

  public final MyAppCompatCheckbox manageBottomActionsCopy;

  public final MyAppCompatCheckbox manageBottomActionsDelete;

  public final MyAppCompatCheckbox manageBottomActionsEdit;

  /**
   * A separate id lookup beneath the root, so unlike the scroll view it can be reported as
   * missing.
   */
  public final LinearLayout manageBottomActionsHolder;

  public final MyAppCompatCheckbox manageBottomActionsMove;

  public final MyAppCompatCheckbox manageBottomActionsProperties;

  public final MyAppCompatCheckbox manageBottomActionsRename;

  public final MyAppCompatCheckbox manageBottomActionsResize;

  public final MyAppCompatCheckbox manageBottomActionsRotate;

  /**
   * Never looked up by id: bind fills it with the root view itself, cast to ScrollView.
   */
  public final ScrollView manageBottomActionsScrollview;

  public final MyAppCompatCheckbox manageBottomActionsSetAs;

  public final MyAppCompatCheckbox manageBottomActionsShare;

  public final MyAppCompatCheckbox manageBottomActionsShowOnMap;

  public final MyAppCompatCheckbox manageBottomActionsSlideshow;

  public final MyAppCompatCheckbox manageBottomActionsToggleFavorite;

  public final MyAppCompatCheckbox manageBottomActionsToggleVisibility;

  /**
   * Receives views that bind has already resolved and checks nothing itself; every public field is
   * set once here and never changes afterwards.
   */
  private DialogManageBottomActionsBinding(ScrollView rootView,
      MyAppCompatCheckbox manageBottomActionsChangeOrientation,
      MyAppCompatCheckbox manageBottomActionsCopy,
      MyAppCompatCheckbox manageBottomActionsDelete,
      MyAppCompatCheckbox manageBottomActionsEdit,
      LinearLayout manageBottomActionsHolder,
      MyAppCompatCheckbox manageBottomActionsMove,
      MyAppCompatCheckbox manageBottomActionsProperties,
      MyAppCompatCheckbox manageBottomActionsRename,
      MyAppCompatCheckbox manageBottomActionsResize,
      MyAppCompatCheckbox manageBottomActionsRotate,
      ScrollView manageBottomActionsScrollview,
      MyAppCompatCheckbox manageBottomActionsSetAs,
      MyAppCompatCheckbox manageBottomActionsShare,
      MyAppCompatCheckbox manageBottomActionsShowOnMap,
      MyAppCompatCheckbox manageBottomActionsSlideshow,
      MyAppCompatCheckbox manageBottomActionsToggleFavorite,
      MyAppCompatCheckbox manageBottomActionsToggleVisibility) {
    this.rootView = rootView;
    this.manageBottomActionsChangeOrientation = manageBottomActionsChangeOrientation;
    this.manageBottomActionsCopy = manageBottomActionsCopy;
    this.manageBottomActionsDelete = manageBottomActionsDelete;
    this.manageBottomActionsEdit = manageBottomActionsEdit;
    this.manageBottomActionsHolder = manageBottomActionsHolder;
    this.manageBottomActionsMove = manageBottomActionsMove;
    this.manageBottomActionsProperties = manageBottomActionsProperties;
    this.manageBottomActionsRename = manageBottomActionsRename;
    this.manageBottomActionsResize = manageBottomActionsResize;
    this.manageBottomActionsRotate = manageBottomActionsRotate;
    this.manageBottomActionsScrollview = manageBottomActionsScrollview;
    this.manageBottomActionsSetAs = manageBottomActionsSetAs;
    this.manageBottomActionsShare = manageBottomActionsShare;
    this.manageBottomActionsShowOnMap = manageBottomActionsShowOnMap;
    this.manageBottomActionsSlideshow = manageBottomActionsSlideshow;
    this.manageBottomActionsToggleFavorite = manageBottomActionsToggleFavorite;
    this.manageBottomActionsToggleVisibility = manageBottomActionsToggleVisibility;
  }

  /**
   * Narrows ViewBinding's View return type to ScrollView, so callers need no cast.
   */
  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater has no parent to build layout params from, so the root's
   * layout_ attributes are not applied until the view is added somewhere.
   */
  public static DialogManageBottomActionsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogManageBottomActionsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root rather than the
    // parent, which is what bind needs. Passing parent still gives the root layout params that
    // suit that parent.
    View root = inflater.inflate(R.layout.dialog_manage_bottom_actions, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A view that exists under one of these ids but has another class fails its cast with a
   * ClassCastException, not the missing-id error below.
   */
  public static DialogManageBottomActionsBinding bind(View rootView) {
    int id;
    // id is set just before each lookup, so when a check breaks out of this block id holds the id
    // that was not found. Lookups run in alphabetical field order and only the first absent view
    // is reported; for example, if both the holder and the rotate checkbox are missing, the holder
    // check breaks first and the message names manage_bottom_actions_holder.
    missingId: {
      id = R.id.manage_bottom_actions_change_orientation;
      MyAppCompatCheckbox manageBottomActionsChangeOrientation = (MyAppCompatCheckbox) ViewBindings.findChildViewById(id, rootView);
      if (manageBottomActionsChangeOrientation == null) {
        break missingId;
      }

      id = R.id.manage_bottom_actions_copy;
      MyAppCompatCheckbox manageBottomActionsCopy = (MyAppCompatCheckbox) ViewBindings.findChildViewById(id, rootView);
      if (manageBottomActionsCopy == null) {
        break missingId;
      }

      id = R.id.manage_bottom_actions_delete;
      MyAppCompatCheckbox manageBottomActionsDelete = (MyAppCompatCheckbox) ViewBindings.findChildViewById(id, rootView);
      if (manageBottomActionsDelete == null) {
        break missingId;
      }

      id = R.id.manage_bottom_actions_edit;
      MyAppCompatCheckbox manageBottomActionsEdit = (MyAppCompatCheckbox) ViewBindings.findChildViewById(id, rootView);
      if (manageBottomActionsEdit == null) {
        break missingId;
      }

      id = R.id.manage_bottom_actions_holder;
      LinearLayout manageBottomActionsHolder = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (manageBottomActionsHolder == null) {
        break missingId;
      }

      id = R.id.manage_bottom_actions_move;
      MyAppCompatCheckbox manageBottomActionsMove = (MyAppCompatCheckbox) ViewBindings.findChildViewById(id, rootView);
      if (manageBottomActionsMove == null) {
        break missingId;
      }

      id = R.id.manage_bottom_actions_properties;
      MyAppCompatCheckbox manageBottomActionsProperties = (MyAppCompatCheckbox) ViewBindings.findChildViewById(id, rootView);
      if (manageBottomActionsProperties == null) {
        break missingId;
      }

      id = R.id.manage_bottom_actions_rename;
      MyAppCompatCheckbox manageBottomActionsRename = (MyAppCompatCheckbox) ViewBindings.findChildViewById(id, rootView);
      if (manageBottomActionsRename == null) {
        break missingId;
      }

      id = R.id.manage_bottom_actions_resize;
      MyAppCompatCheckbox manageBottomActionsResize = (MyAppCompatCheckbox) ViewBindings.findChildViewById(id, rootView);
      if (manageBottomActionsResize == null) {
        break missingId;
      }

      id = R.id.manage_bottom_actions_rotate;
      MyAppCompatCheckbox manageBottomActionsRotate = (MyAppCompatCheckbox) ViewBindings.findChildViewById(id, rootView);
      if (manageBottomActionsRotate == null) {
        break missingId;
      }

      // No lookup and no id assignment happen here because the scroll view is the root; if the
      // layout root is some other class, this cast throws a ClassCastException.
      ScrollView manageBottomActionsScrollview = (ScrollView) rootView;

      id = R.id.manage_bottom_actions_set_as;
      MyAppCompatCheckbox manageBottomActionsSetAs = (MyAppCompatCheckbox) ViewBindings.findChildViewById(id, rootView);
      if (manageBottomActionsSetAs == null) {
        break missingId;
      }

      id = R.id.manage_bottom_actions_share;
      MyAppCompatCheckbox manageBottomActionsShare = (MyAppCompatCheckbox) ViewBindings.findChildViewById(id, rootView);
      if (manageBottomActionsShare == null) {
        break missingId;
      }

      id = R.id.manage_bottom_actions_show_on_map;
      MyAppCompatCheckbox manageBottomActionsShowOnMap = (MyAppCompatCheckbox) ViewBindings.findChildViewById(id, rootView);
      if (manageBottomActionsShowOnMap == null) {
        break missingId;
      }

      id = R.id.manage_bottom_actions_slideshow;
      MyAppCompatCheckbox manageBottomActionsSlideshow = (MyAppCompatCheckbox) ViewBindings.findChildViewById(id, rootView);
      if (manageBottomActionsSlideshow == null) {
        break missingId;
      }

      id = R.id.manage_bottom_actions_toggle_favorite;
      MyAppCompatCheckbox manageBottomActionsToggleFavorite = (MyAppCompatCheckbox) ViewBindings.findChildViewById(id, rootView);
      if (manageBottomActionsToggleFavorite == null) {
        break missingId;
      }

      id = R.id.manage_bottom_actions_toggle_visibility;
      MyAppCompatCheckbox manageBottomActionsToggleVisibility = (MyAppCompatCheckbox) ViewBindings.findChildViewById(id, rootView);
      if (manageBottomActionsToggleVisibility == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; rootView goes in twice, once as the root
      // and once as the scroll view field.
      return new DialogManageBottomActionsBinding((ScrollView) rootView,
          manageBottomActionsChangeOrientation, manageBottomActionsCopy, manageBottomActionsDelete,
          manageBottomActionsEdit, manageBottomActionsHolder, manageBottomActionsMove,
          manageBottomActionsProperties, manageBottomActionsRename, manageBottomActionsResize,
          manageBottomActionsRotate, manageBottomActionsScrollview, manageBottomActionsSetAs,
          manageBottomActionsShare, manageBottomActionsShowOnMap, manageBottomActionsSlideshow,
          manageBottomActionsToggleFavorite, manageBottomActionsToggleVisibility);
    }
    // getResourceName gives the full package:id/entry form of the id that is still held in id; it
    // throws Resources.NotFoundException if these resources do not know that id.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException, so a caller that wants to catch a missing
    // view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
