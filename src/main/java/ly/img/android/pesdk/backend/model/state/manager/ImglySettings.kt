package ly.img.android.pesdk.backend.model.state.manager

import android.os.Parcel
import app.asset.model.AssetBase
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import java.lang.reflect.Field
import kotlin.reflect.KProperty

/**
 * Settings whose values are [Setting] delegates. A write that changes a value dispatches the
 * setting's events; the values travel in the parcel by their field names.
 */
abstract class ImglySettings : Settings {
    /** Values read from a parcel, taken by each delegate when it is bound (after the subclass' fields exist). */
    private val parcelValues: HashMap<String, Any?>
    /**
     * Cached only once every Setting field was bound; null again in a fresh clone.
     */
    private var boundSettings: List<Pair<Field, Setting<*>>>? = null

    constructor() : this(null)

    constructor(parcel: Parcel?) : super(parcel) {
        parcelValues = HashMap()
        if (parcel != null) {
            // Parcel layout: a count, then key and value pairs, as writeToParcel writes them. The
            // values wait in the map because the subclass' fields do not exist yet while this
            // constructor runs.
            repeat(parcel.readInt()) {
                parcelValues[parcel.readString()!!] = parcel.readValue(javaClass.classLoader)
            }
        }
    }

    /** Every Setting field of this object, from ImglySettings down to the concrete class; binds each to this. */
    @Synchronized
    internal fun settingFields(): List<Pair<Field, Setting<*>>> = boundSettings ?: run {
        // Walks from the concrete class up to just below ImglySettings, then reverses, so a
        // superclass' settings come before a subclass' settings.
        val classes = generateSequence<Class<*>>(javaClass) { it.superclass }
            .takeWhile { it != ImglySettings::class.java }.toList().asReversed()
        // An unbound field leaves the list uncached, so a later call binds the rest.
        var complete = true
        classes.flatMap { cls ->
            cls.declaredFields.filter { Setting::class.java.isAssignableFrom(it.type) }.mapNotNull { field ->
                field.isAccessible = true
                // A field that is still null belongs to an initializer that has not run yet
                val setting = field.get(this) as Setting<*>? ?: return@mapNotNull null.also { complete = false }
                // The key is the declaring class' simple name plus the property name:
                // FocusSettings' intensity$delegate becomes "FocusSettings.intensity". A renamed
                // class or property no longer matches values stored under the old key.
                setting.bind(this, toPrefixedKey(cls, field.name.removeSuffix("\$delegate")))
                field to setting
            }
        }.also { if (complete) boundSettings = it }
    }

    private fun toPrefixedKey(cls: Class<*>, name: String) = cls.simpleName + "." + name

    /**
     * NO_VALUE tells a missing key from a stored null. The value is removed, so it is taken only
     * once.
     */
    internal fun takeParcelValue(key: String): Any? = if (parcelValues.containsKey(key)) parcelValues.remove(key) else NO_VALUE

    /** Whether this model holds adjustments that an export must apply; the models that can say so override it. */
    open fun hasAdjustments(): Boolean = false

    /** Puts the adjustments back to their defaults when there are any. */
    open fun resetIfAdjusted() {}

    /** Puts the values back to their defaults; the models that have defaults to restore override it. */
    open fun resetToDefaults() {}

    /** Whether this model holds values other than its defaults; the models that can say so override it. */
    open fun hasNonDefaults(): Boolean = false

    /** Whether the model holds a composition of several clips; the composition settings say so. */
    open fun hasMultipleParts(): Boolean = false

    /** Whether the composition feature is on for this model; the composition settings ask the licence. */
    open fun isComposition(): Boolean = false

    /** The StateHandler the model is bound to (the layers are made with it). */
    val settingsHandler: StateHandler
        get() = stateHandler ?: throw StateUnboundedException()

    /** Whether the model holds user changes (a crop, a rotation…); the models that can say so override it. */
    open fun hasChanges(): Boolean = false

