package com.simplemobiletools.commons.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.simplemobiletools.commons.databinding.TabFingerprintBinding;
import com.simplemobiletools.gallery.prp.R;

/** The tab of the security dialog for a fingerprint; this build has no fingerprint hardware. */
public class FingerprintTab extends RelativeLayout {
  public FingerprintTab(Context context) {
    super(context);
  }

  public FingerprintTab(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void initTab() {
    TabFingerprintBinding binding = TabFingerprintBinding.bind(this);
    binding.fingerprintLockTitle.setText(R.string.fingerprint);
    binding.fingerprintLabel.setText(R.string.not_available);
    binding.fingerprintSettings.setOnClickListener(v -> post(new RenameOrFingerprintRunnable(1, this)));
  }

  /** The settings link: there is no fingerprint hardware to set up. */
  public static void b(FingerprintTab tab) {
    Toast.makeText(tab.getContext(), R.string.not_available, Toast.LENGTH_SHORT).show();
  }
}
