/*
 * One adapter object serves several callback interfaces by holding a single target and casting it,
 * per callback, to the type that callback needs. Toolbar clicks go to SetWallpaperActivity's
 * handler and swipe refresh goes to MediaActivity's. invoke hands the held audio attributes to a
 * player listener, and b reacts to a Boolean flag on an o_2 target.
 */
package app.listeners;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.simplemobiletools.gallery.prp.R;
import com.simplemobiletools.gallery.activities.MediaActivity;
import com.simplemobiletools.gallery.activities.SetWallpaperActivity;

import app.listeners.o_2;

//SetWallpaperActivity
//MediaActivity
public final class ActivityListener implements androidx.lifecycle.w_2, o4.k_2.a_2, SwipeRefreshLayout.OnRefreshListener, Toolbar.OnMenuItemClickListener {
    /**
     * Its runtime type must match whichever callback fires, because a mismatch throws
     * ClassCastException at the cast.
     */
    public final Object mainActivity;
    public ActivityListener(Object mainActivity){
        super();
        this.mainActivity=mainActivity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return SetWallpaperActivity.onToolbarMenuItemClick((SetWallpaperActivity)this.mainActivity,item);
    }
    @Override
    public void invoke(Object value){
        androidx.media3.common.Player.Listener listener=(androidx.media3.common.Player.Listener)value;
        androidx.media3.common.AudioAttributes audioAttrs=(androidx.media3.common.AudioAttributes)this.mainActivity;
        int ignored=s4.z_2.b0;
        listener.onAudioAttributesChanged(audioAttrs);
    }
    @Override
    public void onRefresh() {
        MediaActivity.onSwipeRefresh((MediaActivity)this.mainActivity);
    }
    /**
     * When the observed flag is set, either takes the fragment's alternative path or
     * reports error 13 with the view model's text (or the default message) and dismisses.
     */
    @Override
    public void b(Object value) {
        o_2 fra=(o_2)this.mainActivity;
        Boolean localBool=(Boolean)value;
        int ignored= o_2.c;
        fra.getClass();
        // Unboxing means a null value throws NullPointerException, while false does nothing.
        if (localBool) {
            if (fra.c()) fra.e();
            else {
                CharSequence localCharSequence=fra.a.b();
                fra.f(13,localCharSequence==null?fra.getString(R.string.default_error_msg):localCharSequence);
                fra.a(2);
            }
            // Runs after either branch, so the flag is cleared once it has been handled.
            fra.a.f(false);
        }
    }
}
