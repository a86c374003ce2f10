/*
 * Pairs a DrawableState with the Uri it comes from and carries both through a Parcel. A resource
 * id can be given instead of a Uri and is turned into one by Decoder.resourceToUri.
 */
package ly.img.android.pesdk.backend.decoder

import android.content.res.Resources
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import view.state.DrawableState

open class StateSource : Parcelable {
    val uri: Uri
    val drawableState: DrawableState

    constructor(drawableState: DrawableState, uri: Uri) {
        this.uri = uri
        this.drawableState = drawableState
    }

    constructor(drawableState: DrawableState, resources: Resources, resourceId: Int) : this(
        drawableState = drawableState,
        uri = Decoder.resourceToUri(resources, resourceId))

    /**
     * Reads uri first and drawableState second, matching the order writeToParcel writes them. A
     * null entry fails at the !! assertion instead of producing a partly filled object.
     */
    constructor(parcel: Parcel) : this(
        uri = parcel.readParcelable<Parcelable>(Uri::class.java.classLoader)!! as Uri,
        drawableState = parcel.readParcelable<Parcelable>(DrawableState::class.java.classLoader)!! as DrawableState)


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Write order must stay in step with the Parcel constructor above.
        dest.writeParcelable(this.uri, flags)
        dest.writeParcelable(this.drawableState, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StateSource> = object : Parcelable.Creator<StateSource> {
            override fun createFromParcel(source: Parcel): StateSource {
                return StateSource(parcel = source)
            }

            override fun newArray(size: Int): Array<StateSource?> {
                return arrayOfNulls(size)
            }
        }
    }
}
