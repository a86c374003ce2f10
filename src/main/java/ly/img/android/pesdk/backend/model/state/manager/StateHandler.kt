package ly.img.android.pesdk.backend.model.state.manager

import android.content.Context
import android.content.ContextWrapper
import android.os.Handler
import android.os.Looper
import license.ConfigMode
import license.Feature
import ly.img.android.pesdk.utils.ThreadUtils
import model.CallContext
import model.CallRegistry
import state.SettingsList
import state.StateHolder
import state.StateOwner
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.write
import kotlin.reflect.KClass

/**
 * The editor's state manager: it holds one model per state class (the settings come from the
 * editor's SettingsList) and delivers their events to the objects registered with it, through
 * the call tables ([CallRegistry]) of their classes.
 */
class StateHandler(context: Context?, private val settingsList: SettingsList) : StateOwner {
    /** A handler with default settings of no mode, for views shown in a layout editor. */
    constructor(context: Context?) : this(context, SettingsList(ConfigMode.UNKNOWN))

    /**
     * Holds the application context when there is one, so the handler does not keep an activity
     * alive.
     */
    val context: Context? = context?.applicationContext ?: context
    val configMode: ConfigMode = settingsList.getMode()
    /**
     * A concurrent map, so the first lookup in getState can run without taking the lock.
     */
    private val states = ConcurrentHashMap<Class<*>, StateObservable<*>>()
    /**
     * Keyed by identity, so two targets that are equal by equals are still bound separately.
     */
    private val bindings = java.util.Collections.synchronizedMap(java.util.IdentityHashMap<Any, List<Binding>>())

    val eventDispatcher = EventDispatcher()

    /** Listeners of one event name, or of every event under the null key, guarded by the lock (read by StateObservable.dispatchEvent). */
    val eventListeners: Pair<ReentrantReadWriteLock, HashMap<String?, MutableList<StateListener>>> =
        ReentrantReadWriteLock() to HashMap()

    fun interface StateListener {
        fun onStateEvent(eventName: String, afterCurrentInteraction: Boolean)
    }

    /** Lets [listener] hear each of [events]; one already listening to an event is not added again. */
    fun addOnceListener(listener: (String, Boolean) -> Unit, vararg events: String) = eventListeners.first.write {
        for (event in events) {
            val listeners = eventListeners.second.getOrPut(event) { mutableListOf() }
            // The function is compared by reference, so passing a new lambda with the same body
            // adds a second listener.
            if (listeners.none { it is FunctionListener && it.function === listener }) listeners.add(FunctionListener(listener))
        }
    }

    /** Stops [listener] hearing any event. */
    fun removeListener(listener: (String, Boolean) -> Unit) = eventListeners.first.write {
        // Removes the function from every event; event keys whose lists become empty stay in the
        // map.
        eventListeners.second.values.forEach { listeners -> listeners.removeAll { it is FunctionListener && it.function === listener } }
    }

    private class FunctionListener(val function: (String, Boolean) -> Unit) : StateListener {
        override fun onStateEvent(eventName: String, afterCurrentInteraction: Boolean) = function(eventName, afterCurrentInteraction)
    }

    override fun getMode(): ConfigMode = configMode

    fun hasFeature(feature: Feature): Boolean = configMode.hasFeature(feature)

    /** The model of this class: the one registered, else the SettingsList's settings, else a new state. */
    @Suppress("UNCHECKED_CAST")
    fun <T : StateObservable<*>> getState(stateClass: Class<T>): T {
        states[stateClass]?.let { return it as T }
        synchronized(states) {
            states[stateClass]?.let { return it as T }
            // An abstract class (SaveSettings) stands for the held model of its concrete class
            if (java.lang.reflect.Modifier.isAbstract(stateClass.modifiers)) {
                // For example, asking for an abstract class finds the held or listed instance of
                // its concrete class and resolves that class instead. The model is therefore held
                // under the concrete class, not the abstract one. If nothing matches, this throws.
                return (states.values + settingsList.getSettings()).firstOrNull { stateClass.isInstance(it) }
                    ?.let { getState(it.javaClass) as T }
                    ?: throw IllegalStateException("No ${stateClass.simpleName} in the editor's settings list")
            }
            val model: StateObservable<*> = if (Settings::class.java.isAssignableFrom(stateClass)) {
                // Settings come from the SettingsList. Any other state is built with newInstance,
                // so it needs a public no-argument constructor.
                settingsList.getSettingsModel(stateClass as Class<Settings>)
            } else {
                stateClass.newInstance()
            }
            // Held before it attaches: a call that the events of its attaching reach gets this model
            states[stateClass] = model
            model.attachToHandler(this)
            // The model hears the events of its class' call table, as any registered object
            register(model)
            return model as T
        }
    }

