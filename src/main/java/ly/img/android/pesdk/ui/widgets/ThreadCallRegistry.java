/*
 * A static registry that maps event names to call actions. It is split into synchronous,
 * main-thread and worker-thread tables and exposed through the CallRegistry getters. The static
 * initializer fills only the main-thread table, with three entries, and the other two tables stay
 * empty. Because the tables are static, every instance returns the same maps.
 */
package ly.img.android.pesdk.ui.widgets;

import java.util.Map;
import java.util.TreeMap;

import app.listener.IntCallEntry;
import app.listener.StateChangeHandler;
import ly.img.android.pesdk.backend.layer.StateChangeListener;
import model.CallRegistry;

public final class ThreadCallRegistry implements CallRegistry {
	/**
	 * The calls that are dispatched synchronously.
	 */
	public static final TreeMap<String, CallRegistry.CallAction> synchronyCalls = new TreeMap<String, CallRegistry.CallAction>();

	/**
	 * The calls that are dispatched on the main thread.
	 */
	public static final TreeMap<String, CallRegistry.CallAction> mainThreadCalls = new TreeMap<String, CallRegistry.CallAction>();

	/**
	 * The calls that are dispatched on a worker thread.
	 */
	public static final TreeMap<String, CallRegistry.CallAction> workerThreadCalls = new TreeMap<String, CallRegistry.CallAction>();

	/**
	 * getInitCall returns this action. It is built with the same argument, 13, as the
	 * VIDEO_LIST_CHANGED entry, but from a different StateChangeHandler class.
	 */
	public static final ly.img.android.pesdk.backend.layer.StateChangeHandler initCall = new ly.img.android.pesdk.backend.layer.StateChangeHandler(13);

	static {
		// A TreeMap keeps its keys sorted, so iterating a table visits event names in alphabetical
		// order.
		mainThreadCalls.put("VideoCompositionSettings.VIDEO_LIST_CHANGED", new StateChangeHandler(13));
		mainThreadCalls.put("VideoCompositionSettings.VIDEO_START_TIME", new IntCallEntry(16));
		mainThreadCalls.put("VideoState.PRESENTATION_TIME", new StateChangeListener(14));
	}

	@Override
	public Map<String, CallRegistry.CallAction> getSynchronyCalls() {
		return synchronyCalls;
	}

	@Override
	public Map<String, CallRegistry.CallAction> getMainThreadCalls() {
		return mainThreadCalls;
	}

	@Override
	public Map<String, CallRegistry.CallAction> getWorkerThreadCalls() {
		return workerThreadCalls;
	}

	@Override
	public CallRegistry.CallAction getInitCall() {
		return initCall;
	}
}
