/*
 * Inflates or binds the dialog_change_file_thumbnail_style layout and keeps typed references to
 * its ScrollView root and twelve children found by id. The children are four MyAppCompatCheckbox
 * views, each beside a RelativeLayout whose id adds _holder, plus two MyTextView views with a
 * spacing holder and a LinearLayout. Both inflate overloads end in bind, which checks the twelve
 * ids one by one in declaration order, casts the root last, and builds the binding only when every
 * child is present. The first absent id ends bind with a NullPointerException naming it, and later
 * ids are not checked.
 */
package com.simplemobiletools.gallery.prp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.simplemobiletools.commons.views.MyAppCompatCheckbox;
import com.simplemobiletools.commons.views.MyTextView;
import com.simplemobiletools.gallery.prp.R;

import androidx.viewbinding.ViewBinding;
import bindingutils.ViewBindings;

public final class DialogChangeFileThumbnailStyleBinding implements ViewBinding {
  /**
   * Exposed through getRoot and the same object as dialogScrollview.
   */
  private final ScrollView rootView;

  /**
   * Like the other three checkbox fields, this is stored apart from its _holder RelativeLayout.
   * The binding records no link between the two, so code that uses both reads both fields.
   */
  public final MyAppCompatCheckbox dialogFileStyleMarkFavoriteItems;

  public final RelativeLayout dialogFileStyleMarkFavoriteItemsHolder;

  public final MyAppCompatCheckbox dialogFileStyleRoundedCorners;

  public final RelativeLayout dialogFileStyleRoundedCornersHolder;

  public final MyAppCompatCheckbox dialogFileStyleShowThumbnailFileTypes;

  public final RelativeLayout dialogFileStyleShowThumbnailFileTypesHolder;

  public final MyAppCompatCheckbox dialogFileStyleShowThumbnailVideoDuration;

  public final RelativeLayout dialogFileStyleShowThumbnailVideoDurationHolder;

  /**
   * A MyTextView, not a checkbox, and paired with dialogFileStyleSpacingHolder and
   * dialogFileStyleSpacingLabel. All three are looked up on their own.
   */
  public final MyTextView dialogFileStyleSpacing;

  public final RelativeLayout dialogFileStyleSpacingHolder;

  public final MyTextView dialogFileStyleSpacingLabel;

  /**
   * The only LinearLayout child, and the last id that bind looks up.
   */
  public final LinearLayout dialogHolder;

  /**
   * Not a child: bind fills it by casting the root, so it duplicates rootView.
   */
  public final ScrollView dialogScrollview;

