package com.simplemobiletools.gallery.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** The launcher: it hands over to the folder screen at once. */
public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new BaseActivityRunnable(this, 1).run();
    }
}
