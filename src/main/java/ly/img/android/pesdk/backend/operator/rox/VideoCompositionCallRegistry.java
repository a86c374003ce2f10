package ly.img.android.pesdk.backend.operator.rox;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.decoder.sound.EventDispatcher;
import ly.img.android.pesdk.backend.decoder.sound.f_2;
import ly.img.android.pesdk.backend.decoder.sound.g_2;
import model.CallRegistry;

/**
 * Event table of the video composition operation, written from the calls that name it: its audio
 * playback follows the video's start and stop (f_2 6; g_2 5 is its init call), and an export's
 * request for the next frame moves the operation on by one frame (EventDispatcher 5).
 */
public final class VideoCompositionCallRegistry implements CallRegistry {
    /**
     * Static tables shared by every instance. All three events are handled in the synchronous
     * table.
     */
    public static final TreeMap<String, CallAction> synchronyCalls = new TreeMap<>();
    public static final TreeMap<String, CallAction> mainThreadCalls = new TreeMap<>();
    public static final TreeMap<String, CallAction> workerThreadCalls = new TreeMap<>();
    /**
     * Not put under any event: only getInitCall hands it out.
     */
    public static final g_2 initCall = new g_2(5);

    static {
        // Start and stop get separate instances of the same class and argument.
        synchronyCalls.put("VideoState.VIDEO_START", new f_2(6));
        synchronyCalls.put("VideoState.VIDEO_STOP", new f_2(6));
        synchronyCalls.put("VideoState.REQUEST_NEXT_FRAME", new EventDispatcher(5));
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
