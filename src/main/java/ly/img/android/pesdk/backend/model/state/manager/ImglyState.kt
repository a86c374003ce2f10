package ly.img.android.pesdk.backend.model.state.manager

import android.os.Parcel
import kotlin.reflect.KClass

/**
 * A state model of the editor. Its events are named by strings ("Class.EVENT"), so the enum has
 * no values.
 */
open class ImglyState : StateObservable<ImglyState.Event> {
    /**
     * Event names are plain "Class.EVENT" strings handed to dispatchEvent, so this enum only fills
     * the type parameter of StateObservable.
     */
    enum class Event {}

    constructor() : super()

    constructor(parcel: Parcel?) : super(parcel)

    /** Dispatches the event, at once or after the current interaction. */
    @JvmOverloads
    fun notifyChange(eventName: String, afterCurrentInteraction: Boolean = false) = dispatchEvent(eventName, afterCurrentInteraction)

    /** The model of the given class from the same owner. */
    fun <T : StateObservable<*>> getStateModel(stateClass: Class<T>): T = getState(stateClass)

    fun <T : StateObservable<*>> getStateModel(stateClass: KClass<T>): T = getState(stateClass.java)

    fun <T : StateObservable<*>> getState(stateClass: KClass<T>): T = getState(stateClass.java)

    /** The model of the given class from the same owner (a settings model or a state). */
    fun <T : StateObservable<*>> getSettings(stateClass: Class<T>): T = getState(stateClass)

    /**
     * Attaching hands straight on to attachHandler, so subclasses override that hook rather than
     * onAttached.
     */
    override fun onAttached() = attachHandler()

    /** Runs when the model joins its owner (a StateHandler, or a SettingsList before the editor starts). */
    open fun attachHandler() {}
}