    fun <T : StateObservable<*>> getStateModel(stateClass: Class<T>): T = getState(stateClass)

    inline fun <reified T : StateObservable<*>> getState(): T = getState(T::class.java)

    fun <T : StateObservable<*>> getStateModel(stateClass: KClass<T>): T = getState(stateClass.java)

    operator fun <T : StateObservable<*>> get(stateClass: Class<T>): T = getState(stateClass)

    operator fun <T : StateObservable<*>> get(stateClass: KClass<T>): T = getState(stateClass.java)

    override fun <T : Settings> getSettingsModel(settingsClass: Class<T>): T = getState(settingsClass)

    /** The registered model whose class is named [name] (simple or full name), else null. */
    fun getStateModel(stateClass: Class<out StateObservable<*>>, name: String): StateObservable<*>? =
        states.values.firstOrNull { stateClass.isInstance(it) && (it.javaClass.simpleName == name || it.javaClass.name == name) }

    /** A SettingsList holding copies of the settings as they are now (the editor's result). */
    fun createSettingsListDump(): SettingsList = SettingsList(configMode).also { list ->
        states.values.filterIsInstance<Settings>().forEach { list.put(it.clone() as Settings) }
    }

    /**
     * The settings model named [className] when that class exists and is a [type], else null (a
     * layer of a feature this build lacks).
     */
    fun <T : Settings> findSettings(type: Class<T>, className: String): T? = try {
        // forName initialises the class. A class that is not a subtype of type gives null; a found
        // model goes through getState, so it is held and registered here.
        Class.forName(className).takeIf { type.isAssignableFrom(it) }?.let { type.cast(getSettingsModel(it.asSubclass(Settings::class.java))) }
    } catch (e: ClassNotFoundException) {
        null
    }

    fun registerState(state: StateObservable<*>) {
        // Replaces any model held for that class, without attaching or registering the new one.
        states[state.javaClass] = state
    }

    /**
     * Binds [target] to the call tables of its class and superclasses, then runs each table's
     * init call with every one of its events counted as triggered.
     */
    /** A new model of [cls] made by its constructor that takes [args] (a layer's settings from its asset). */
    fun <T : StateObservable<*>> createInstance(cls: Class<T>, vararg args: Any): T = cls.cast(
        cls.constructors.first { c ->
            c.parameterCount == args.size && c.parameterTypes.indices.all { c.parameterTypes[it].isInstance(args[it]) }
        }.newInstance(*args)
    )!!

    fun register(target: Any) {
        // An object already bound is skipped, so its init calls run only once.
        if (bindings.containsKey(target)) return
        val found = callRegistriesOf(target.javaClass).map { Binding(target, it) }
        // Stored before the init calls run, so a register of the same target from inside an init
        // call returns at once.
        bindings[target] = found
        for (binding in found) {
            eventDispatcher.add(binding)
            // While this flag is set, hasState answers true for every event in the table. The
            // finally block resets it even if the init call throws.
            binding.initializing = true
            try {
                // A table without an init call is still bound; it just gets no start call.
                binding.registry.initCall?.invoke(binding, target, false)
            } finally {
                binding.initializing = false
            }
        }
    }

    fun unregister(target: Any) {
        // Unregistering an object that was never registered does nothing.
        bindings.remove(target)?.forEach { eventDispatcher.remove(it) }
    }

