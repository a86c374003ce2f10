/*
 * Wraps the dialog_new_apps_icons layout in one object with typed fields for three ImageViews and
 * a MyTextView under a RelativeLayout root. The inflate overloads create the layout, and bind
 * casts the root, then looks up the four children by id one after another. bind returns a binding
 * only when every lookup succeeds. The first missing child stops the lookups and turns into an
 * exception that names it.
 */
package com.simplemobiletools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.simplemobiletools.commons.views.MyTextView;
import com.simplemobiletools.gallery.prp.R;

import bindingutils.ViewBindings;

public final class DialogNewAppsIconsBinding implements ViewBinding {
  /**
   * dialogHolder holds this same object, so the root is exposed both through getRoot and as a
   * public field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout dialogHolder;

  @NonNull
  public final ImageView newAppsDialer;

  @NonNull
  public final ImageView newAppsSmsMessenger;

  @NonNull
  public final MyTextView newAppsText;

  @NonNull
  public final ImageView newAppsVoiceRecorder;

  private DialogNewAppsIconsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout dialogHolder, @NonNull ImageView newAppsDialer,
      @NonNull ImageView newAppsSmsMessenger, @NonNull MyTextView newAppsText,
      @NonNull ImageView newAppsVoiceRecorder) {
    this.rootView = rootView;
    this.dialogHolder = dialogHolder;
    this.newAppsDialer = newAppsDialer;
    this.newAppsSmsMessenger = newAppsSmsMessenger;
    this.newAppsText = newAppsText;
    this.newAppsVoiceRecorder = newAppsVoiceRecorder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewAppsIconsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewAppsIconsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout parameters, because the inflater is told not to attach; the
    // addView below attaches when asked, and it fails if parent is null.
    View root = inflater.inflate(R.layout.dialog_new_apps_icons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewAppsIconsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Children are checked as dialer, sms messenger, text, voice recorder. For example, if the
    // text and voice recorder views are both missing, the exception names new_apps_text and the
    // voice recorder is never looked up.
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type fails with ClassCastException
      // before any id is checked.
      RelativeLayout dialogHolder = (RelativeLayout) rootView;

      id = R.id.new_apps_dialer;
      ImageView newAppsDialer = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (newAppsDialer == null) {
        break missingId;
      }

      id = R.id.new_apps_sms_messenger;
      ImageView newAppsSmsMessenger = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (newAppsSmsMessenger == null) {
        break missingId;
      }

      id = R.id.new_apps_text;
      MyTextView newAppsText = (MyTextView) ViewBindings.findChildViewById(id, rootView);
      if (newAppsText == null) {
        break missingId;
      }

      id = R.id.new_apps_voice_recorder;
      ImageView newAppsVoiceRecorder = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (newAppsVoiceRecorder == null) {
        break missingId;
      }

      return new DialogNewAppsIconsBinding((RelativeLayout) rootView, dialogHolder, newAppsDialer,
          newAppsSmsMessenger, newAppsText, newAppsVoiceRecorder);
    }
    // Reached only through a break, and id then holds the last id assigned, which is the one whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
