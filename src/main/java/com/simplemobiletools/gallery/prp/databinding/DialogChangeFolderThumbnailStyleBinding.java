/*
 * Wraps the inflated thumbnail-style dialog layout and exposes each of its views as a final field:
 * a scroll view root, a checkbox, two radio groups with their buttons, a sample holder and a
 * linear holder. Callers either inflate the layout resource through one of the two inflate
 * overloads, both of which end in bind, or call bind directly on a root that is already inflated.
 * bind resolves each child once, in a fixed order, and the private constructor only copies the
 * results, so every looked-up field of a returned instance is non-null.
 */
package com.simplemobiletools.gallery.prp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.simplemobiletools.commons.views.MyAppCompatCheckbox;
import com.simplemobiletools.commons.views.MyCompatRadioButton;
import com.simplemobiletools.gallery.prp.R;

import androidx.viewbinding.ViewBinding;
import bindingutils.ViewBindings;

public final class DialogChangeFolderThumbnailStyleBinding implements ViewBinding {
  /**
   * The root passed to bind; getRoot hands back this same view, and it is stored again in
   * dialogScrollview.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MyAppCompatCheckbox dialogFolderLimitTitle;

  @NonNull
  public final RelativeLayout dialogFolderSampleHolder;

  @NonNull
  public final LinearLayout dialogHolder;

  @NonNull
  public final MyCompatRadioButton dialogRadioFolderCountBrackets;

  @NonNull
  public final RadioGroup dialogRadioFolderCountHolder;

  @NonNull
  public final MyCompatRadioButton dialogRadioFolderCountLine;

  @NonNull
  public final MyCompatRadioButton dialogRadioFolderCountNone;

  @NonNull
  public final MyCompatRadioButton dialogRadioFolderRoundedCorners;

  @NonNull
  public final MyCompatRadioButton dialogRadioFolderSquare;

  @NonNull
  public final RadioGroup dialogRadioFolderStyle;

  /**
   * Not looked up by id: bind fills it by casting the root itself, so it is the same object as
   * rootView.
   */
  @NonNull
  public final ScrollView dialogScrollview;

