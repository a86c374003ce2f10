package ly.img.android.pesdk.backend.model.state.manager

import model.CallRegistry
import java.util.TreeMap

/** A registered object whose call table ($EventProbe_EventAccessor) records what it is called with. */
class EventProbe {
    val calls = mutableListOf<String>()
}

class `$EventProbe_EventAccessor` : CallRegistry {
    /**
     * Records only while the context holds the source state.
     */
    private fun action(name: String) = CallRegistry.CallAction { context, target, _ ->
        if (context.hasState("LoadSettings.SOURCE")) (target as EventProbe).calls.add(name)
    }

    /**
     * The init call records "init" whether or not a source is set.
     */
    override fun getInitCall() = CallRegistry.CallAction { _, target, _ -> (target as EventProbe).calls.add("init") }
    /**
     * The same event is in the synchrony and the main-thread tables, so one dispatch records both
     * names.
     */
    override fun getSynchronyCalls() = TreeMap(mapOf("LoadSettings.SOURCE" to action("sync source")))
    override fun getMainThreadCalls() = TreeMap(mapOf("LoadSettings.SOURCE" to action("main source")))
    override fun getWorkerThreadCalls() = TreeMap<String, CallRegistry.CallAction>()
}

/** A state whose call table ($ProbeState_EventAccessor) records the source changes it hears. */
class ProbeState : ImglyState() {
    val calls = mutableListOf<String>()
}

class `$ProbeState_EventAccessor` : CallRegistry {
    override fun getInitCall() = CallRegistry.CallAction { _, _, _ -> }
    /**
     * Records on every source event, with no state check.
     */
    override fun getSynchronyCalls() = TreeMap(mapOf("LoadSettings.SOURCE" to CallRegistry.CallAction { _, target, _ -> (target as ProbeState).calls.add("source") }))
    override fun getMainThreadCalls() = TreeMap<String, CallRegistry.CallAction>()
    override fun getWorkerThreadCalls() = TreeMap<String, CallRegistry.CallAction>()
}
