package ly.img.android.pesdk.utils;

import android.util.Log;

/**
 * This is a util to measure execution time of some code
 */
public final class ElapsedTimer {
    /**
     * The start time of the measurement in nanoseconds
     */
    public long before;
    /**
     * The label of the measured area
     */
    public String label = "";

    /**
     * Will print the result to the logger
     */
    public void logElapsed() {
        long elapsed = System.nanoTime() - before;
        // Converts nanoseconds to milliseconds: 2500000 ns is logged as 2.5ms.
        Log.i("TimeIt", label + " take " + (elapsed / 1000000f) + "ms");
    }
}
