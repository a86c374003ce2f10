/*
 * Event registry for AudioCompositionPCMData: its synchronous table maps
 * VideoCompositionSettings.VIDEO_REMOVED to SoundEventCall index 0, its init action is
 * PanelEventCall index 0, and its main and worker tables stay empty. Both actions end in
 * clearUnusedPcmCache on the target; the event action clears unconditionally, while the init
 * action clears only if the context carries the removed-video state.
 */
package ly.img.android.pesdk.backend.decoder.sound;

import java.util.Map;
import java.util.TreeMap;

import model.CallContext;
import model.CallRegistry;

public class $AudioCompositionPCMData_EventAccessor implements CallRegistry {
    private static final TreeMap<String, CallRegistry.CallAction> synchronyCalls = new TreeMap<>();
    private static CallRegistry.CallAction initCall = new PanelEventCall(0);
    private static final TreeMap<String, CallRegistry.CallAction> mainThreadCalls = new TreeMap<>();
    private static final TreeMap<String, CallRegistry.CallAction> workerThreadCalls = new TreeMap<>();

    static {
        synchronyCalls.put("VideoCompositionSettings.VIDEO_REMOVED", new SoundEventCall(0));
    }

    public static void handleClearUnusedPcmCache(CallContext context, Object eventTarget, boolean callOnMain) {
        applyClearUnusedPcmCache(context, eventTarget, callOnMain);
    }

    public static void clearPcmCacheOnVideoRemoved(CallContext context, Object eventTarget, boolean callOnMain) {
        applyClearOnVideoRemoved(context, eventTarget, callOnMain);
    }

    private static void applyClearUnusedPcmCache(CallContext context, Object eventTarget, boolean callOnMain) {
        // The target must be an AudioCompositionPCMData; any other object throws
        // ClassCastException.
        AudioCompositionPCMData audioCompositionPCMData = (AudioCompositionPCMData) eventTarget;
        audioCompositionPCMData.clearUnusedPcmCache();
    }

    private static void applyClearOnVideoRemoved(CallContext context, Object eventTarget, boolean callOnMain) {
        AudioCompositionPCMData audioCompositionPCMData = (AudioCompositionPCMData) eventTarget;
        // Guards the init path so the cache is cleared only when the video-removed state is
        // present.
        if (context.hasState("VideoCompositionSettings.VIDEO_REMOVED")) {
            audioCompositionPCMData.clearUnusedPcmCache();
        }
    }

    @Override // model.CallRegistry
    public Map<String, CallRegistry.CallAction> getSynchronyCalls() {
        // Returns the static map itself, so every instance shares it and a change to it affects
        // them all.
        return synchronyCalls;
    }

    @Override // model.CallRegistry
    public CallRegistry.CallAction getInitCall() {
        return initCall;
    }

    @Override // model.CallRegistry
    public Map<String, CallRegistry.CallAction> getMainThreadCalls() {
        return mainThreadCalls;
    }

    @Override // model.CallRegistry
    public Map<String, CallRegistry.CallAction> getWorkerThreadCalls() {
        return workerThreadCalls;
    }
}
