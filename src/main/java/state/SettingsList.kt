package state

import android.os.Parcel
import android.os.Parcelable
import license.ConfigMode
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateObservable

/**
 * The settings an editor starts with, one model per settings class, made on first use. It
 * travels to the editor as a Parcelable.
 */
class SettingsList(private val mode: ConfigMode) : StateOwner, Parcelable {
    /**
     * Insertion order is the order of first request. getSettings and the parcel keep it.
     */
    private val settings = LinkedHashMap<Class<out Settings>, Settings>()

    override fun getMode(): ConfigMode = mode

    @Synchronized
    override fun <T : Settings> getSettingsModel(settingsClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return settings.getOrPut(settingsClass) {
            // Needs a public no-argument constructor. The lock ensures only one model is made per
            // class, and it is attached before anyone gets it.
            settingsClass.newInstance().also { it.attachTo(this) }
        } as T
    }

    operator fun <T : Settings> get(settingsClass: Class<T>): T = getSettingsModel(settingsClass)

    @Synchronized
    internal fun put(model: Settings) {
        model.attachTo(this)
        // Keyed by the model's runtime class, so a model already held for that class is replaced.
        settings[model.javaClass] = model
    }

    /** States that are not settings are not kept by the list: each call makes a fresh one, attached to the list. */
    fun <T : StateObservable<*>> getStateInstance(stateClass: Class<T>): T = stateClass.newInstance().also { it.attachTo(this) }

    /** The settings made so far, in the order they were first asked for. */
    @Synchronized
    fun getSettings(): List<Settings> = settings.values.toList()

    /**
     * Reads in the order writeToParcel writes: mode, count, then models. Each model goes through
     * put so it attaches to the new list.
     */
    private constructor(parcel: Parcel) : this(parcel.readSerializable() as ConfigMode) {
        repeat(parcel.readInt()) {
            // A null entry in the parcel throws here.
            put(parcel.readParcelable<Settings>(Settings::class.java.classLoader)!!)
        }
    }

    @Synchronized
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(mode)
        // The asset config stays out: its builders and resolvers don't parcel, and each start registers the assets again.
        val models = settings.values.filter { it !is AssetConfig }
        parcel.writeInt(models.size)
        for (model in models) parcel.writeParcelable(model, flags)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SettingsList> = object : Parcelable.Creator<SettingsList> {
            override fun createFromParcel(source: Parcel) = SettingsList(source)
            override fun newArray(size: Int) = arrayOfNulls<SettingsList>(size)
        }
    }
}
