package ly.img.android.pesdk.backend.model.state.manager

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import java.lang.reflect.Field

/**
 * A state model that the user sets up: it travels in a SettingsList, takes part in the history
 * (through [SettingsSnapshot]s of its revertible values) and can be cloned.
 */
abstract class Settings : ImglyState, Parcelable, Cloneable {
    constructor() : super()

    constructor(parcel: Parcel?) : super(parcel)

    constructor(value: Int) : this()

    /** Whether history snapshots hold this settings model. */
    @JvmField
    val restorable: Boolean = isHistoryEnabled()

    open fun isEnabled(): Boolean = true

    /** Whether history snapshots hold this settings model. */
    open fun isHistoryEnabled(): Boolean = true

    /** Whether the model is kept when the settings are saved (a placeholder is not). */
    open fun isPersistent(): Boolean = true

    /** Puts the model back to its start; the models that can override it. */
    open fun reset() {}

    /** Whether the values of this model may be reverted. */
    open fun isRevertible(): Boolean = true

    /** Whether the model keeps a backup of its values. */
    open val settingUseBackup: Boolean
        get() = true

    /** Binds a settings object that the handler does not hold itself (a layer, a snapshot's copy) to it. */
    open fun bindStateHandler(stateHandler: StateHandler) = attachTo(stateHandler)

    /** Puts the revertible values into the snapshot: the fields marked [RevertibleField]. */
    open fun saveState(saveState: SettingsSnapshot) {
        for (field in revertibleFields()) {
            // The annotation is always present, since revertibleFields keeps only annotated
            // fields. The value goes through revertValue so that later edits of the live field
            // leave the snapshot unchanged.
            saveState[field.name] = revertValue(field.get(this), field.getAnnotation(RevertibleField::class.java)!!.strategy)
        }
    }

    /** Sets the values saved in the snapshot back. */
    open fun restore(snapshot: SettingsSnapshot?) {
        if (snapshot == null) return
        for (field in revertibleFields()) {
            // A field with no key in the snapshot keeps its current value.
            if (snapshot.containsKey(field.name)) {
                val strategy = field.getAnnotation(RevertibleField::class.java)!!.strategy
                val current = field.get(this)
                val saved = snapshot[field.name]
                // A Revertible value is restored in place and keeps its identity. With no saved
                // state, or a current value that is not Revertible, the field is replaced instead.
                if (strategy == RevertStrategy.REVERTIBLE_INTERFACE && current is Revertible && saved != null) {
                    current.revertState(saved)
                } else {
                    // The saved value goes through revertValue again, so the snapshot itself is
                    // never handed out and can be restored more than once.
                    field.set(this, revertValue(saved, strategy))
                }
            }
        }
    }

    /**
     * Walks the class and every superclass because declaredFields omits inherited fields. Setting
     * isAccessible lets private fields be read and written.
     */
    private fun revertibleFields(): List<Field> = generateSequence<Class<*>>(javaClass) { it.superclass }
        .flatMap { it.declaredFields.asSequence() }
        .filter { it.isAnnotationPresent(RevertibleField::class.java) }
        .onEach { it.isAccessible = true }.toList()

    /**
     * Object.clone makes a shallow copy; it is public so that createSettingsListDump and
     * revertValue can call it.
     */
    public override fun clone(): Any = super.clone()

    override fun describeContents(): Int = 0

    /**
     * The revertible values of one settings model by name. Two snapshots differ when any value
     * differs.
     */
    class SettingsSnapshot() : HashMap<String, Any?>() {
        constructor(settings: Settings) : this() {
            settings.saveState(this)
        }

        constructor(parcel: Parcel) : this() {
            // Reads in the order writeToParcel writes: the count, then each key followed by its
            // value.
            repeat(parcel.readInt()) {
                put(parcel.readString()!!, parcel.readValue(SettingsSnapshot::class.java.classLoader))
            }
        }

        /**
         * HashMap equality compares each entry with equals, so a value type without value-based
         * equals counts as changed whenever it is a different object. A null other snapshot always
         * counts as different.
         */
        fun isDifferent(other: SettingsSnapshot?): Boolean = other == null || this != other

        fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(size)
            for ((key, value) in this) {
                parcel.writeString(key)
                parcel.writeValue(value)
            }
        }

        /** A settings model inside a list value (a layer): its class, and the object once bound. */
        class SnapshotEntry(@JvmField val settingsClass: Class<out Settings>, @JvmField var settings: Settings?)
    }

    companion object {
        /** The value as a snapshot keeps it: cloned where the strategy says so and the value can be (an asset is kept). */
        @JvmStatic
        fun revertValue(value: Any?, strategy: RevertStrategy): Any? = when (strategy) {
            RevertStrategy.CLONE_REVERT, RevertStrategy.SETTINGS_LIST_REVERT ->
                value?.javaClass?.methods?.firstOrNull { it.name == "clone" && it.parameterCount == 0 }?.invoke(value) ?: value
            // A value that is not Revertible is kept as it is.
            RevertStrategy.REVERTIBLE_INTERFACE -> (value as? Revertible)?.createSavedState() ?: value
            else -> value
        }
    }
}
