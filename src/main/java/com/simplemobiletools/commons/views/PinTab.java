package com.simplemobiletools.commons.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.simplemobiletools.commons.databinding.TabPinBinding;
import com.simplemobiletools.commons.interfaces.HashListener;
import com.simplemobiletools.commons.interfaces.SecurityTab;
import com.simplemobiletools.gallery.prp.R;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import security.SecurityHelper;

/** The tab of the security dialog that takes a PIN. */
public class PinTab extends RelativeLayout implements SecurityTab {
  private TabPinBinding binding;
  private String requiredHash;
  private HashListener listener;
  /**
   * These are the digits typed so far, shown only as stars.
   */
  private final StringBuilder pin = new StringBuilder();

  public PinTab(Context context) {
    super(context);
  }

  public PinTab(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** Asks for the PIN whose hash is given, or for a new PIN when the hash is empty. */
  @Override
  public void initTab(String requiredHash, HashListener listener, MyScrollView scrollView, SecurityHelper securityHelper, boolean isEnabled) {
    this.requiredHash = requiredHash;
    this.listener = listener;
    binding = TabPinBinding.bind(this);
    for (View key : new View[] {binding.pin0, binding.pin1, binding.pin2, binding.pin3, binding.pin4,
        binding.pin5, binding.pin6, binding.pin7, binding.pin8, binding.pin9}) {
      key.setOnClickListener(new PinOrAspectRatioClickListener(0, this));
    }
    binding.pinC.setOnClickListener(new PinVideoSlideshowClickListener(0, this));
    binding.pinOk.setOnClickListener(new MultiTargetClickListener(this, 1));
    binding.pinLockCurrentPin.setOnClickListener(new PinAspectSlideshowClickListener(0, this));
    binding.pinLockTitle.setText(requiredHash.isEmpty() ? R.string.enter_new_pin : R.string.enter_pin);
  }

  @Override
  public void visibilityChanged(boolean isVisible) {
  }

  /** A digit key: adds its digit. */
  public static void onDigitClick(PinTab tab, View view) {
    // The key's label is its digit, so each label must be exactly that digit.
    tab.pin.append(((TextView) view).getText());
    tab.showPin();
  }

  /** The clear key: takes the last digit away. */
  public static void onClearClick(PinTab tab, View view) {
    // Clear on an empty PIN changes nothing.
    if (tab.pin.length() > 0) {
      tab.pin.deleteCharAt(tab.pin.length() - 1);
    }
    tab.showPin();
  }

  /** The OK key: hands on a new PIN, or the right one; a wrong PIN is refused. */
  public static void onOkClick(PinTab tab, View view) {
    // OK with nothing typed is ignored, so an empty PIN is never hashed or accepted.
    if (tab.pin.length() == 0) {
      return;
    }
    String hash = hash(tab.pin.toString());
    // The PIN is cleared before the check, so after a wrong PIN the next try starts empty.
    tab.pin.setLength(0);
    tab.showPin();
    // With no required hash, any PIN is taken as the new one.
    if (tab.requiredHash.isEmpty() || tab.requiredHash.equals(hash)) {
      tab.listener.receivedHash(hash);
    } else {
      tab.binding.pinLockTitle.setText(R.string.wrong_pin);
      Toast.makeText(tab.getContext(), R.string.wrong_pin, Toast.LENGTH_SHORT).show();
    }
  }

  /** A tap on the entered PIN clears it. */
  public static void onPinClick(PinTab tab, View view) {
    tab.pin.setLength(0);
    tab.showPin();
  }

  private void showPin() {
    // One star per digit, so three digits show as "***".
    binding.pinLockCurrentPin.setText("*".repeat(pin.length()));
  }

  /** The SHA-256 of the PIN, in hex. */
  public static String hash(String pin) {
    try {
      byte[] digest = MessageDigest.getInstance("SHA-256").digest(pin.getBytes(StandardCharsets.UTF_8));
      // Padding to 64 digits keeps the leading zeros that BigInteger drops, so a digest starting
      // 0x0f gives "0f…", not "f…".
      return String.format("%064x", new BigInteger(1, digest));
    } catch (NoSuchAlgorithmException e) {
      // Every Java platform has to support SHA-256, so this is not expected to happen.
      throw new IllegalStateException(e);
    }
  }
}
