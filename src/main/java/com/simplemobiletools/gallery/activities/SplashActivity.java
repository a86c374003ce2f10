package com.simplemobiletools.gallery.activities;

import android.os.Bundle;

import com.simplemobiletools.commons.dialogs.SecurityDialog;
import com.simplemobiletools.gallery.prp.helpers.Config;

import androidx.appcompat.app.AppCompatActivity;

/** The launcher: it hands over to the folder screen, after the app password when one is set (cancel there closes the app). */
public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app password protects the whole app, so it is asked before any screen opens.
        String hash = new Config(this).getString(Config.APP_PASSWORD_PROTECTION, null);
        if (hash == null) {
            new BaseActivityRunnable(this, 1).run();
        } else {
            // Cancelling calls finish, which closes the splash and with it the app.
            new SecurityDialog(this, hash, accepted -> new BaseActivityRunnable(this, 1).run(), this::finish);
        }
    }
}
