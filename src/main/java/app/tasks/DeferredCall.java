/*
 * Wraps a callback as a Runnable whose kind decides how it runs: kind 0 invokes the callback
 * directly, and any other kind passes it to Context_storageKt.a.
 */
package app.tasks;

import com.simplemobiletools.commons.extensions.Context_storageKt;

import kotlin.jvm.functions.Function0;

public final class DeferredCall implements Runnable {
    public final Function0 callback;
    public final int kind;

    public DeferredCall(int i, Function0 v) {
        kind = i;
        callback = v;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                callback.invoke();
                break;
            default:
                Context_storageKt.a(callback);
        }
    }
}
