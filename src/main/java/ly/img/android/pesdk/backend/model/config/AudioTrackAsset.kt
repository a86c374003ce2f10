package ly.img.android.pesdk.backend.model.config

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import ly.img.android.pesdk.backend.decoder.AudioSource
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.model.AssetRegistry
import app.asset.model.AssetBase
import java.util.UUID

/**
 * The AudioTrackAsset
 */
@Keep
class AudioTrackAsset : AssetBase {
  override val configType = AudioTrackAsset::class.java

  val audioSource: AudioSource

  /**
   * @return the title of this AudioTrack
   */
  var title: String? = null

  /**
   * @return the Artist of this AudioTrack
   */
  var artist: String? = null

  /**
   * @return the duration of this AudioTrack
   */
  private var durationInSeconds: Int = -1

  /**
   * @return the thumbnail of this AudioTrack
   */
  private var cover: ImageSource? = null

  /**
   * Creates a new AudioTrackAsset
   *
   * @param id       the id of Asset
   * @param audioSource    the related AudioSource
   * @param title    the title of the Asset
   * @param artist   the artist that have made this Asset
   * @param durationInSeconds the length of the Audio it self. [-1] means we make it try to get it form the source
   * @param cover    the thumbnail of this Asset, if this is set to null it will be fetched from the metadata
   */
  @JvmOverloads
  constructor(
    id: String,
    audioSource: AudioSource,
    title: String? = null,
    artist: String? = null,
    durationInSeconds: Int = -1,
    cover: ImageSource? = null
  ) : super(id) {
    this.audioSource = audioSource
    this.title = title
    this.artist = artist
    this.durationInSeconds = durationInSeconds
    this.cover = cover
  }

  /**
   * Creates a new AudioTrackAsset with a random id
   *
   * @param audioSource    the related AudioSource
   * @param title    the title of the Asset
   * @param artist   the artist that have made this Asset
   * @param durationInSeconds the length of the Audio it self. [-1] means we make it try to get it form the source
   * @param cover    the thumbnail of this Asset, if this is set to null it will be fetched from the metadata
   */
  @JvmOverloads
  constructor(audioSource: AudioSource, title: String? = null, artist: String? = null,
    durationInSeconds: Int = -1, cover: ImageSource? = null) : this(
      ("imgly_audio_unknown_" + UUID.randomUUID().toString()),
      audioSource, title, artist, durationInSeconds, cover)

  constructor(parcel: Parcel) : super(parcel) {
    // Fields are read in exactly the order writeToParcel writes them; audioSource must be present
    // or the non-null assertion throws.
    audioSource = parcel.readParcelable<AudioSource>(AudioSource::class.java.classLoader)!!
    title = parcel.readString()
    artist = parcel.readString()
    durationInSeconds = parcel.readInt()
    cover = parcel.readParcelable(ImageSource::class.java.classLoader)
  }

  /**
   * This method will check if the duration is known.
   * If not it try to determine it and than return it. On unknown duration return -1
   *
   * @return the duration in seconds or -1
   */
  fun fetchDuration(): Int {
    @Suppress("NAME_SHADOWING")
    val durationInSeconds = durationInSeconds.takeIf { it > 0 }
    if (durationInSeconds != null) {
      return durationInSeconds
    }

    // The duration fetch uses the artist flag, not a flag of its own.
    if (FETCH_ARTISTS_FROM_METADATA) {
      val duration = audioSource.fetchFormatInfo()?.durationInSeconds ?: -1
      // A failed fetch stores -1, so the next call tries the source again.
      this.durationInSeconds = duration
      return duration
    }

    return -1
  }

  /**
   * This method will load the thumbnail and return asBitmap.
   * If it is unknown it try to determine it and than return.
   *
   * @return coverImage
   */
  fun fetchCover(): Bitmap? = fetchCoverImageSource()?.bitmap

  /**
   * This method will return the thumbnail source.
   * If it is unknown it try to determine it and than return.
   *
   * @return coverImage
   */
  fun fetchCoverImageSource(): ImageSource? {
    val rel = this.cover
    if (rel == null) {
      if (FETCH_THUMBNAIL_FROM_METADATA) {
        // When metadata has a cover, the image source is built from the audio source itself rather
        // than from the cover data.
        val cover = if (audioSource.fetchMetadata().cover != null)
          ImageSource.create(audioSource) else null
        // A missing cover stores null, so the metadata is read again on the next call.
        this.cover = cover
        return cover
      }
    }

    return rel
  }

