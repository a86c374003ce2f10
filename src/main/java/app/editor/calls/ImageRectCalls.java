/*
 * Builds the call table for the image rect event once, at class load. The only entry, keyed
 * EditorShowState.IMAGE_RECT, goes into the main-thread map. The synchronous and worker-thread
 * maps stay empty. The getters return these shared static maps and the PanelEventCall init call
 * directly.
 */
package app.editor.calls;

import java.util.Map;
import java.util.TreeMap;
import model.CallRegistry;

public final class ImageRectCalls implements CallRegistry {
    public static final ly.img.android.pesdk.backend.decoder.sound.PanelEventCall initCall;
    public static final TreeMap<String, CallAction> mainThreadCalls;
    public static final TreeMap<String, CallAction> synchronyCalls;
    public static final TreeMap<String, CallAction> workerThreadCalls;

    @Override
    public final CallAction getInitCall() {
        return initCall;
    }

    @Override
    public final Map<String, CallAction> getMainThreadCalls() {
        return mainThreadCalls;
    }

    @Override
    public final Map<String, CallAction> getSynchronyCalls() {
        return synchronyCalls;
    }

    @Override
    public final Map<String, CallAction> getWorkerThreadCalls() {
        return workerThreadCalls;
    }

    static {
        TreeMap<String, CallAction> treeMap = new TreeMap<>();
        synchronyCalls = treeMap;
        // treeMap2 is only a local name for mainThreadCalls, so the put below fills that field.
        TreeMap<String, CallAction> treeMap2 = new TreeMap<>();
        mainThreadCalls = treeMap2;
        treeMap2.put("EditorShowState.IMAGE_RECT", new ly.img.android.pesdk.backend.decoder.sound.SoundEventCall(3));
        workerThreadCalls = new TreeMap<>();
        initCall = new ly.img.android.pesdk.backend.decoder.sound.PanelEventCall(2);
    }
}
