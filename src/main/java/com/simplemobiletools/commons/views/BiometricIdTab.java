package com.simplemobiletools.commons.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.simplemobiletools.gallery.prp.R;

/** The tab of the security dialog for biometric unlock; this build has no biometric hardware. */
public class BiometricIdTab extends RelativeLayout {
  public BiometricIdTab(Context context) {
    super(context);
  }

  /**
   * Layout inflation uses this two-argument constructor.
   */
  public BiometricIdTab(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** The button that would open the biometric prompt: not available here. */
  public static void onBiometricClick(BiometricIdTab tab, View view) {
    // No prompt opens; every tap only shows a toast.
    Toast.makeText(tab.getContext(), R.string.not_available, Toast.LENGTH_SHORT).show();
  }
}
