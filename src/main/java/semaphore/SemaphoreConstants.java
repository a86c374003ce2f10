/*
 * Constants for semaphore segments: a spin-cycle limit and a per-segment slot count, each obtained
 * from a call given a kotlinx.coroutines property name and a number, plus four named marker
 * objects.
 */
package semaphore;

import androidx.activity.f0_2;
import androidx.lifecycle.u_2;

public final class SemaphoreConstants {
    public static final int MAX_SPIN_CYCLES = f0_2.D("kotlinx.coroutines.semaphore.maxSpinCycles", 100, 0, 0, 12);
    public static final u_2 PERMIT = new u_2("PERMIT");
    public static final u_2 TAKEN = new u_2("TAKEN");
    public static final u_2 BROKEN = new u_2("BROKEN");
    public static final u_2 CANCELLED = new u_2("CANCELLED");
    public static final int SEGMENT_SIZE = f0_2.D("kotlinx.coroutines.semaphore.segmentSize", 16, 0, 0, 12);
}
