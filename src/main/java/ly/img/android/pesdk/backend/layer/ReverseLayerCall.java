package ly.img.android.pesdk.backend.layer;

import java.util.TreeMap;

import model.CallContext;
import model.CallRegistry;

// Event callbacks selected by the id passed to the constructor.
public final class ReverseLayerCall implements CallRegistry.CallAction {
    /**
     * Selects which case of invoke runs; any value outside 0 to 13 falls through to the default
     * case.
     */
    public final int classId;

    public ReverseLayerCall(int i) {
        this.classId = i;
    }

    @Override
    public final void invoke(CallContext callContext, Object obj, boolean z) {
        // Most cases first read their registry's static field, which loads that registry class.
        switch (this.classId) {
            case 0:
                ((FocusLayer) obj).setTouchDown(true);
                return;
            case 1:
                TreeMap controlCalls = AspectLayerCallRegistry.synchronyCalls;
                ((TransformLayer) obj).postInvalidateUi();
                return;
        }
    }
}
