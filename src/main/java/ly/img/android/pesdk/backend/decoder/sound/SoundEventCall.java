package ly.img.android.pesdk.backend.decoder.sound;

import java.util.TreeMap;

import model.CallContext;
import model.CallRegistry;

import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;

import app.editor.calls.ImageRectCalls;

/**
 * Dispatches by callIndex to one fixed handler; the index chosen at construction must match the
 * target type the registry passes in, or the cast throws ClassCastException.
 */
public final class SoundEventCall implements CallRegistry.CallAction {
    public final int callIndex;

    public SoundEventCall(int index) {
        this.callIndex = index;
    }

    @Override
    public final void invoke(CallContext callContext, Object obj, boolean callOnMain) {
        switch (this.callIndex) {
            case 0:
                // Index 0 is the PCM cache clear for VIDEO_REMOVED.
                $AudioCompositionPCMData_EventAccessor.handleClearUnusedPcmCache(callContext, obj, callOnMain);
                return;
            case 3:
                {
                    TreeMap<String, CallRegistry.CallAction> calls = ImageRectCalls.synchronyCalls;
                    ((LayerListSettings) obj).updateLayerSizes(callContext.getState(EditorShowState.class));
                    return;
                }
        }
    }
}
