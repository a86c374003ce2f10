/*
 * Parcelable holder for an array of drawable state ints, with a shared map from android.R.attr
 * state names to their values.
 */
package view.state

import android.R
import android.os.Parcel
import android.os.Parcelable
import java.util.HashMap

class DrawableState : Parcelable {
    @JvmField
    val stateSet: IntArray

    constructor(parcel: Parcel) {
        // Throws a NullPointerException if the parcel yields no array.
        stateSet = parcel.createIntArray()!!
    }

    constructor(vararg states: Int) {
        this.stateSet = states
    }

    constructor(states: Array<Int>) {
        this.stateSet = states.toIntArray()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeIntArray(stateSet)
    }

    companion object {
        @JvmField
        val stateValueMap = HashMap<String, Int>()

        /**
         * Fills the map once by reflecting every android.R.attr field whose name starts with
         * "state_", reading each static int value.
         */
        init {
            R.attr::class.java.fields.forEach { f ->
                val name = f.name
                if (name.startsWith("state_")) {
                    val value = f.getInt(null)
                    stateValueMap[name] = value
                }
            }
        }

        /**
         * Rebuilds instances from parcels via the Parcel constructor, the counterpart of
         * writeToParcel.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<DrawableState> {
            override fun createFromParcel(parcel: Parcel): DrawableState {
                return DrawableState(parcel)
            }

            override fun newArray(size: Int): Array<DrawableState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
