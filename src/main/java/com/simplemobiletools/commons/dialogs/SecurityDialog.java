package com.simplemobiletools.commons.dialogs;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;

import com.simplemobiletools.commons.databinding.DialogSecurityBinding;
import com.simplemobiletools.commons.databinding.TabFingerprintBinding;
import com.simplemobiletools.commons.databinding.TabPinBinding;
import com.simplemobiletools.commons.interfaces.HashListener;
import com.simplemobiletools.gallery.prp.R;

/** Asks for a password in tabs (PIN, fingerprint); hands the accepted hash to the callback. */
public final class SecurityDialog {
    public SecurityDialog(Activity activity, String requiredHash, HashListener callback) {
        DialogSecurityBinding binding = DialogSecurityBinding.inflate(activity.getLayoutInflater());
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(binding.getRoot())
                .setNegativeButton(R.string.cancel, null).create();
        TabPinBinding pin = TabPinBinding.inflate(activity.getLayoutInflater());
        pin.pinLockHolder.initTab(requiredHash, hash -> {
            callback.receivedHash(hash);
            dialog.dismiss();
        });
        TabFingerprintBinding fingerprint = TabFingerprintBinding.inflate(activity.getLayoutInflater());
        fingerprint.fingerprintLockHolder.initTab();
        View[] pages = {pin.getRoot(), fingerprint.getRoot()};
        int[] titles = {R.string.pin, R.string.fingerprint};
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
        binding.dialogTabLayout.setupWithViewPager(binding.dialogTabViewPager);
        dialog.show();
    }
}
