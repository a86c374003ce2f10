package androidx.activity;

import com.simplemobiletools.commons.extensions.ActivityKt;
import com.simplemobiletools.gallery.prp.views.MediaSideScroll;

import nc.Function1;

public final class e_2 implements Runnable {
    // Selects the action that run() performs on b.
    public final int a;
    public final Object b;

    /**
     * Kinds 0 and 1 select fixed actions and every other value runs the MediaSideScroll action, so
     * target must match kind or the cast fails.
     */
    public e_2(int kind, Object target) {
        a = kind;
        b = target;
    }

    @Override
    public final void run() {
        int a = this.a;
        Object b = this.b;
        switch (a) {
            case 0:
                ((k_2) b).invalidateMenu();
                return;
            case 1:
                ActivityKt.g((Function1) b);
                return;
            default:
                MediaSideScroll.runScheduledAction((MediaSideScroll) b);
                return;
        }
    }
}
