/*
 * A WeakCallSet type that DelayedDispatcher holds as its pending calls.
 */
package ly.img.android.pesdk.utils;

public final class DispatchCallSet extends WeakCallSet {

    public DispatchCallSet() {
    }
}
