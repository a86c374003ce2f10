package app.listeners;

import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.simplemobiletools.gallery.prp.R;
import com.simplemobiletools.gallery.activities.VideoPlayerActivity;
import com.simplemobiletools.gallery.activities.ViewPagerActivity;

import app.listeners.o_2;
import app.listeners.x_2;
import s4.z0_2;
import tasks.TaggedRunnable;

// Shared listener; kind selects the activity that handles toolbar menu clicks.
public final class TaggedListener implements androidx.lifecycle.w_2, o4.k_2.a_2, Toolbar.OnMenuItemClickListener {
    public final Object target;
    public final int kind;
    public TaggedListener(int kind, Object target){
        super();
        this.kind=kind;
        this.target=target;
    }

    /**
     * Routes the toolbar menu click to the video player (kind 3) or to the view pager activity.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only kind 3 goes to the video player; every other kind casts the target to
        // ViewPagerActivity.
        switch (this.kind){
            case 3: return VideoPlayerActivity.onToolbarMenuItemClick((VideoPlayerActivity)this.target,item);
            default: return ViewPagerActivity.onToolbarMenuItemClick((ViewPagerActivity)this.target, item);
        }
    }
    @Override
    public void invoke(Object value){
        androidx.media3.common.Player.Listener listener=(androidx.media3.common.Player.Listener)value;
        z0_2 player=(z0_2)this.target;
        int ignored=s4.z_2.b0;
        // Passes the player's current state field to the listener, not a value carried by the
        // event.
        listener.onPlaybackStateChanged(player.e);
    }
    /**
     * When the observed flag is set, shows the "not recognized" message if needed and
     * forwards the failure to the client only while it is awaiting a result.
     */
    @Override
    public void b(Object value) {
        o_2 fra=(o_2)this.target;
        Boolean localBool=(Boolean)value;
        int ignored= o_2.c;
        fra.getClass();
        if (localBool) {
            if (fra.d()) {
                fra.i(fra.getString(R.string.fingerprint_not_recognized));
            }
            x_2 biometricViewModel=fra.a;
            // If the client is not awaiting a result, the failure is only logged and never
            // delivered.
            if (!biometricViewModel.l) Log.w("BiometricFragment", "Failure not sent to client. Client is not awaiting a result.");
            else (biometricViewModel.a!=null?biometricViewModel.a:new x_2.b_2()).execute(new TaggedRunnable(1,fra));
            biometricViewModel = fra.a;
            // The live data is created lazily, so the reset below always has an object to write
            // to.
            if (biometricViewModel.t == null) biometricViewModel.t = new androidx.lifecycle.MutableLiveData<>();
            // Clears the flag so the same failure is not handled again the next time the observer
            // fires.
            x_2.g(biometricViewModel.t, Boolean.FALSE);
        }
    }
}
