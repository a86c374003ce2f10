/*
 * Binds the filter-media dialog layout to a LinearLayout holder and six checkboxes, one per media
 * kind, with the ScrollView root kept privately. inflate loads the layout and hands the root to
 * bind. bind looks up all seven children in order and fails fast on the first absent one. Unlike
 * the other bindings, no public field aliases the root, so it is reachable only through getRoot.
 */
package com.simplemobiletools.gallery.prp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.simplemobiletools.commons.views.MyAppCompatCheckbox;
import com.simplemobiletools.gallery.prp.R;

import bindingutils.ViewBindings;

public final class DialogFilterMediaBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout filterMediaDialogHolder;

  @NonNull
  public final MyAppCompatCheckbox filterMediaGifs;

  @NonNull
  public final MyAppCompatCheckbox filterMediaImages;

  @NonNull
  public final MyAppCompatCheckbox filterMediaPortraits;

  @NonNull
  public final MyAppCompatCheckbox filterMediaRaws;

  @NonNull
  public final MyAppCompatCheckbox filterMediaSvgs;

  @NonNull
  public final MyAppCompatCheckbox filterMediaVideos;

  /**
   * Private, so every field is guaranteed non-null by the checks in bind before an instance
   * exists.
   */
  private DialogFilterMediaBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout filterMediaDialogHolder,
      @NonNull MyAppCompatCheckbox filterMediaGifs,
      @NonNull MyAppCompatCheckbox filterMediaImages,
      @NonNull MyAppCompatCheckbox filterMediaPortraits,
      @NonNull MyAppCompatCheckbox filterMediaRaws,
      @NonNull MyAppCompatCheckbox filterMediaSvgs,
      @NonNull MyAppCompatCheckbox filterMediaVideos) {
    this.rootView = rootView;
    this.filterMediaDialogHolder = filterMediaDialogHolder;
    this.filterMediaGifs = filterMediaGifs;
    this.filterMediaImages = filterMediaImages;
    this.filterMediaPortraits = filterMediaPortraits;
    this.filterMediaRaws = filterMediaRaws;
    this.filterMediaSvgs = filterMediaSvgs;
    this.filterMediaVideos = filterMediaVideos;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFilterMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFilterMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while passing false gets layout parameters generated for it without
    // attaching. The optional attach follows and requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_filter_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFilterMediaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each of the seven lookups either succeeds or breaks to the throw with id naming it. For
    // example, if filter_media_gifs is missing, only the holder lookup has succeeded, and the
    // message names filter_media_gifs rather than any later checkbox.
    missingId: {
      id = R.id.filter_media_dialog_holder;
      LinearLayout filterMediaDialogHolder = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (filterMediaDialogHolder == null) {
        break missingId;
      }

      id = R.id.filter_media_gifs;
      MyAppCompatCheckbox filterMediaGifs = (MyAppCompatCheckbox) ViewBindings.findChildViewById(id, rootView);
      if (filterMediaGifs == null) {
        break missingId;
      }

      id = R.id.filter_media_images;
      MyAppCompatCheckbox filterMediaImages = (MyAppCompatCheckbox) ViewBindings.findChildViewById(id, rootView);
      if (filterMediaImages == null) {
        break missingId;
      }

      id = R.id.filter_media_portraits;
      MyAppCompatCheckbox filterMediaPortraits = (MyAppCompatCheckbox) ViewBindings.findChildViewById(id, rootView);
      if (filterMediaPortraits == null) {
        break missingId;
      }

      id = R.id.filter_media_raws;
      MyAppCompatCheckbox filterMediaRaws = (MyAppCompatCheckbox) ViewBindings.findChildViewById(id, rootView);
      if (filterMediaRaws == null) {
        break missingId;
      }

      id = R.id.filter_media_svgs;
      MyAppCompatCheckbox filterMediaSvgs = (MyAppCompatCheckbox) ViewBindings.findChildViewById(id, rootView);
      if (filterMediaSvgs == null) {
        break missingId;
      }

      id = R.id.filter_media_videos;
      MyAppCompatCheckbox filterMediaVideos = (MyAppCompatCheckbox) ViewBindings.findChildViewById(id, rootView);
      if (filterMediaVideos == null) {
        break missingId;
      }

      // The root is cast only here. So a root that is not a ScrollView passes every lookup and
      // then throws ClassCastException instead of the missing-view exception.
      return new DialogFilterMediaBinding((ScrollView) rootView, filterMediaDialogHolder,
          filterMediaGifs, filterMediaImages, filterMediaPortraits, filterMediaRaws, filterMediaSvgs,
          filterMediaVideos);
    }
    // Only a break reaches this point; id is the first view the lookups could not find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