  /**
   * This method will check if the artist is known.
   * If not it try to determine it and than return.
   * A empty String is a success result while knowing of having no Artist.
   *
   * @return the artist or an empty String
   */
  fun fetchArtist(): String {
    val rel = this.artist
    if (rel == null) {
      if (FETCH_ARTISTS_FROM_METADATA) {
        val artist = audioSource.fetchMetadata().artist
        // A null artist from the metadata stays null here, so later calls query the metadata again
        // while still returning an empty string.
        this.artist = artist
        return artist?:""
      } else {
        return ""
      }
    }
    return rel
  }

  /**
   * This method will check if the title is known.
   * If not it try to determine it and than return.
   * A empty String is a success result while knowing of having no Title.
   *
   * @return the title or an empty String
   */
  fun fetchTitle(): String {
    val rel = this.title
    if (rel == null) {
      // The title lookup is controlled by the artist flag as well.
      if (FETCH_ARTISTS_FROM_METADATA) {
        val title = audioSource.fetchMetadata().title
        this.title = title
        return title?:""
      }
    } else {
      return rel
    }
    return ""
  }

  override fun describeContents() = 0
  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    // The write order must match the parcel constructor field by field; nullable fields are
    // written as null markers.
    dest.writeParcelable(audioSource, flags)
    dest.writeString(title)
    dest.writeString(artist)
    dest.writeInt(durationInSeconds)
    dest.writeParcelable(cover, flags)
  }

  companion object {
    /**
     * Enables or disables auto fetching of the artist, the title and the duration from the metadata.
     * **Default:** true
     *
     * This will only works, when needed: if one getter is called.
     */
    @JvmField
    var FETCH_ARTISTS_FROM_METADATA = true

    /**
     * Enables or disables auto fetching of a thumbnail from the metadata.
     * **Default:** true
     *
     * This will only works, when needed: if one getter is called.
     */
    @JvmField
    var FETCH_THUMBNAIL_FROM_METADATA = true

    @JvmField
    val CREATOR: Parcelable.Creator<AudioTrackAsset> = object : Parcelable.Creator<AudioTrackAsset> {
      override fun createFromParcel(source: Parcel) = AudioTrackAsset(source)

      override fun newArray(size: Int) = arrayOfNulls<AudioTrackAsset>(size)

    }

    /**
     * Creates a new temporary AudioTrackAsset with a random id and flags it at the registry
     *
     * @param audioSource    the related AudioSource
     * @param title    the title of the Asset
     * @param artist   the artist that have made this Asset
     * @param durationInSeconds the length of the Audio in seconds. [-1] means we make it try to get it form the source
     * @param cover    the thumbnail of this Asset, if this is set to null it will be fetched from the metadata
     */
    @JvmStatic
    fun createTemporaryAsset(
      registry: AssetRegistry<AudioTrackAsset>,
      audioSource: AudioSource, title: String? = null, artist: String? = null,
      durationInSeconds: Int = -1, cover: ImageSource? = null): AudioTrackAsset {
      val audioTrackAsset = AudioTrackAsset(
        audioSource, title, artist,
        durationInSeconds, cover)
      // The asset is flagged at the given registry before being returned, so callers always
      // receive an asset that is already flagged.
      audioTrackAsset.flagAsTemporary(registry)
      return audioTrackAsset
    }

    /**
     * Creates a new temporary AudioTrackAsset and flags it at the registry
     *
     * @param id       the id of Asset
     * @param audioSource    the related AudioSource
     * @param title    the title of the Asset
     * @param artist   the artist that have made this Asset
     * @param durationInSeconds the length of the Audio in seconds. [-1] means we make it try to get it form the source
     * @param cover    the thumbnail of this Asset, if this is set to null it will be fetched from the metadata
     */
    @JvmStatic
    fun createTemporaryAsset(
      registry: AssetRegistry<AudioTrackAsset>,
      id: String, audioSource: AudioSource, title: String?,
      artist: String?, durationInSeconds: Int, cover: ImageSource?): AudioTrackAsset {
      val audioTrackAsset = AudioTrackAsset(
        id, audioSource, title, artist, durationInSeconds, cover)
      audioTrackAsset.flagAsTemporary(registry)
      return audioTrackAsset
    }
  }
}
