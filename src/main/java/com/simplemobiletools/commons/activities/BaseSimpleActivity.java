package com.simplemobiletools.commons.activities;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

/** The base of the app's screens. */
public abstract class BaseSimpleActivity extends AppCompatActivity {
    /** Runs the task off the main thread: on a new thread when called from the main one, else in place. */
    public static void ensureBackgroundThread(Runnable task) {
        // A thread without a looper gets null here, so it runs the task in place.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Each call starts its own thread; nothing pools or orders them.
            new Thread(task).start();
        } else {
            task.run();
        }
    }
}
