/*
 * Gives typed, final references to the views of the activity_widget_config layout, whose root is a
 * CoordinatorLayout. inflate creates the layout and forwards its root to bind, and bind can also
 * be applied to an already-inflated tree of the same layout. bind looks up fourteen child views by
 * id, one after another, and calls the private constructor only after all of them succeed, so
 * every public field of an instance is non-null. A missing id aborts the sequence with an
 * exception naming that id.
 */
package com.simplemobiletools.gallery.prp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.simplemobiletools.commons.views.MyAppCompatCheckbox;
import com.simplemobiletools.commons.views.MySeekBar;
import com.simplemobiletools.commons.views.MySquareImageView;
import com.simplemobiletools.commons.views.MyTextView;
import com.simplemobiletools.gallery.prp.R;

import androidx.viewbinding.ViewBinding;
import bindingutils.ViewBindings;

public final class ActivityWidgetConfigBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot; it is the same object as configCoordinator.
   */
  private final CoordinatorLayout rootView;

  public final ImageView configBgColor;

  public final MySeekBar configBgSeekbar;

  public final RelativeLayout configBgSeekbarHolder;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it can never be the cause of
   * the missing-view error.
   */
  public final CoordinatorLayout configCoordinator;

  public final MyTextView configFolderName;

  public final RelativeLayout configHolder;

  public final MySquareImageView configImage;

  public final RelativeLayout configImageHolder;

  public final Button configSave;

  public final ImageView configTextColor;

  public final RelativeLayout folderPickerHolder;

  public final MyTextView folderPickerLabel;

  public final MyAppCompatCheckbox folderPickerShowFolderName;

  public final RelativeLayout folderPickerShowFolderNameHolder;

  public final MyTextView folderPickerValue;

  /**
   * Private, so bind is the only way to create an instance and the all-found guarantee holds;
   * arguments are stored without checks.
   */
  private ActivityWidgetConfigBinding(CoordinatorLayout rootView,
      ImageView configBgColor, MySeekBar configBgSeekbar,
      RelativeLayout configBgSeekbarHolder, CoordinatorLayout configCoordinator,
      MyTextView configFolderName, RelativeLayout configHolder,
      MySquareImageView configImage, RelativeLayout configImageHolder,
      Button configSave, ImageView configTextColor,
      RelativeLayout folderPickerHolder, MyTextView folderPickerLabel,
      MyAppCompatCheckbox folderPickerShowFolderName,
      RelativeLayout folderPickerShowFolderNameHolder,
      MyTextView folderPickerValue) {
    this.rootView = rootView;
    this.configBgColor = configBgColor;
    this.configBgSeekbar = configBgSeekbar;
    this.configBgSeekbarHolder = configBgSeekbarHolder;
    this.configCoordinator = configCoordinator;
    this.configFolderName = configFolderName;
    this.configHolder = configHolder;
    this.configImage = configImage;
    this.configImageHolder = configImageHolder;
    this.configSave = configSave;
    this.configTextColor = configTextColor;
    this.folderPickerHolder = folderPickerHolder;
    this.folderPickerLabel = folderPickerLabel;
    this.folderPickerShowFolderName = folderPickerShowFolderName;
    this.folderPickerShowFolderNameHolder = folderPickerShowFolderNameHolder;
    this.folderPickerValue = folderPickerValue;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the root gets no layout params from a container and is not
   * attached; the caller must place it.
   */
  public static ActivityWidgetConfigBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityWidgetConfigBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root rather than the parent, which is
    // what bind casts to CoordinatorLayout.
    View root = inflater.inflate(R.layout.activity_widget_config, parent, false);
    // Attachment is done here instead of by the inflater; with attachToParent true, parent must
    // not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of lookups decides what is reported: if config_save and folder_picker_value are both
   * absent, the exception names config_save, because it is checked first.
   */
  public static ActivityWidgetConfigBinding bind(View rootView) {
    // Each missing required child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.config_bg_color;
      ImageView configBgColor = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (configBgColor == null) {
        break missingId;
      }

      id = R.id.config_bg_seekbar;
      MySeekBar configBgSeekbar = (MySeekBar) ViewBindings.findChildViewById(id, rootView);
      if (configBgSeekbar == null) {
        break missingId;
      }

      id = R.id.config_bg_seekbar_holder;
      RelativeLayout configBgSeekbarHolder = (RelativeLayout) ViewBindings.findChildViewById(id, rootView);
      if (configBgSeekbarHolder == null) {
        break missingId;
      }

      // The cast happens after three successful lookups, so a root of another type throws
      // ClassCastException only once those views are found.
      CoordinatorLayout configCoordinator = (CoordinatorLayout) rootView;

      id = R.id.config_folder_name;
      MyTextView configFolderName = (MyTextView) ViewBindings.findChildViewById(id, rootView);
      if (configFolderName == null) {
        break missingId;
      }

      id = R.id.config_holder;
      RelativeLayout configHolder = (RelativeLayout) ViewBindings.findChildViewById(id, rootView);
      if (configHolder == null) {
        break missingId;
      }

      id = R.id.config_image;
      MySquareImageView configImage = (MySquareImageView) ViewBindings.findChildViewById(id, rootView);
      if (configImage == null) {
        break missingId;
      }

      id = R.id.config_image_holder;
      RelativeLayout configImageHolder = (RelativeLayout) ViewBindings.findChildViewById(id, rootView);
      if (configImageHolder == null) {
        break missingId;
      }

      id = R.id.config_save;
      Button configSave = (Button) ViewBindings.findChildViewById(id, rootView);
      if (configSave == null) {
        break missingId;
      }

      id = R.id.config_text_color;
      ImageView configTextColor = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (configTextColor == null) {
        break missingId;
      }

      id = R.id.folder_picker_holder;
      RelativeLayout folderPickerHolder = (RelativeLayout) ViewBindings.findChildViewById(id, rootView);
      if (folderPickerHolder == null) {
        break missingId;
      }

      id = R.id.folder_picker_label;
      MyTextView folderPickerLabel = (MyTextView) ViewBindings.findChildViewById(id, rootView);
      if (folderPickerLabel == null) {
        break missingId;
      }

      id = R.id.folder_picker_show_folder_name;
      // A view with this id but of another class gives a ClassCastException here rather than the
      // missing-view message; only an absent view leads to the named error.
      MyAppCompatCheckbox folderPickerShowFolderName = (MyAppCompatCheckbox) ViewBindings.findChildViewById(id, rootView);
      if (folderPickerShowFolderName == null) {
        break missingId;
      }

      id = R.id.folder_picker_show_folder_name_holder;
      RelativeLayout folderPickerShowFolderNameHolder = (RelativeLayout) ViewBindings.findChildViewById(id, rootView);
      if (folderPickerShowFolderNameHolder == null) {
        break missingId;
      }

      id = R.id.folder_picker_value;
      MyTextView folderPickerValue = (MyTextView) ViewBindings.findChildViewById(id, rootView);
      if (folderPickerValue == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups returned a view.
      return new ActivityWidgetConfigBinding((CoordinatorLayout) rootView, configBgColor,
          configBgSeekbar, configBgSeekbarHolder, configCoordinator, configFolderName, configHolder,
          configImage, configImageHolder, configSave, configTextColor, folderPickerHolder,
          folderPickerLabel, folderPickerShowFolderName, folderPickerShowFolderNameHolder,
          folderPickerValue);
    }
    // Uses id as left by the last assignment before the break, so the resource name is that of the
    // view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the full resource name, for example ending in
    // id/config_save.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