  private DialogChangeFileThumbnailStyleBinding(ScrollView rootView,
      MyAppCompatCheckbox dialogFileStyleMarkFavoriteItems,
      RelativeLayout dialogFileStyleMarkFavoriteItemsHolder,
      MyAppCompatCheckbox dialogFileStyleRoundedCorners,
      RelativeLayout dialogFileStyleRoundedCornersHolder,
      MyAppCompatCheckbox dialogFileStyleShowThumbnailFileTypes,
      RelativeLayout dialogFileStyleShowThumbnailFileTypesHolder,
      MyAppCompatCheckbox dialogFileStyleShowThumbnailVideoDuration,
      RelativeLayout dialogFileStyleShowThumbnailVideoDurationHolder,
      MyTextView dialogFileStyleSpacing, RelativeLayout dialogFileStyleSpacingHolder,
      MyTextView dialogFileStyleSpacingLabel, LinearLayout dialogHolder,
      ScrollView dialogScrollview) {
    this.rootView = rootView;
    this.dialogFileStyleMarkFavoriteItems = dialogFileStyleMarkFavoriteItems;
    this.dialogFileStyleMarkFavoriteItemsHolder = dialogFileStyleMarkFavoriteItemsHolder;
    this.dialogFileStyleRoundedCorners = dialogFileStyleRoundedCorners;
    this.dialogFileStyleRoundedCornersHolder = dialogFileStyleRoundedCornersHolder;
    this.dialogFileStyleShowThumbnailFileTypes = dialogFileStyleShowThumbnailFileTypes;
    this.dialogFileStyleShowThumbnailFileTypesHolder = dialogFileStyleShowThumbnailFileTypesHolder;
    this.dialogFileStyleShowThumbnailVideoDuration = dialogFileStyleShowThumbnailVideoDuration;
    this.dialogFileStyleShowThumbnailVideoDurationHolder = dialogFileStyleShowThumbnailVideoDurationHolder;
    this.dialogFileStyleSpacing = dialogFileStyleSpacing;
    this.dialogFileStyleSpacingHolder = dialogFileStyleSpacingHolder;
    this.dialogFileStyleSpacingLabel = dialogFileStyleSpacingLabel;
    this.dialogHolder = dialogHolder;
    this.dialogScrollview = dialogScrollview;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  public static DialogChangeFileThumbnailStyleBinding inflate(LayoutInflater inflater) {
    // A null parent with false inflates detached and without parent layout parameters. The caller
    // then places getRoot, for example into a dialog, itself.
    return inflate(inflater, null, false);
  }

  public static DialogChangeFileThumbnailStyleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is never given to the inflater, so the returned view is always the layout
    // root. Attaching happens through addView below, which throws a NullPointerException when
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.dialog_change_file_thumbnail_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogChangeFileThumbnailStyleBinding bind(View rootView) {
    // Every required child must exist; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.dialog_file_style_mark_favorite_items;
      // The lookup runs on rootView, not on the matching holder, so the binding does not check
      // where the checkbox sits in the tree. A view of another type under this id throws a
      // ClassCastException here.
      MyAppCompatCheckbox dialogFileStyleMarkFavoriteItems = (MyAppCompatCheckbox) ViewBindings.findChildViewById(id, rootView);
      if (dialogFileStyleMarkFavoriteItems == null) {
        break missingId;
      }

      id = R.id.dialog_file_style_mark_favorite_items_holder;
      // Each holder is checked right after its checkbox. With the checkbox present and the holder
      // absent, the message names dialog_file_style_mark_favorite_items_holder.
      RelativeLayout dialogFileStyleMarkFavoriteItemsHolder = (RelativeLayout) ViewBindings.findChildViewById(id, rootView);
      if (dialogFileStyleMarkFavoriteItemsHolder == null) {
        break missingId;
      }

      id = R.id.dialog_file_style_rounded_corners;
      MyAppCompatCheckbox dialogFileStyleRoundedCorners = (MyAppCompatCheckbox) ViewBindings.findChildViewById(id, rootView);
      if (dialogFileStyleRoundedCorners == null) {
        break missingId;
      }

      id = R.id.dialog_file_style_rounded_corners_holder;
      RelativeLayout dialogFileStyleRoundedCornersHolder = (RelativeLayout) ViewBindings.findChildViewById(id, rootView);
      if (dialogFileStyleRoundedCornersHolder == null) {
        break missingId;
      }

      id = R.id.dialog_file_style_show_thumbnail_file_types;
      MyAppCompatCheckbox dialogFileStyleShowThumbnailFileTypes = (MyAppCompatCheckbox) ViewBindings.findChildViewById(id, rootView);
      if (dialogFileStyleShowThumbnailFileTypes == null) {
        break missingId;
      }

      id = R.id.dialog_file_style_show_thumbnail_file_types_holder;
      RelativeLayout dialogFileStyleShowThumbnailFileTypesHolder = (RelativeLayout) ViewBindings.findChildViewById(id, rootView);
      if (dialogFileStyleShowThumbnailFileTypesHolder == null) {
        break missingId;
      }

      id = R.id.dialog_file_style_show_thumbnail_video_duration;
      MyAppCompatCheckbox dialogFileStyleShowThumbnailVideoDuration = (MyAppCompatCheckbox) ViewBindings.findChildViewById(id, rootView);
      if (dialogFileStyleShowThumbnailVideoDuration == null) {
        break missingId;
      }

      id = R.id.dialog_file_style_show_thumbnail_video_duration_holder;
      RelativeLayout dialogFileStyleShowThumbnailVideoDurationHolder = (RelativeLayout) ViewBindings.findChildViewById(id, rootView);
      if (dialogFileStyleShowThumbnailVideoDurationHolder == null) {
        break missingId;
      }

      id = R.id.dialog_file_style_spacing;
      // The spacing group is checked in the order value, holder, label. If all three are absent,
      // only dialog_file_style_spacing is reported.
      MyTextView dialogFileStyleSpacing = (MyTextView) ViewBindings.findChildViewById(id, rootView);
      if (dialogFileStyleSpacing == null) {
        break missingId;
      }

      id = R.id.dialog_file_style_spacing_holder;
      RelativeLayout dialogFileStyleSpacingHolder = (RelativeLayout) ViewBindings.findChildViewById(id, rootView);
      if (dialogFileStyleSpacingHolder == null) {
        break missingId;
      }

      id = R.id.dialog_file_style_spacing_label;
      MyTextView dialogFileStyleSpacingLabel = (MyTextView) ViewBindings.findChildViewById(id, rootView);
      if (dialogFileStyleSpacingLabel == null) {
        break missingId;
      }

      id = R.id.dialog_holder;
      // Once this lookup passes, all twelve children are known to be present and only the root
      // cast remains.
      LinearLayout dialogHolder = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (dialogHolder == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds. A missing child is therefore always
      // reported first, and a non-ScrollView root with all children present fails here with a
      // ClassCastException.
      ScrollView dialogScrollview = (ScrollView) rootView;

      return new DialogChangeFileThumbnailStyleBinding((ScrollView) rootView,
          dialogFileStyleMarkFavoriteItems, dialogFileStyleMarkFavoriteItemsHolder,
          dialogFileStyleRoundedCorners, dialogFileStyleRoundedCornersHolder,
          dialogFileStyleShowThumbnailFileTypes, dialogFileStyleShowThumbnailFileTypesHolder,
          dialogFileStyleShowThumbnailVideoDuration, dialogFileStyleShowThumbnailVideoDurationHolder,
          dialogFileStyleSpacing, dialogFileStyleSpacingHolder, dialogFileStyleSpacingLabel,
          dialogHolder, dialogScrollview);
    }
    // Reached only through break. id holds the id that was just checked, because each later
    // assignment happens only after the earlier check passed. With
    // dialog_file_style_rounded_corners and dialog_holder both absent, the message names
    // dialog_file_style_rounded_corners.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
