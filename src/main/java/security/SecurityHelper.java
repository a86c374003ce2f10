package security;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

/** The device's fingerprint sensor, as the security dialog hands it to its tabs: whether it is there, and one listening at a time. */
public final class SecurityHelper {
    private final FingerprintManager manager;
    private CancellationSignal signal;

    public SecurityHelper(Context context) {
        // Null when the device has no fingerprint service. isHardwareDetected and hasFingerprints
        // treat that as absent.
        manager = context.getSystemService(FingerprintManager.class);
    }

    public boolean isHardwareDetected() {
        return manager != null && manager.isHardwareDetected();
    }

    public boolean hasFingerprints() {
        return isHardwareDetected() && manager.hasEnrolledFingerprints();
    }

    /** Listens for a finger until cancel() or the next authenticate(). */
    public void authenticate(FingerprintManager.AuthenticationCallback callback) {
        // Cancels any earlier listening first, so at most one signal is active.
        cancel();
        signal = new CancellationSignal();
        // No crypto object and flags 0. A null handler delivers callbacks on the main looper.
        manager.authenticate(null, signal, 0, callback, null);
    }

    public void cancel() {
        if (signal != null) {
            signal.cancel();
            // Cleared so that a second cancel() does nothing.
            signal = null;
        }
    }
}