    /**
     * A registered object with one call table. It is the [CallContext] its calls get: the states
     * come from this handler and an event counts as there while it is triggered.
     */
    inner class Binding(target: Any, val registry: CallRegistry) : CallContext {
        private val targetRef = WeakReference(target)
        /**
         * This holds only the synchrony table.
         */
        val eventCalls: Map<String, CallRegistry.CallAction> = registry.synchronyCalls
        internal var initializing = false

        fun resolveTarget(): Any? = targetRef.get()

        /**
         * The union of all three tables' keys, so the binding joins the holder of every event that
         * any of its tables names.
         */
        internal fun events(): Set<String> = registry.synchronyCalls.keys + registry.mainThreadCalls.keys + registry.workerThreadCalls.keys

        /** Runs [callHandler] on the main thread [delay] ms from now (after the current interaction). */
        override fun dispatch(delay: Int, target: Any?, callHandler: CallContext.CallHandler) {
            // The Handler uses the main looper whatever thread calls this; delay is in
            // milliseconds.
            Handler(Looper.getMainLooper()).postDelayed({ callHandler.onResult(this, target) }, delay.toLong())
        }

        override fun <StateClass : StateObservable<*>> getState(cls: Class<StateClass>): StateClass = this@StateHandler.getState(cls)

        override fun hasState(event: String): Boolean =
            if (initializing) event in events() else event in eventDispatcher.triggeredEvents
    }

    /**
     * The events' holders. An event triggered in this interaction stays in [triggeredEvents]
     * until the main thread is next free.
     */
    inner class EventDispatcher {
        /**
         * The first add after a clear queues one clear through ThreadUtils.post. Every add until
         * that runs joins the same batch; for example, adding "A" and then "B" queues one post
         * that clears both.
         */
        val triggeredEvents: MutableSet<String> = object : java.util.AbstractSet<String>() {
            private val events = ConcurrentHashMap.newKeySet<String>()
            private val clearQueued = AtomicBoolean(false)
            override val size get() = events.size
            override fun iterator() = events.iterator()
            override fun contains(element: String) = events.contains(element)
            override fun add(element: String): Boolean {
                if (clearQueued.compareAndSet(false, true)) ThreadUtils.post { clearQueued.set(false); events.clear() }
                return events.add(element)
            }
        }
        private val holders = ConcurrentHashMap<String, EventHolder>()

        /**
         * Kotlin's getOrPut on a ConcurrentMap uses putIfAbsent, so two threads may each build a
         * holder but only one is kept.
         */
        fun getEventHolder(eventName: String): EventHolder = holders.getOrPut(eventName) { EventHolder(eventName) }

        /**
         * addIfAbsent puts a binding into each holder once, even when several of its tables name
         * the same event.
         */
        internal fun add(binding: Binding) = binding.events().forEach { getEventHolder(it).listeners.add(binding) }

        internal fun remove(binding: Binding) = binding.events().forEach { getEventHolder(it).listeners.remove(binding) }
    }

    /**
     * One event: its listeners and the queued calls of its main-thread tables (direct) and
     * worker tables (posted), each queued at most once until it runs.
     */
    inner class EventHolder(val eventName: String) {
        val listeners = Listeners()
        /**
         * Each flag guards one QueuedCall: it is set when the call is queued and cleared by
         * execute before the calls run.
         */
        val directCallQueued = AtomicBoolean(false)
        val lateDirectCallQueued = AtomicBoolean(false)
        val postedCallQueued = AtomicBoolean(false)
        val latePostedCallQueued = AtomicBoolean(false)
        val directCall = QueuedCall(directCallQueued, true) { callAll({ it.mainThreadCalls }, false) }
        val lateDirectCall = QueuedCall(lateDirectCallQueued, true) { callAll({ it.mainThreadCalls }, true) }
        val postedCall = QueuedCall(postedCallQueued, false) { callAll({ it.workerThreadCalls }, false) }
        val latePostedCall = QueuedCall(latePostedCallQueued, false) { callAll({ it.workerThreadCalls }, true) }

        private fun callAll(table: (CallRegistry) -> Map<String, CallRegistry.CallAction>, late: Boolean) {
            for (binding in listeners.all()) {
                // Bindings whose table lacks this event are skipped; they listen here because
                // another of their tables names it.
                val call = table(binding.registry)[eventName] ?: continue
                val target = binding.resolveTarget() ?: continue
                call.invoke(binding, target, late)
            }
        }
    }

