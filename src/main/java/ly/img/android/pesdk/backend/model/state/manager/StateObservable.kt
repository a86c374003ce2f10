/*
 * Base class for state models that a handler or another owner holds and that send named events to
 * listeners. The owner is held weakly and the config mode is fixed when the model attaches. A mode
 * that is already set and differs from the new owner's mode is rejected. attachToHandler also
 * registers the model and runs onInit, while attachTo only binds the owner. dispatchEvent sends an
 * event through the handler's dispatcher: bound listener calls first, then queued direct and
 * posted calls, then registry listeners, and last this model's own change callbacks. writeToParcel
 * and the Parcel constructor must agree on the field order: the class first, then the mode.
 */
package ly.img.android.pesdk.backend.model.state.manager

import android.os.Parcel
import android.util.Log
import license.ConfigMode
import license.Feature
import parceling.ParcelClassTracker
import state.SettingsList
import state.StateChangeListener
import state.StateOwner
import java.lang.ref.WeakReference
import kotlin.concurrent.read
import kotlin.concurrent.withLock
import kotlin.reflect.KClass
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.utils.WeakCallSet

abstract class StateObservable<EventEnum : Enum<*>> constructor() {
    /**
     * Held weakly so the model does not keep its owner alive; once the owner is collected,
     * stateOwner returns null.
     */
    private var stateOwnerRef: WeakReference<StateOwner?> = WeakReference(null)
    /**
     * Set by both attach methods and never cleared here. getState and isSettingEnabled use it to
     * tell a model that was never bound from one whose owner has since been collected.
     */
    private var attached = false
    private val callbacks: CallbackSet = CallbackSet()
    private var boundByConfig = false

    @Deprecated("")
    constructor(value: Int) : this()

    /**
     * Reads in the same order writeToParcel writes. A class mismatch means the parcel stream is
     * out of step, so the error names the class last read on this thread to show where the stream
     * went wrong.
     */
    internal constructor(pack: Parcel?) : this() {
        pack?.run {
            // The parcel must have been written by this same state class
            val stateClass = this@StateObservable.javaClass
            val parcelClass = readSerializable() as Class<*>
            if (parcelClass != stateClass) {
                ParcelClassTracker.lock.withLock {
                    throw RuntimeException(
                            "Parcel Series is broken " + parcelClass + " != " +
                            stateClass + ", maybe an issue in " +
                            ParcelClassTracker.lastClassByThread[Thread.currentThread()]
                    )
                }
            }
            ParcelClassTracker.lock.withLock {
                // Records this class for the current thread, so a later mismatch on this thread
                // can name it.
                ParcelClassTracker.lastClassByThread[Thread.currentThread()] = stateClass
            }
            // A restored mode makes a later attach to an owner with a different mode throw.
            mode = readSerializable() as ConfigMode
        }
    }

    /**
     * UNKNOWN means no mode is fixed yet; activeMode then falls back to the owner's mode.
     */
    private var mode = ConfigMode.UNKNOWN

    /**
     * When true, callbacks are refused and dispatchEvent does nothing; subclasses decide when a
     * model is frozen.
     */
    open val isFrozen: Boolean
        get() = false

    @Deprecated("")
    open class StateUnbindedException : RuntimeException("This stateClass model must be attached to a StateHandler " +
                                                         "before you can call this action")

    open class StateUnboundedException : StateUnbindedException()

    class CallbackSet : WeakCallSet<StateChangeListener>()

    @Synchronized
    fun addStateCallback(callback: StateChangeListener) {
        /**
         * A frozen model only logs a warning and drops the callback, whereas
         * addStateCallbackStrict throws.
         */
        if (isFrozen) {
            Log.w("Settings", this.javaClass.name + " Object is frozen and can not have an callback")
            return
        }
        this.callbacks.addCallback(callback)
    }

    @Synchronized
    fun addStateCallbackStrict(callback: StateChangeListener) {
        if (isFrozen) throw RuntimeException(this.javaClass.name + " is frozen and can not have an callback")
        this.callbacks.putCallback(callback, false)
    }

    @Synchronized
    fun removeStateCallback(callback: StateChangeListener) {
        this.callbacks.removeCallback(callback)
    }

    internal open fun onAttached() {}

    /** The model's own set-up, once it has joined its handler (it may read the other states). */
    open fun onInit() {}

    /** The mode (photo or video editor) this model works in. */
    fun getConfigMode(): ConfigMode = activeMode

