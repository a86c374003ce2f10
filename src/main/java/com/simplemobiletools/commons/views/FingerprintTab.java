package com.simplemobiletools.commons.views;

import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.provider.Settings;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.simplemobiletools.commons.databinding.TabFingerprintBinding;
import com.simplemobiletools.commons.interfaces.HashListener;
import com.simplemobiletools.commons.interfaces.SecurityTab;
import com.simplemobiletools.gallery.prp.R;

import security.SecurityHelper;

/** The tab of the security dialog for a fingerprint: a known finger stands for the password that is asked for. */
public class FingerprintTab extends RelativeLayout implements SecurityTab {
  private TabFingerprintBinding binding;
  private String requiredHash;
  private HashListener listener;
  private SecurityHelper securityHelper;
  /** Whether a finger may unlock: only a password already set, never a new one. */
  private boolean canUnlock;

  public FingerprintTab(Context context) {
    super(context);
  }

  public FingerprintTab(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void initTab(String requiredHash, HashListener listener, MyScrollView scrollView, SecurityHelper securityHelper, boolean isEnabled) {
    this.requiredHash = requiredHash;
    this.listener = listener;
    this.securityHelper = securityHelper;
    // This is false while a new password is being set, so a finger can only confirm an existing
    // one.
    canUnlock = isEnabled;
    binding = TabFingerprintBinding.bind(this);
    binding.fingerprintLockTitle.setText(R.string.fingerprint);
    binding.fingerprintSettings.setOnClickListener(v -> getContext().startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS)));
  }

  /** Shown, the tab listens for a finger; hidden, it stops. */
  @Override
  public void visibilityChanged(boolean isVisible) {
    if (isVisible) {
      // Posting runs the work later on the UI thread, not inside the page change.
      post(new RenameOrFingerprintRunnable(1, this));
    } else {
      // Stops listening, so a hidden tab or a closed dialog does not keep the sensor.
      securityHelper.cancel();
    }
  }

  /** Checks the sensor and, when it knows fingers, listens for one; the settings link shows while none is registered. */
  public static void listenForFinger(FingerprintTab tab) {
    SecurityHelper helper = tab.securityHelper;
    // Listening needs both an existing password and a registered finger.
    boolean ready = tab.canUnlock && helper.hasFingerprints();
    // The label checks in order: no sensor, then no fingers, then ready; otherwise a finger only
    // works once a password is set.
    tab.binding.fingerprintLabel.setText(!helper.isHardwareDetected() ? R.string.not_available
        : !helper.hasFingerprints() ? R.string.no_fingerprints : ready ? R.string.place_finger : R.string.fingerprint_after_password);
    // The settings link shows only when a sensor exists but has no fingers.
    tab.binding.fingerprintSettings.setVisibility(helper.isHardwareDetected() && !helper.hasFingerprints() ? VISIBLE : GONE);
    if (ready) {
      helper.authenticate(new FingerprintManager.AuthenticationCallback() {
        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
          // A known finger hands on the stored hash, as if its password had been entered.
          tab.listener.receivedHash(tab.requiredHash);
        }

        @Override
        public void onAuthenticationFailed() {
          // A finger that doesn't match only shows a toast.
          Toast.makeText(tab.getContext(), R.string.fingerprint_not_recognized, Toast.LENGTH_SHORT).show();
        }
      });
    }
  }
}