    /** Whether the model changes the result (the export must render it): any of the answers above that says so. */
    override fun isEnabled(): Boolean = hasChangedLayers() || hasNonDefaults() || hasAdjustments() || hasMultipleParts()

    /** Whether this model, or a layer in it, holds user changes. */
    open fun hasChangedLayers(): Boolean = hasChanges()

    /** Whether the transform feature is on for this model; the transform settings ask the licence. */
    open fun hasTransformFeature(): Boolean = false

    /** The aspect ratio the model starts with; the models that have one override it. */
    open fun getDefaultAspect(): Float = 1f

    /** Runs when the licensed features change; the models that depend on one override it. */
    open fun onFeaturesChanged() {}

    /** Dispatches an event of a changed setting; the sprite layers add their own prefixed name. */
    internal open fun dispatchSettingEvent(event: String) = dispatchEvent(event, false)

    /** Tells this model's own callbacks that its state changed (no named event). */
    fun notifyStateChanged() = dispatchEvent(null, false)

    /** Rebuilds the parts of a composition after its list was restored. */
    open fun restoreParts() {}

    override fun saveState(saveState: SettingsSnapshot) {
        super.saveState(saveState)
        for ((_, setting) in settingFields()) {
            // Non-revertible settings and those with RevertStrategy.NONE are left out of the
            // snapshot.
            if (setting.revertible && setting.revertStrategy != RevertStrategy.NONE) {
                saveState[setting.key] = revertValue(setting.value, setting.revertStrategy)
            }
        }
    }

    /**
     * Sets the snapshot's values back; each value that changes dispatches its setting's events,
     * then the model dispatches "<Class>.STATE_REVERTED".
     */
    @Suppress("UNCHECKED_CAST")
    override fun restore(snapshot: SettingsSnapshot?) {
        super.restore(snapshot)
        if (snapshot == null) return
        for ((_, setting) in settingFields()) {
            // A setting the snapshot lacks keeps its current value.
            if (!snapshot.containsKey(setting.key)) continue
            val current = setting.value
            // A revertible value restores itself in place and dispatches even where nothing
            // changed.
            if (setting.revertStrategy == RevertStrategy.REVERTIBLE_INTERFACE && current is Revertible) {
                current.revertState(snapshot[setting.key])
                setting.dispatchChange(this)
                continue
            }
            val value = revertValue(snapshot[setting.key], setting.revertStrategy)
            // An equal value is skipped without events.
            if (value != setting.value) {
                (setting as Setting<Any?>).value = value
                setting.dispatchChange(this)
            }
        }
        // Dispatched after every restore of a snapshot, also when no setting changed.
        dispatchEvent(javaClass.simpleName + ".STATE_REVERTED", false)
    }

    public override fun clone(): Any {
        // The copy's cache is dropped and each of its Setting fields gets its own copy, so the two
        // objects hold separate values.
        val copy = super.clone() as ImglySettings
        copy.boundSettings = null
        // settingFields() binds this object's settings first; each copy starts unbound.
        for ((field, setting) in settingFields()) field.set(copy, setting.copy())
        // Binds the copies to the copy under the same keys.
        copy.settingFields()
        return copy
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        val fields = settingFields()
        // The constructor reads back this count and these pairs. A key that no field claims stays
        // unused in parcelValues.
        parcel.writeInt(fields.size)
        for ((_, setting) in fields) {
            parcel.writeString(setting.key)
            parcel.writeValue(setting.parcelValue)
        }
    }

    /** A setting with events: `var x by setting(default, "Class.EVENT")`. */
    protected fun <T> setting(default: T, vararg events: String): Setting<T> =
        Setting(default, onEventKeys = arrayOf(*events))

    /** A setting of a layer: `var x by setting(default, saveInState = true, tags = arrayOf("Class.EVENT"))`. */
    protected fun <T> setting(
        default: T,
        saveInState: Boolean,
        tags: Array<String> = arrayOf(),
        revertStrategy: RevertStrategy = RevertStrategy.PRIMITIVE,
    ): Setting<T> = Setting(default, revertStrategy = if (saveInState) revertStrategy else RevertStrategy.NONE, onEventKeys = tags)

