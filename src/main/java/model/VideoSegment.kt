/*
 * Names a span of a video source by a start and an end time, and carries it between components as
 * a Parcelable. The convenience constructors take a source or a Uri and use a start of 0 and an
 * end of -1. The parcel holds the source, then the start time, then the end time, and CREATOR
 * reads them back in that order.
 */
package model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import ly.img.android.pesdk.backend.decoder.VideoSource

class VideoSegment(
    val videoSource: VideoSource,
    val startTime: Long,
    val endTime: Long
) : Parcelable {
    constructor(source: VideoSource) : this(source, 0, -1)
    constructor(uri: Uri) : this(VideoSource.create(uri), 0, -1)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(videoSource, flags)
        dest.writeLong(startTime)
        dest.writeLong(endTime)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoSegment> {
            override fun createFromParcel(source: Parcel): VideoSegment = VideoSegment(
                source.readParcelable<VideoSource>(VideoSource::class.java.classLoader)!!,
                source.readLong(),
                source.readLong()
            )
            override fun newArray(size: Int): Array<VideoSegment?> = arrayOfNulls(size)
        }
    }
}