    /** The listeners of one event; a walk over them (acquire … release) sees a fixed list. */
    class Listeners {
        private val items = CopyOnWriteArrayList<Binding>()
        private val walk = ThreadLocal<List<Binding>>()

        fun acquire(): Boolean {
            // Copies the list into a thread-local, so get sees the same list until release, even
            // if bindings are added or removed meanwhile. This always returns true.
            walk.set(items.toList())
            return true
        }

        /**
         * Returns null for an index past the end. Without a prior acquire, it reads the live list.
         */
        fun get(index: Int): Binding? = (walk.get() ?: items).getOrNull(index)

        fun release() = walk.remove()

        internal fun all(): List<Binding> = items.toList()
        internal fun add(binding: Binding) = items.addIfAbsent(binding)
        internal fun remove(binding: Binding) = items.remove(binding)
    }

    /**
     * Calls queued once per event. [execute] runs them here; [run] (from another thread) hands
     * them to their thread: the main thread for [onMain], else a worker.
     */
    class QueuedCall(private val queued: AtomicBoolean, private val onMain: Boolean, private val calls: () -> Unit) : ThreadUtils.ThreadTask() {
        fun execute() {
            // The flag is cleared before the calls run, so an event raised during them queues a
            // new run.
            queued.set(false)
            if (onMain) calls() else worker.execute { calls() }
        }

        override fun run() {
            // Main-thread calls move to the main thread. Worker calls go to the worker, one after
            // another in the order they were queued.
            if (onMain) ThreadUtils.runOnMainThread { execute() } else execute()
        }
    }

    /** No StateHandler is reachable from the context. */
    class StateHandlerNotFoundException : Exception("No StateHandler in this context; it must come from an editor activity (a StateHolder)")

    companion object {
        /** The StateHandler of the [StateHolder] (the editor activity) that the context is or wraps. */
        @JvmStatic @Throws(StateHandlerNotFoundException::class)
        fun findInViewContext(context: Context): StateHandler {
            // Unwraps ContextWrapper layers until it finds a StateHolder. Reaching a context that
            // is neither a holder nor a wrapper throws.
            var current: Context? = context
            while (current != null) {
                if (current is StateHolder) return current.stateHandler
                current = (current as? ContextWrapper)?.baseContext
            }
            throw StateHandlerNotFoundException()
        }

        /**
         * A single worker thread shared by every handler.
         */
        private val worker = Executors.newSingleThreadExecutor()
        /**
         * The tables are looked up once per class, and the result is kept for the life of the
         * process.
         */
        private val registryCache = ConcurrentHashMap<Class<*>, List<CallRegistry>>()

        /** The app's class → call table map (AssetRegistry's allEntries), when it is in the build. */
        private val appRegistries: Map<*, *> by lazy {
            try {
                // A missing class or method gives an empty map, so every class falls back to its
                // accessor.
                Class.forName("app.asset.config.AssetRegistryKt").getMethod("getAllEntries").invoke(null) as Map<*, *>
            } catch (e: ReflectiveOperationException) {
                emptyMap<Any, Any>()
            }
        }

        /** The call tables of a class and its superclasses: the app's map, else the class' `$Name_EventAccessor`. */
        @JvmStatic
        fun callRegistriesOf(cls: Class<*>): List<CallRegistry> = registryCache.getOrPut(cls) {
            // Lists the class first, then each superclass. For a class Foo in package a.b, the
            // accessor name is "a.b.$Foo_EventAccessor". A class with neither kind of table adds
            // nothing to the list.
            generateSequence(cls) { it.superclass }.mapNotNull { type ->
                appRegistries[type] as? CallRegistry ?: try {
                    val accessor = (type.`package`?.name?.let { "$it." } ?: "") + "$" + type.simpleName + "_EventAccessor"
                    // initialize=true runs the accessor's static block, which fills its tables.
                    Class.forName(accessor, true, type.classLoader).newInstance() as? CallRegistry
                } catch (e: ClassNotFoundException) {
                    null
                }
            }.toList()
        }
    }
}
