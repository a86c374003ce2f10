package editor;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.layer.IndexedLayerCall;
import ly.img.android.pesdk.backend.layer.MenuStateListener;
import ly.img.android.pesdk.ui.activity.EditorActivity;
import ly.img.android.pesdk.utils.ThreadUtils;
import model.CallRegistry;

/**
 * Call table of the editor activity: the source's load results, the tool stack, the save click and
 * a background export start (IndexedLayerCall kind 7, which posts the tasks below to the main
 * thread), and a cancel on the root tool (MenuStateListener kind 6).
 */
public final class EditorActivityCallRegistry implements CallRegistry {
    public static final TreeMap<String, CallAction> synchronyCalls = new TreeMap<>();
    /**
     * Both this map and the worker map stay empty; every event here is handled synchronously.
     */
    public static final TreeMap<String, CallAction> mainThreadCalls = new TreeMap<>();
    public static final TreeMap<String, CallAction> workerThreadCalls = new TreeMap<>();

    static {
        // One instance is mapped to all seven events below, so any state it keeps is shared across
        // them.
        IndexedLayerCall activityCall = new IndexedLayerCall(7);
        synchronyCalls.put("LoadState.SOURCE_IS_BROKEN", activityCall);
        synchronyCalls.put("LoadState.SOURCE_IS_UNSUPPORTED", activityCall);
        synchronyCalls.put("LoadState.IS_READY", activityCall);
        synchronyCalls.put("EditorShowState.IMAGE_RECT", activityCall);
        synchronyCalls.put("UiStateMenu.LEAVE_TOOL", activityCall);
        synchronyCalls.put("EditorSaveState.EXPORT_START_IN_BACKGROUND", activityCall);
        synchronyCalls.put("UiStateMenu.SAVE_CLICKED", activityCall);
        // Closing the editor is the one event with its own handler.
        synchronyCalls.put("UiStateMenu.CLOSE_EDITOR", new MenuStateListener(6));
    }

    @Override
    public CallAction getInitCall() {
        // No init call: callers of this registry have to allow null here.
        return null;
    }

    @Override
    public Map<String, CallAction> getMainThreadCalls() {
        return mainThreadCalls;
    }

    @Override
    public Map<String, CallAction> getSynchronyCalls() {
        return synchronyCalls;
    }

    @Override
    public Map<String, CallAction> getWorkerThreadCalls() {
        return workerThreadCalls;
    }

    /** The source can't be opened: the editor says so (and closes when the user confirms). */
    public static final class BrokenSourceTask extends ThreadUtils.ThreadTask {
        public final EditorActivity activity;

        public BrokenSourceTask(EditorActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Runs on the thread the task is posted to.
            activity.showSomethingWentWrongAlert();
        }
    }

    /** The source is loaded: a video shorter than the minimum (that can't be lengthened) is refused. */
    public static final class ReadyTask extends ThreadUtils.ThreadTask {
        public final EditorActivity activity;

        public ReadyTask(EditorActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.showVideoTooShortAlert();
        }
    }

    /** The image is laid out, or a tool was left: the next tool the export needs first opens. */
    public static final class ImageRectTask extends ThreadUtils.ThreadTask {
        public final EditorActivity activity;

        public ImageRectTask(EditorActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.showNextMenuItem();
        }
    }

    /** An export was asked for while the editor is in the background: it is queued as a save click's is. */
    public static final class ExportStartTask extends ThreadUtils.ThreadTask {
        public final EditorActivity activity;

        public ExportStartTask(EditorActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // The export task is only added to the shared task holder, which runs it later like
            // one from a save click.
            ThreadUtils.Holder.getInstance().addTask(activity.getStartExportTask());
        }
    }
}
