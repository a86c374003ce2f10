/*
 * Works out on a background thread whether the Uri in LoadSettings opens as an image or a video,
 * and tells listeners the result. startSourceInfoLoad stops a second load from starting while one
 * is running, then calls loadSourceInfo. loadSourceInfo fills imageSource or videoSourceValue and
 * sets sourceState. It then dispatches IS_READY, followed by at most one of SOURCE_IS_BROKEN or
 * SOURCE_IS_UNSUPPORTED. The getters only return a source that matches the active mode.
 */
package ly.img.android.pesdk.backend.model.state

import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.model.state.manager.ImglyState
import ly.img.android.pesdk.utils.ThreadUtils
import license.ConfigMode
import model.ImageSize

open class LoadState : ImglyState() {
    /**
     * Holds one of the SOURCE_TYPE constants. Its first value, 1, is SOURCE_TYPE_NONE.
     */
    @JvmField var sourceState = 1
    private var isLoading: Boolean = false
    private var imageSource: ImageSource? = null
    private var videoSourceValue: VideoSource? = null
    private val settingsLazy: Lazy<LoadSettings> = lazy { getStateModel(LoadSettings::class.java) }

    fun getImageSource() = if (activeMode == ConfigMode.PESDK) imageSource else null
    val videoSource get() = if (activeMode == ConfigMode.VESDK) videoSourceValue else null

    fun startSourceInfoLoad(editorShowState: EditorShowState) {
        // Does nothing until the editor view is ready, or while a load is already running.
        // loadSourceInfo clears isLoading again when it finishes.
        if (!editorShowState.isReady || isLoading) return
        isLoading = true

        object : ThreadUtils.NamedRunnable("ImageSourcePathLoad${System.identityHashCode(null)}") {
            override fun run() {
                loadSourceInfo()
                dispatchEvent("LoadState.SOURCE_INFO", false)
            }
        }.start()
    }

    fun getSourceSize(): ImageSize {
        val size = getImageSource()?.size // First test for image
            ?: videoSource?.fetchFormatInfo()?.rotatedSize // then for video

        return size ?: ImageSize.EMPTY // then return empty size
    }

    fun loadSourceInfo() {
        val source = settingsLazy.value.source
        if (source == null) {
            sourceState = SOURCE_TYPE_BROKEN
            isLoading = false
            dispatchEvent("LoadState.IS_READY", false)
            dispatchEvent("LoadState.SOURCE_IS_BROKEN", false)
            return
        }

        ImageSource.create(source).let { imageSource ->
            if (imageSource.isSupportedImage()) {
                this.imageSource = imageSource
                sourceState = SOURCE_TYPE_IMAGE
            }
        }
        // This uses the getter that filters by mode, so in VESDK mode the video probe runs even
        // after an image was found. If the probe gets no format info, sourceState stays IMAGE, and
        // the unsupported event follows.
        if (getImageSource() == null) {
            VideoSource.create(source).let { videoSource ->
                if (videoSource.fetchFormatInfo() != null) {
                    this.videoSourceValue = videoSource
                    sourceState = SOURCE_TYPE_VIDEO
                }
                this.videoSourceValue = videoSource
            }
        }

        isLoading = false

        // Neither probe succeeded, so the source counts as broken.
        if (sourceState == SOURCE_TYPE_NONE) {
            sourceState = SOURCE_TYPE_BROKEN
        }

        dispatchEvent("LoadState.IS_READY", false)

        if (sourceState == SOURCE_TYPE_BROKEN) dispatchEvent("LoadState.SOURCE_IS_BROKEN", false)
        // True when the detected type doesn't match the mode, for example an image in VESDK mode
        // (a broken source has had its own event).
        else if (isLoadPending()) {
            dispatchEvent("LoadState.SOURCE_IS_UNSUPPORTED", false)
        }
    }

    /**
     * Example: PESDK mode with sourceState VIDEO gives true, while VESDK mode with VIDEO gives
     * false. In any other mode the result is false.
     */
    fun isLoadPending() =
        activeMode == ConfigMode.PESDK && sourceState != SOURCE_TYPE_IMAGE ||
                (activeMode == ConfigMode.VESDK && sourceState != SOURCE_TYPE_VIDEO)


    companion object {
        private const val SOURCE_TYPE_NONE = 1
        private const val SOURCE_TYPE_BROKEN = 2
        private const val SOURCE_TYPE_IMAGE = 3
        private const val SOURCE_TYPE_VIDEO = 4

    }

}
