package ly.img.android.pesdk.backend.operator.rox;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.decoder.sound.PanelEventCall;
import ly.img.android.pesdk.backend.decoder.sound.SoundEventCall;
import ly.img.android.pesdk.backend.layer.ReverseLayerCall;
import model.CallRegistry;

/**
 * Event table of the focus operation, written from the calls that name it: a new focus mode, place, radius or
 * intensity marks the operation dirty (ReverseLayerCall 4 is its init call).
 */
public final class FocusCallRegistry implements CallRegistry {
    public static final TreeMap<String, CallAction> synchronyCalls = new TreeMap<>();
    public static final TreeMap<String, CallAction> mainThreadCalls = new TreeMap<>();
    public static final TreeMap<String, CallAction> workerThreadCalls = new TreeMap<>();
    /**
     * The init call uses a different handler type from the event calls.
     */
    public static final ReverseLayerCall initCall = new ReverseLayerCall(4);

    static {
        // Mode, position and radius each get their own instance of the same handler type and
        // number. Intensity uses another type.
        synchronyCalls.put("FocusSettings.MODE", new SoundEventCall(5));
        synchronyCalls.put("FocusSettings.POSITION", new SoundEventCall(5));
        synchronyCalls.put("FocusSettings.GRADIENT_RADIUS", new SoundEventCall(5));
        synchronyCalls.put("FocusSettings.INTENSITY", new PanelEventCall(3));
    }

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
}
