/*
 * Wraps one target and casts it per callback. Menu clicks go to MainActivity, invoke calls T on
 * the given value, and b reacts to a Boolean flag on an o_2 target. a forwards player events to a
 * listener, and c derives frame timing from a display. Each callback expects a different target
 * type, so an instance works only for the callbacks that match its target.
 */
package app.listeners;

import android.view.Display;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.simplemobiletools.gallery.activities.MainActivity;

import app.listeners.o_2;
import app.listeners.x_2;

public final class MixedListener implements androidx.lifecycle.w_2, o4.k_2.b_2, o4.k_2.a_2, c5.h_2.b_2.a_2, y4.t_2.a_2, r3.d_2, Toolbar.OnMenuItemClickListener {
    public final Object target;
    public MixedListener(Object target){
        super();
        this.target=target;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item){
        return MainActivity.onToolbarMenuItemClick((MainActivity)this.target, item);
    }

    @Override
    public void invoke(Object value){
        ((t4.b_2)value).T();
    }

    /**
     * When the observed flag is set, sends result 1, dismisses the fragment and resets the flag.
     */
    @Override
    public void b(Object value){
        o_2 fra=(o_2)this.target;
        Boolean localBool=(Boolean)value;
        int ignored=o_2.c;
        fra.getClass();
        if (localBool) {
            fra.a(1);
            fra.dismiss();
            x_2 biometricViewModel=fra.a;
            // Creates the LiveData on first use, so resetting it to false cannot hit a null field.
            if (biometricViewModel.w == null) biometricViewModel.w = new androidx.lifecycle.MutableLiveData<>();
            x_2.g(biometricViewModel.w, Boolean.FALSE);
        }
    }

    @Override
    public void a(Object observer, androidx.media3.common.FlagSet flags){
        s4.z_2 player=(s4.z_2)this.target;
        androidx.media3.common.Player.Listener listener=(androidx.media3.common.Player.Listener)observer;
        int ignored=s4.z_2.b0;
        // Wraps the raw flag set in Player.Events and pairs it with the player's f field.
        listener.onEvents(player.f,new androidx.media3.common.Player.Events(flags));
    }

    // Stores the frame duration in nanoseconds and 80% of it, or unset values when there is no display.
    public void c(Display display) {
        c5.h_2 helper=(c5.h_2)this.target;
        if (display!=null){
            float refreshRate=display.getRefreshRate();
            // At 60 Hz, 1E9/60 truncates to 16666666 ns, so the next line stores 16666666*80/100 =
            // 13333332 ns.
            helper.k=(long)(1E9/refreshRate);
            helper.l=(helper.k*80)/100;
        }else {
            o4.l_2.f("VideoFrameReleaseHelper", "Unable to query display refresh rate");
            helper.k=-9223372036854775807L;
            helper.l=-9223372036854775807L;
        }
    }
}
