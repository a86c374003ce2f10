package androidx.activity;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.lang.reflect.Field;

/**
 * On ON_DESTROY, clears the InputMethodManager's mNextServedView while its mServedView is no
 * longer attached to a window.
 */
public final class r_2 implements androidx.lifecycle.LifecycleEventObserver {
    // 0: fields not looked up yet, 1: fields ready, 2: lookup failed.
    public static int b;
    public static Field c;
    public static Field d;
    public static Field e;
    public final Activity a;

    public r_2(Activity activity) {
        a = activity;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event != Lifecycle.Event.ON_DESTROY) {
            return;
        }
        if (b == 0) {
            try {
                // Marked failed first, so a missing field leaves b at 2 and the lookup is never
                // retried.
                b = 2;
                (d = InputMethodManager.class.getDeclaredField("mServedView")).setAccessible(true);
                (e = InputMethodManager.class.getDeclaredField("mNextServedView")).setAccessible(true);
                (c = InputMethodManager.class.getDeclaredField("mH")).setAccessible(true);
                b = 1;
            } catch (NoSuchFieldException ignored) {}
        }
        if (b == 1) {
            // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
            InputMethodManager inputMethodManager = (InputMethodManager) a.getSystemService("input_method");
            Object lock;
            try {
                lock = c.get(inputMethodManager);
                // A null mH leaves nothing to lock on, so nothing is changed.
                if (lock == null) {
                    return;
                }
            } catch (IllegalAccessException ignored) {
                return;
            }
            // The fields are read and cleared while holding the manager's mH object.
            synchronized (lock) {
                View view;
                try {
                    view = (View) d.get(inputMethodManager);
                } catch (IllegalAccessException ignored) {
                    return;
                } catch (ClassCastException ignored) {
                    return;
                }
                // Nothing is cleared unless a served view exists and is detached.
                if (view == null) {
                    return;
                }
                if (view.isAttachedToWindow()) {
                    return;
                }
                try {
                    e.set(inputMethodManager, null);
                } catch (IllegalAccessException ignored) {
                    return;
                }
            }
            inputMethodManager.isActive();
        }
    }
}
