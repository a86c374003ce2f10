package com.simplemobiletools.commons.dialogs;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.simplemobiletools.commons.databinding.DialogSecurityBinding;
import com.simplemobiletools.commons.databinding.TabFingerprintBinding;
import com.simplemobiletools.commons.databinding.TabPatternBinding;
import com.simplemobiletools.commons.databinding.TabPinBinding;
import com.simplemobiletools.commons.interfaces.HashListener;
import com.simplemobiletools.commons.interfaces.SecurityTab;
import com.simplemobiletools.gallery.prp.R;

import security.SecurityHelper;

/** Asks for a password in tabs (PIN, pattern, fingerprint); hands the accepted hash to the callback, or runs onCancel (may be null) on cancel. */
public final class SecurityDialog {
    public SecurityDialog(Activity activity, String requiredHash, HashListener callback, Runnable onCancel) {
        DialogSecurityBinding binding = DialogSecurityBinding.inflate(activity.getLayoutInflater());
        // A null onCancel becomes a no-op, so both cancel paths can call it.
        Runnable cancel = onCancel == null ? () -> { } : onCancel;
        // The negative button and a cancel both run onCancel; a dismiss after an accepted hash
        // does not.
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(binding.getRoot())
                .setNegativeButton(R.string.cancel, (d, which) -> cancel.run()).setOnCancelListener(d -> cancel.run()).create();
        View[] pages = {TabPinBinding.inflate(activity.getLayoutInflater()).getRoot(),
                TabPatternBinding.inflate(activity.getLayoutInflater()).getRoot(),
                TabFingerprintBinding.inflate(activity.getLayoutInflater()).getRoot()};
        int[] titles = {R.string.pin, R.string.pattern, R.string.fingerprint};
        SecurityHelper securityHelper = new SecurityHelper(activity);
        // An empty required hash means a new password is being set, and the fingerprint tab is
        // then told it may not unlock.
        for (View page : pages) {
            ((SecurityTab) page).initTab(requiredHash, hash -> {
                // The hash reaches the caller before the dialog closes, and the dismiss then stops
                // every tab.
                callback.receivedHash(hash);
                dialog.dismiss();
            }, binding.dialogScrollview, securityHelper, !requiredHash.isEmpty());
        }
        // A limit of two keeps all three pages attached, so each page view is added only once and
        // keeps its state across swipes.
        binding.dialogTabViewPager.setOffscreenPageLimit(pages.length - 1);
        binding.dialogTabViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(pages[position]);
                return pages[position];
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return activity.getString(titles[position]);
            }
        });
        binding.dialogTabViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only the selected page is told it is visible, so the fingerprint tab listens
                // only while it is shown.
                for (int i = 0; i < pages.length; i++) {
                    ((SecurityTab) pages[i]).visibilityChanged(i == position);
                }
            }
        });
        // Stops every tab, such as fingerprint listening, however the dialog closes.
        dialog.setOnDismissListener(d -> {
            for (View page : pages) {
                ((SecurityTab) page).visibilityChanged(false);
            }
        });
        binding.dialogTabLayout.setupWithViewPager(binding.dialogTabViewPager);
        dialog.show();
    }
}