    /**
     * Nothing happens when the model is frozen or the owner is not a StateHandler, for example
     * after attachTo with another owner type. A null event name skips all dispatcher and registry
     * routing, and only the change callbacks run, receiving null.
     */
    open fun dispatchEvent(eventName: String?, afterCurrentInteraction: Boolean) {
        if (isFrozen) return
        stateHandler?.run {
            if (eventName != null) {
                val dispatcher = eventDispatcher
                dispatcher.triggeredEvents.add(eventName)
                val eventHolder = dispatcher.getEventHolder(eventName)
                val eventCallers = eventHolder.listeners
                // When acquire fails, the bound listeners are skipped for this event. The finally
                // block releases the listener list even if a call throws.
                if (eventCallers.acquire()) {
                    try {
                        var index = 0
                        while (true) {
                            // Iteration stops at the first index for which get returns null.
                            val listener = eventCallers.get(index++) ?: break
                            val call = listener.eventCalls[eventHolder.eventName]
                            if (call != null) {
                                // A listener whose target resolves to null is skipped.
                                val target = listener.resolveTarget()
                                if (target != null) {
                                    call.call(listener, target, afterCurrentInteraction)
                                }
                            }
                        }
                    } finally {
                        eventCallers.release()
                    }
                }

                if (afterCurrentInteraction) {
                    // The flag is claimed with compareAndSet, so repeated dispatches of one event
                    // before the queued call clears the flag collapse into a single call.
                    if (eventHolder.lateDirectCallQueued.compareAndSet(false, true)) {
                        if (ThreadUtils.isMainThread()) {
                            eventHolder.lateDirectCall.execute()
                        } else {
                            eventHolder.lateDirectCall.run()
                        }
                    }
                } else if (eventHolder.directCallQueued.compareAndSet(false, true)) {
                    if (ThreadUtils.isMainThread()) {
                        eventHolder.directCall.execute()
                    } else {
                        eventHolder.directCall.run()
                    }
                }

                if (afterCurrentInteraction) {
                    // Posted calls are collapsed in the same way, one per holder and timing, until
                    // the flag is cleared again.
                    if (eventHolder.latePostedCallQueued.compareAndSet(false, true)) {
                        ThreadUtils.post(eventHolder.latePostedCall)
                    }
                } else if (eventHolder.postedCallQueued.compareAndSet(false, true)) {
                    ThreadUtils.post(eventHolder.postedCall)
                }

                // Listeners stored under the null key receive every event
                val listenerRegistry = eventListeners
                // The registry is read under the pair's first element, its read lock. Catch-all
                // listeners run before the listeners for the specific name.
                listenerRegistry.first.read {
                    listenerRegistry.second[null]?.let { listeners ->
                        for (listener in listeners) {
                            listener.onStateEvent(eventName, afterCurrentInteraction)
                        }
                    }
                    listenerRegistry.second[eventName]?.let { listeners ->
                        for (listener in listeners) {
                            listener.onStateEvent(eventName, afterCurrentInteraction)
                        }
                    }
                }
            }

            // Only reached when a StateHandler owner exists, since the loop sits inside
            // stateHandler?.run.
            for (callback in this@StateObservable.callbacks) {
                callback.onStateChangeEvent(eventName)
            }
        }
    }

    val stateHandler: StateHandler?
        get() = stateOwner as? StateHandler

    val stateOwner: StateOwner?
        get() = stateOwnerRef.get()

    /**
     * Throws a NullPointerException when the mode is still UNKNOWN and no owner is reachable.
     */
    val activeMode: ConfigMode
        get() = if (mode != ConfigMode.UNKNOWN) mode else stateOwner!!.getMode()

    /**
     * Resolves the state in this order: an error if the model was never attached, then the
     * StateHandler's shared instance, then the owner's settings model for Settings classes, then a
     * SettingsList owner's instance, and last a new instance from the no-argument constructor.
     * Reflection failures are wrapped in a RuntimeException.
     */
    fun <StateClass : StateObservable<*>> getState(stateClass: Class<StateClass>): StateClass {
        val stateOwner: StateOwner? = stateOwner
        if (stateOwner == null && !attached) throw StateUnboundedException()
        if (stateOwner is StateHandler) return stateOwner.getState(stateClass)
        if (Settings::class.java.isAssignableFrom(stateClass)) {
            return stateOwner?.getSettingsModel(stateClass as Class<Settings>) as StateClass
        }

        if (stateOwner is SettingsList) return stateOwner.getStateInstance(stateClass)
        try {
            return stateClass.newInstance()
        } catch (e: IllegalAccessException) {
            throw RuntimeException(e)
        } catch (e: InstantiationException) {
            throw RuntimeException(e)
        }
    }

    fun getStateFromKClass(stateClass: KClass<out StateObservable<*>>): StateObservable<*> {
        return this.getState(stateClass.java)
    }

    /**
     * Returns true only when the owner is a StateHandler and the model it finds for posfix is a
     * Settings whose isEnabled is true.
     */
    fun isSettingEnabled(posfix: String): Boolean {
        val stateOwner: StateOwner? = stateOwner
        if (stateOwner == null && !attached) throw StateUnboundedException()
        if (stateOwner is StateHandler) {
            val stateObservable = stateOwner.getStateModel(StateObservable::class.java, posfix)
            if (stateObservable is Settings) return stateObservable.isEnabled()
            return false
        }
        return false
    }

    /**
     * The mode check runs before the owner is bound. onAttached runs before registerState, and
     * onInit runs after it, so onInit can read the other registered states.
     */
    internal open fun attachToHandler(stateHandler: StateHandler) {
        val oldMode = mode
        this.mode = stateHandler.configMode
        if ((oldMode != ConfigMode.UNKNOWN) && (this.mode != oldMode))
            throw IllegalArgumentException("Mixed Settings, found $oldMode Settings in $mode config")

        stateOwnerRef = WeakReference(stateHandler)
        attached = true
        onAttached()
        stateHandler.registerState(this)
        onInit()

    }

    fun hasFeature(feature: Feature): Boolean {
        return activeMode.hasFeature(feature)
    }

    /**
     * Uses the same mode check as attachToHandler but neither registers the model nor calls
     * onInit.
     */
    fun attachTo(stateHandler: StateOwner) {
        val oldMode = mode
        this.mode = stateHandler.getMode()
        if ((oldMode != ConfigMode.UNKNOWN) && (this.mode != oldMode))
            throw IllegalArgumentException("Mixed Settings, found $oldMode Settings in $mode config")

        boundByConfig = true
        stateOwnerRef = WeakReference(stateHandler)
        attached = true
        onAttached()
    }

    /**
     * The class is written before the mode, the order the Parcel constructor reads them in.
     */
    open fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeSerializable(this@StateObservable.javaClass)
            writeSerializable(mode)
        }
    }
}
