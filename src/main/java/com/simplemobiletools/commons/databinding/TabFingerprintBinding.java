/*
 * Gives typed access to the views of R.layout.tab_fingerprint, whose root is a FingerprintTab.
 * inflate creates the tree and passes it to bind. bind looks up the image and the label, then
 * casts the root, then looks up the lock title and the settings text. The root is kept both as the
 * private root and as fingerprintLockHolder. The binding exists only when all four children are
 * found; otherwise a NullPointerException names the first missing id.
 */
package com.simplemobiletools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.simplemobiletools.commons.views.FingerprintTab;
import com.simplemobiletools.commons.views.MyTextView;
import com.simplemobiletools.gallery.prp.R;

import bindingutils.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class TabFingerprintBinding implements ViewBinding {
  @NonNull
  private final FingerprintTab rootView;

  @NonNull
  public final ImageView fingerprintImage;

  @NonNull
  public final MyTextView fingerprintLabel;

  @NonNull
  public final FingerprintTab fingerprintLockHolder;

  @NonNull
  public final MyTextView fingerprintLockTitle;

  @NonNull
  public final MyTextView fingerprintSettings;

  private TabFingerprintBinding(@NonNull FingerprintTab rootView,
      @NonNull ImageView fingerprintImage, @NonNull MyTextView fingerprintLabel,
      @NonNull FingerprintTab fingerprintLockHolder, @NonNull MyTextView fingerprintLockTitle,
      @NonNull MyTextView fingerprintSettings) {
    this.rootView = rootView;
    this.fingerprintImage = fingerprintImage;
    this.fingerprintLabel = fingerprintLabel;
    this.fingerprintLockHolder = fingerprintLockHolder;
    this.fingerprintLockTitle = fingerprintLockTitle;
    this.fingerprintSettings = fingerprintSettings;
  }

  @Override
  @NonNull
  public FingerprintTab getRoot() {
    return rootView;
  }

  @NonNull
  public static TabFingerprintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabFingerprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the FingerprintTab root is returned and parent is used only for
    // layout params.
    View root = inflater.inflate(R.layout.tab_fingerprint, parent, false);
    // parent must be non-null if attachToParent is true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabFingerprintBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.fingerprint_image;
      ImageView fingerprintImage = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (fingerprintImage == null) {
        break missingId;
      }

      id = R.id.fingerprint_label;
      MyTextView fingerprintLabel = (MyTextView) ViewBindings.findChildViewById(id, rootView);
      if (fingerprintLabel == null) {
        break missingId;
      }

      // The cast sits between lookups. A root that is not a FingerprintTab throws
      // ClassCastException only if the image and label were found, and before the title and
      // settings are looked up.
      FingerprintTab fingerprintLockHolder = (FingerprintTab) rootView;

      id = R.id.fingerprint_lock_title;
      MyTextView fingerprintLockTitle = (MyTextView) ViewBindings.findChildViewById(id, rootView);
      if (fingerprintLockTitle == null) {
        break missingId;
      }

      id = R.id.fingerprint_settings;
      MyTextView fingerprintSettings = (MyTextView) ViewBindings.findChildViewById(id, rootView);
      if (fingerprintSettings == null) {
        break missingId;
      }

      return new TabFingerprintBinding((FingerprintTab) rootView, fingerprintImage, fingerprintLabel,
          fingerprintLockHolder, fingerprintLockTitle, fingerprintSettings);
    }
    // id is the last id assigned. For example, if image, label and title were found but settings
    // was not, the message names R.id.fingerprint_settings.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
