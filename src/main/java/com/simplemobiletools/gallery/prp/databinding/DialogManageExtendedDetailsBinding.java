/*
 * Wraps the dialog_manage_extended_details layout, a ScrollView root with nine checkboxes and a
 * LinearLayout holder, in one object with typed final fields. inflate produces the tree and hands
 * its root to bind, which resolves each view by id and either builds the binding or throws naming
 * the first id it could not find. The scroll view field and getRoot both refer to the root view.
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

public final class DialogManageExtendedDetailsBinding implements ViewBinding {
  /**
   * The same object as manageExtendedDetailsScrollview, kept separately for the ScrollView-typed
   * getRoot.
   */
  private final ScrollView rootView;

  public final MyAppCompatCheckbox manageExtendedDetailsCamera;

  public final MyAppCompatCheckbox manageExtendedDetailsDateTaken;

  public final MyAppCompatCheckbox manageExtendedDetailsExif;

  public final MyAppCompatCheckbox manageExtendedDetailsGpsCoordinates;

  public final LinearLayout manageExtendedDetailsHolder;

  public final MyAppCompatCheckbox manageExtendedDetailsLastModified;

  public final MyAppCompatCheckbox manageExtendedDetailsName;

  public final MyAppCompatCheckbox manageExtendedDetailsPath;

  public final MyAppCompatCheckbox manageExtendedDetailsResolution;

  /**
   * Filled from the root itself rather than by an id lookup.
   */
  public final ScrollView manageExtendedDetailsScrollview;

  public final MyAppCompatCheckbox manageExtendedDetailsSize;

  /**
   * Only bind calls this, after every view has been checked as non-null.
   */
  private DialogManageExtendedDetailsBinding(ScrollView rootView,
      MyAppCompatCheckbox manageExtendedDetailsCamera,
      MyAppCompatCheckbox manageExtendedDetailsDateTaken,
      MyAppCompatCheckbox manageExtendedDetailsExif,
      MyAppCompatCheckbox manageExtendedDetailsGpsCoordinates,
      LinearLayout manageExtendedDetailsHolder,
      MyAppCompatCheckbox manageExtendedDetailsLastModified,
      MyAppCompatCheckbox manageExtendedDetailsName,
      MyAppCompatCheckbox manageExtendedDetailsPath,
      MyAppCompatCheckbox manageExtendedDetailsResolution,
      ScrollView manageExtendedDetailsScrollview,
      MyAppCompatCheckbox manageExtendedDetailsSize) {
    this.rootView = rootView;
    this.manageExtendedDetailsCamera = manageExtendedDetailsCamera;
    this.manageExtendedDetailsDateTaken = manageExtendedDetailsDateTaken;
    this.manageExtendedDetailsExif = manageExtendedDetailsExif;
    this.manageExtendedDetailsGpsCoordinates = manageExtendedDetailsGpsCoordinates;
    this.manageExtendedDetailsHolder = manageExtendedDetailsHolder;
    this.manageExtendedDetailsLastModified = manageExtendedDetailsLastModified;
    this.manageExtendedDetailsName = manageExtendedDetailsName;
    this.manageExtendedDetailsPath = manageExtendedDetailsPath;
    this.manageExtendedDetailsResolution = manageExtendedDetailsResolution;
    this.manageExtendedDetailsScrollview = manageExtendedDetailsScrollview;
    this.manageExtendedDetailsSize = manageExtendedDetailsSize;
  }

  /**
   * The return type is narrowed from View to ScrollView.
   */
  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes have nothing to build layout params from, so
   * they take no effect here.
   */
  public static DialogManageExtendedDetailsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogManageExtendedDetailsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root, which bind requires;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.dialog_manage_extended_details, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A view found under one of these ids but of another class fails its cast with a
   * ClassCastException, not the missing-id error.
   */
  public static DialogManageExtendedDetailsBinding bind(View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id naming the missing view. The order is
    // alphabetical and only the first absence is reported; for example, if the exif and size
    // checkboxes are both absent, the message names manage_extended_details_exif.
    missingId: {
      id = R.id.manage_extended_details_camera;
      MyAppCompatCheckbox manageExtendedDetailsCamera = (MyAppCompatCheckbox) ViewBindings.findChildViewById(id, rootView);
      if (manageExtendedDetailsCamera == null) {
        break missingId;
      }

      id = R.id.manage_extended_details_date_taken;
      MyAppCompatCheckbox manageExtendedDetailsDateTaken = (MyAppCompatCheckbox) ViewBindings.findChildViewById(id, rootView);
      if (manageExtendedDetailsDateTaken == null) {
        break missingId;
      }

      id = R.id.manage_extended_details_exif;
      MyAppCompatCheckbox manageExtendedDetailsExif = (MyAppCompatCheckbox) ViewBindings.findChildViewById(id, rootView);
      if (manageExtendedDetailsExif == null) {
        break missingId;
      }

      id = R.id.manage_extended_details_gps_coordinates;
      MyAppCompatCheckbox manageExtendedDetailsGpsCoordinates = (MyAppCompatCheckbox) ViewBindings.findChildViewById(id, rootView);
      if (manageExtendedDetailsGpsCoordinates == null) {
        break missingId;
      }

      id = R.id.manage_extended_details_holder;
      LinearLayout manageExtendedDetailsHolder = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (manageExtendedDetailsHolder == null) {
        break missingId;
      }

      id = R.id.manage_extended_details_last_modified;
      MyAppCompatCheckbox manageExtendedDetailsLastModified = (MyAppCompatCheckbox) ViewBindings.findChildViewById(id, rootView);
      if (manageExtendedDetailsLastModified == null) {
        break missingId;
      }

      id = R.id.manage_extended_details_name;
      MyAppCompatCheckbox manageExtendedDetailsName = (MyAppCompatCheckbox) ViewBindings.findChildViewById(id, rootView);
      if (manageExtendedDetailsName == null) {
        break missingId;
      }

      id = R.id.manage_extended_details_path;
      MyAppCompatCheckbox manageExtendedDetailsPath = (MyAppCompatCheckbox) ViewBindings.findChildViewById(id, rootView);
      if (manageExtendedDetailsPath == null) {
        break missingId;
      }

      id = R.id.manage_extended_details_resolution;
      MyAppCompatCheckbox manageExtendedDetailsResolution = (MyAppCompatCheckbox) ViewBindings.findChildViewById(id, rootView);
      if (manageExtendedDetailsResolution == null) {
        break missingId;
      }

      // The root is the scroll view, so id is left unchanged here; a root of another class fails
      // this cast.
      ScrollView manageExtendedDetailsScrollview = (ScrollView) rootView;

      id = R.id.manage_extended_details_size;
      MyAppCompatCheckbox manageExtendedDetailsSize = (MyAppCompatCheckbox) ViewBindings.findChildViewById(id, rootView);
      if (manageExtendedDetailsSize == null) {
        break missingId;
      }

      // rootView is passed both as the root and as the scroll view field.
      return new DialogManageExtendedDetailsBinding((ScrollView) rootView,
          manageExtendedDetailsCamera, manageExtendedDetailsDateTaken, manageExtendedDetailsExif,
          manageExtendedDetailsGpsCoordinates, manageExtendedDetailsHolder,
          manageExtendedDetailsLastModified, manageExtendedDetailsName, manageExtendedDetailsPath,
          manageExtendedDetailsResolution, manageExtendedDetailsScrollview, manageExtendedDetailsSize);
    }
    // Turns the stored id into its package:id/entry name for the message; an id unknown to these
    // resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