    /**
     * A value of a settings model. [onEventKeys] and [vKey] name the events that a change
     * dispatches; the read and write hooks run before and after each read and write (to lock, for instance).
     */
    @Suppress("UNCHECKED_CAST")
    open class Setting<T>(
        default: T = null as T,
        val type: Class<*>? = null,
        val revertStrategy: RevertStrategy = RevertStrategy.PRIMITIVE,
        val revertible: Boolean = true,
        val onEventKeys: Array<String> = arrayOf(),
        val beforeRead: (() -> Unit)? = null,
        val afterRead: (() -> Unit)? = null,
        val beforeWrite: (() -> Unit)? = null,
        val afterWrite: (() -> Unit)? = null,
        val vKey: String? = null,
    ) {
        /** The class an asset value is registered under; such a value travels in a parcel as its id. */
        private val assetType = type?.takeIf { AssetBase::class.java.isAssignableFrom(it) } as Class<AssetBase>?

        /** The id of an asset read from a parcel, looked up in the AssetConfig once the model's handler holds it. */
        private var assetId: String? = null

        @Volatile
        var value: T = default
            get() {
                // An asset id from a parcel resolves once the owner's handler holds an AssetConfig
                // with that asset. Until then the id stays, and each read tries again.
                assetId?.let { id -> owner?.stateHandler?.get(AssetConfig::class.java)?.getAsset(assetType!!, id)?.let { field = it as T; assetId = null } }
                return field
            }
            internal set(newValue) {
                field = newValue
                // Any write drops a pending asset id, so a later lookup does not replace the new
                // value.
                assetId = null
            }

        /** The value as the parcel holds it: an asset (of an asset [type]) as its id, as the AssetConfig stays out of the parcel. */
        internal val parcelValue: Any?
            get() = value.let { if (assetType != null) assetId ?: (it as AssetBase?)?.id else it }
        var key: String = ""
            private set
        private var owner: ImglySettings? = null

        internal fun bind(owner: ImglySettings, key: String) {
            // Binding to the same owner again does nothing, so a parcel value is taken only on the
            // first bind.
            if (this.owner === owner) return
            this.owner = owner
            this.key = key
            val parcelValue = owner.takeParcelValue(key)
            // For an asset setting, a String is an id to resolve later. Any other parcel value,
            // null included, replaces the default.
            if (parcelValue is String && assetType != null) assetId = parcelValue
            else if (parcelValue !== NO_VALUE) value = parcelValue as T
        }

        internal fun copy(): Setting<T> =
            Setting(value, type, revertStrategy, revertible, onEventKeys, beforeRead, afterRead, beforeWrite, afterWrite, vKey)

        operator fun getValue(thisRef: ImglySettings, property: KProperty<*>): T {
            // The first access binds the whole object, which is when parcel values arrive.
            if (owner == null) thisRef.settingFields()
            beforeRead?.invoke()
            try {
                return value
            } finally {
                afterRead?.invoke()
            }
        }

        operator fun setValue(thisRef: ImglySettings, property: KProperty<*>, newValue: T) {
            if (owner == null) thisRef.settingFields()
            beforeWrite?.invoke()
            try {
                // An equal value returns here: afterWrite still runs, but no event is dispatched.
                if (newValue == value) return
                value = newValue
            } finally {
                afterWrite?.invoke()
            }
            // Dispatched after afterWrite, outside the write hooks.
            dispatchChange(thisRef)
        }

        internal fun dispatchChange(thisRef: ImglySettings) {
            // Event keys go through dispatchSettingEvent, which sprite layers may prefix; vKey is
            // dispatched as it is.
            for (event in onEventKeys) thisRef.dispatchSettingEvent(event)
            vKey?.let { thisRef.dispatchEvent(it, false) }
        }
    }

    private companion object {
        val NO_VALUE = Any()
    }
}
