/*
 * Sets signaled under its lock when signal is called, but only while enabled is true.
 */
package ly.img.android.pesdk.utils;

public final class SignalGate {
    public volatile boolean enabled = true;
    public volatile boolean signaled;
    public final Object lock = new Object();

    public void signal() {
        if (enabled) {
            synchronized (lock) {
                signaled = true;
            }
        }
    }
}
