package com.simplemobiletools.commons.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.andrognito.patternlockview.PatternLockView;
import com.simplemobiletools.commons.databinding.TabPatternBinding;
import com.simplemobiletools.commons.interfaces.HashListener;
import com.simplemobiletools.commons.interfaces.SecurityTab;
import com.simplemobiletools.gallery.prp.R;

import java.util.List;

import security.SecurityHelper;

/** The tab of the security dialog that takes a pattern drawn over a grid of dots. */
public class PatternTab extends RelativeLayout implements SecurityTab, PatternLockView.PatternLockViewListener {
  private TabPatternBinding binding;
  private String requiredHash;
  private HashListener listener;

  public PatternTab(Context context) {
    super(context);
  }

  public PatternTab(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** Asks for the pattern whose hash is given, or for a new pattern when the hash is empty. */
  @Override
  public void initTab(String requiredHash, HashListener listener, MyScrollView scrollView, SecurityHelper securityHelper, boolean isEnabled) {
    this.requiredHash = requiredHash;
    this.listener = listener;
    binding = TabPatternBinding.bind(this);
    binding.patternLockTitle.setText(requiredHash.isEmpty() ? R.string.enter_new_pattern : R.string.enter_pattern);
    binding.patternLockView.addPatternLockListener(this);
  }

  @Override
  public void visibilityChanged(boolean isVisible) {
  }

  /** The drag ended: hands on a new pattern, or the right one; a wrong pattern is refused. */
  @Override
  public void onComplete(List<Integer> pattern) {
    // The hash is taken from the list's text form with PinTab.hash; changing either changes the
    // hashes, so stored patterns would stop matching.
    String hash = PinTab.hash(pattern.toString());
    // The grid is cleared before the check, so a wrong try starts from an empty grid.
    binding.patternLockView.clearPattern();
    // With no required hash, any pattern is taken as the new one.
    if (requiredHash.isEmpty() || requiredHash.equals(hash)) {
      listener.receivedHash(hash);
    } else {
      binding.patternLockTitle.setText(R.string.wrong_pattern);
      Toast.makeText(getContext(), R.string.wrong_pattern, Toast.LENGTH_SHORT).show();
    }
  }
}
