/*
 * Event registry for AudioSourcePlayer: the synchronous table binds pause, resume, shutdown and
 * mute event names to indexed call actions, and the public dispatch methods forward to the
 * player's onAppPause, onAppResume, onAppStop and onMuteChange through private apply methods. Main
 * and worker tables stay empty, and every table is static, so all instances share them.
 */
package ly.img.android.pesdk.backend.decoder.sound;

import java.util.Map;
import java.util.TreeMap;

import model.CallContext;
import model.CallRegistry;

public class $AudioSourcePlayer_EventAccessor implements CallRegistry {
    /**
     * TreeMap keeps event names sorted with one action per name; putting the same name again
     * replaces the earlier action.
     */
    private static final TreeMap<String, CallRegistry.CallAction> synchronyCalls = new TreeMap<>();
    private static CallRegistry.CallAction initCall = new g_2(0);
    private static final TreeMap<String, CallRegistry.CallAction> mainThreadCalls = new TreeMap<>();
    private static final TreeMap<String, CallRegistry.CallAction> workerThreadCalls = new TreeMap<>();

    static {
        synchronyCalls.put("EditorShowState.PAUSE", new BackdropCall(0));
        synchronyCalls.put("EditorShowState.RESUME", new BlendModeCall(0));
        synchronyCalls.put("EditorShowState.SHUTDOWN", new EventDispatcher(0));
        // Mute changes route through f_2 index 0; the dispatch methods below must be
        // what those actions call.
        synchronyCalls.put("TrimSettings.MUTE_STATE", new f_2(0));
    }

    /**
     * Entry points take the context, target and main-thread flag; the apply methods use only the
     * target.
     */
    public static void dispatchNoop(CallContext context, Object eventTarget, boolean callOnMain) {
        applyNoop(context, eventTarget, callOnMain);
    }

    public static void dispatchAppStop(CallContext context, Object eventTarget, boolean callOnMain) {
        applyAppStop(context, eventTarget, callOnMain);
    }

    public static void dispatchMuteChange(CallContext context, Object eventTarget, boolean callOnMain) {
        applyMuteChange(context, eventTarget, callOnMain);
    }

    public static void dispatchAppPause(CallContext context, Object eventTarget, boolean callOnMain) {
        applyAppPause(context, eventTarget, callOnMain);
    }

    public static void dispatchAppResume(CallContext context, Object eventTarget, boolean callOnMain) {
        applyAppResume(context, eventTarget, callOnMain);
    }

    private static void applyAppPause(CallContext context, Object eventTarget, boolean callOnMain) {
        // Each apply method casts first, so a target that is not an AudioSourcePlayer throws
        // ClassCastException before any callback runs.
        AudioSourcePlayer audioSourcePlayer = (AudioSourcePlayer) eventTarget;
        audioSourcePlayer.onAppPause();
    }

    private static void applyAppResume(CallContext context, Object eventTarget, boolean callOnMain) {
        AudioSourcePlayer audioSourcePlayer = (AudioSourcePlayer) eventTarget;
        audioSourcePlayer.onAppResume();
    }

    private static void applyAppStop(CallContext context, Object eventTarget, boolean callOnMain) {
        AudioSourcePlayer audioSourcePlayer = (AudioSourcePlayer) eventTarget;
        audioSourcePlayer.onAppStop();
    }

    private static void applyMuteChange(CallContext context, Object eventTarget, boolean callOnMain) {
        AudioSourcePlayer audioSourcePlayer = (AudioSourcePlayer) eventTarget;
        audioSourcePlayer.onMuteChange();
    }

    private static void applyNoop(CallContext context, Object eventTarget, boolean callOnMain) {
        // The cast is the only effect: nothing is called on the player.
        AudioSourcePlayer audioSourcePlayer = (AudioSourcePlayer) eventTarget;
    }

    @Override // model.CallRegistry
    public Map<String, CallRegistry.CallAction> getSynchronyCalls() {
        return synchronyCalls;
    }

    @Override // model.CallRegistry
    public CallRegistry.CallAction getInitCall() {
        // Returns the single static init action shared by all instances.
        return initCall;
    }

    @Override // model.CallRegistry
    public Map<String, CallRegistry.CallAction> getMainThreadCalls() {
        // Empty map: this registry defines no main-thread or worker-thread calls.
        return mainThreadCalls;
    }

    @Override // model.CallRegistry
    public Map<String, CallRegistry.CallAction> getWorkerThreadCalls() {
        return workerThreadCalls;
    }
}