  /**
   * Takes views that are already resolved; only bind calls it, and only after every lookup has
   * succeeded.
   */
  private DialogChangeFolderThumbnailStyleBinding(@NonNull ScrollView rootView,
      @NonNull MyAppCompatCheckbox dialogFolderLimitTitle,
      @NonNull RelativeLayout dialogFolderSampleHolder, @NonNull LinearLayout dialogHolder,
      @NonNull MyCompatRadioButton dialogRadioFolderCountBrackets,
      @NonNull RadioGroup dialogRadioFolderCountHolder,
      @NonNull MyCompatRadioButton dialogRadioFolderCountLine,
      @NonNull MyCompatRadioButton dialogRadioFolderCountNone,
      @NonNull MyCompatRadioButton dialogRadioFolderRoundedCorners,
      @NonNull MyCompatRadioButton dialogRadioFolderSquare,
      @NonNull RadioGroup dialogRadioFolderStyle, @NonNull ScrollView dialogScrollview) {
    this.rootView = rootView;
    this.dialogFolderLimitTitle = dialogFolderLimitTitle;
    this.dialogFolderSampleHolder = dialogFolderSampleHolder;
    this.dialogHolder = dialogHolder;
    this.dialogRadioFolderCountBrackets = dialogRadioFolderCountBrackets;
    this.dialogRadioFolderCountHolder = dialogRadioFolderCountHolder;
    this.dialogRadioFolderCountLine = dialogRadioFolderCountLine;
    this.dialogRadioFolderCountNone = dialogRadioFolderCountNone;
    this.dialogRadioFolderRoundedCorners = dialogRadioFolderRoundedCorners;
    this.dialogRadioFolderSquare = dialogRadioFolderSquare;
    this.dialogRadioFolderStyle = dialogRadioFolderStyle;
    this.dialogScrollview = dialogScrollview;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent, so the layout is inflated without a container to take layout
   * parameters from, and it is left unattached.
   */
  @NonNull
  public static DialogChangeFolderThumbnailStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeFolderThumbnailStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent; a given parent only supplies layout parameters, and attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.dialog_change_folder_thumbnail_style, parent, false);
    // A true flag with a null parent fails with a NullPointerException on the next line.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeFolderThumbnailStyleBinding bind(@NonNull View rootView) {
    // id always holds the last resource id tried, so after a failed lookup it names the missing
    // view for the code after the block.
    int id;
    // Each failed lookup breaks out of this labeled block; the block ends in a return, so the
    // lines after it run only when some view was not found.
    missingId: {
      id = R.id.dialog_folder_limit_title;
      MyAppCompatCheckbox dialogFolderLimitTitle = ViewBindings.findChildViewById(id, rootView);
      if (dialogFolderLimitTitle == null) {
        break missingId;
      }

      id = R.id.dialog_folder_sample_holder;
      RelativeLayout dialogFolderSampleHolder = ViewBindings.findChildViewById(id, rootView);
      if (dialogFolderSampleHolder == null) {
        break missingId;
      }

      id = R.id.dialog_holder;
      LinearLayout dialogHolder = ViewBindings.findChildViewById(id, rootView);
      if (dialogHolder == null) {
        break missingId;
      }

      id = R.id.dialog_radio_folder_count_brackets;
      MyCompatRadioButton dialogRadioFolderCountBrackets = ViewBindings.findChildViewById(id, rootView);
      if (dialogRadioFolderCountBrackets == null) {
        break missingId;
      }

      id = R.id.dialog_radio_folder_count_holder;
      RadioGroup dialogRadioFolderCountHolder = ViewBindings.findChildViewById(id, rootView);
      if (dialogRadioFolderCountHolder == null) {
        break missingId;
      }

      id = R.id.dialog_radio_folder_count_line;
      MyCompatRadioButton dialogRadioFolderCountLine = ViewBindings.findChildViewById(id, rootView);
      if (dialogRadioFolderCountLine == null) {
        break missingId;
      }

      id = R.id.dialog_radio_folder_count_none;
      MyCompatRadioButton dialogRadioFolderCountNone = ViewBindings.findChildViewById(id, rootView);
      if (dialogRadioFolderCountNone == null) {
        break missingId;
      }

      id = R.id.dialog_radio_folder_rounded_corners;
      MyCompatRadioButton dialogRadioFolderRoundedCorners = ViewBindings.findChildViewById(id, rootView);
      if (dialogRadioFolderRoundedCorners == null) {
        break missingId;
      }

      id = R.id.dialog_radio_folder_square;
      MyCompatRadioButton dialogRadioFolderSquare = ViewBindings.findChildViewById(id, rootView);
      if (dialogRadioFolderSquare == null) {
        break missingId;
      }

      id = R.id.dialog_radio_folder_style;
      RadioGroup dialogRadioFolderStyle = ViewBindings.findChildViewById(id, rootView);
      if (dialogRadioFolderStyle == null) {
        break missingId;
      }

      // Cast rather than looked up: the root must itself be a ScrollView or this throws
      // ClassCastException.
      ScrollView dialogScrollview = (ScrollView) rootView;

      return new DialogChangeFolderThumbnailStyleBinding((ScrollView) rootView,
          dialogFolderLimitTitle, dialogFolderSampleHolder, dialogHolder,
          dialogRadioFolderCountBrackets, dialogRadioFolderCountHolder, dialogRadioFolderCountLine,
          dialogRadioFolderCountNone, dialogRadioFolderRoundedCorners, dialogRadioFolderSquare,
          dialogRadioFolderStyle, dialogScrollview);
    }
    // Lookups stop at the first null, so only the first missing view in this order is reported;
    // for example, if both the holder and the square button are absent, the message names only
    // dialog_holder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
