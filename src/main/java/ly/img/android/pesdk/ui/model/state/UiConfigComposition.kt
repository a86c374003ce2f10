/*
 * Sets up the video composition UI: whether clips may be added, the Intent used to pick them, and
 * two quick option bars, one for the main view and one for the trim view. Both bars are filled by
 * SpaceItem.LayoutHelper.layoutRows from groups of items. Each property is a read-only delegate to
 * ImglySettings.Setting. settingUseBackup is fixed to false here, and CREATOR rebuilds the object
 * from a Parcel.
 */
package ly.img.android.pesdk.ui.model.state

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore
import com.simplemobiletools.gallery.prp.R
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.ui.panels.item.ActivatableOptionItem
import ly.img.android.pesdk.ui.panels.item.PanelItem
import ly.img.android.pesdk.ui.panels.item.QuickOptionItem2
import ly.img.android.pesdk.ui.panels.item.SpaceItem
import ly.img.android.pesdk.utils.DataSourceArrayList

open class UiConfigComposition(parcel: Parcel?) : ImglySettings(parcel) {

    constructor() : this(null)

    val allowAddVideoClips: Boolean by ImglySettings.Setting(true, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(), null, null, null, null, null)
    /**
     * By default this Intent asks a picker for videos from the external media store.
     */
    val addVideoIntent: Intent by ImglySettings.Setting(Intent(Intent.ACTION_PICK).apply {
        // setDataAndType sets both values at once, because calling setData and setType separately
        // would clear whichever was set first.
        setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*")
        putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("video/*"))
        // With EXTRA_ALLOW_MULTIPLE set to true, a picker that honors it may return several videos
        // in one result.
        putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
    }, Intent::class.java, RevertStrategy.PRIMITIVE, true, arrayOf(), null, null, null, null, null)


    val quickOptionList by ImglySettings.Setting(
            DataSourceArrayList<PanelItem>(0).apply {
                // layoutRows fills this list from the row groups, and each empty list marks a
                // separator slot. Here the play/pause item (id 0) sits between two separators.
                SpaceItem.LayoutHelper.layoutRows(this,
                        listOf(
                                emptyList(),
                                listOf(
                                        ActivatableOptionItem(
                                                0,
                                                R.string.pesdk_editor_title_name,
                                                ImageSource.create(R.drawable.imgly_icon_play_pause_option))
                                ),
                                emptyList()
                        )
                )
            },
            DataSourceArrayList::class.java,
            RevertStrategy.PRIMITIVE,
            true,
            arrayOf(),
            null, null, null, null, null)

    /**
     * Three groups: the delete item (3), the play/pause item (2), then one empty group at the end
     * only, unlike quickOptionList, which has an empty group on each side. Every item in both bars
     * uses R.string.pesdk_editor_title_name as its title.
     */
    val quickOptionListTrimView by ImglySettings.Setting(
            DataSourceArrayList<PanelItem>(0).apply {
                SpaceItem.LayoutHelper.layoutRows(this,
                        listOf(
                                listOf(
                                        QuickOptionItem2(
                                                3,
                                                R.string.pesdk_editor_title_name,

                                                ImageSource.create(R.drawable.imgly_icon_delete))
                                ),
                                listOf(
                                        ActivatableOptionItem(
                                                2,
                                                R.string.pesdk_editor_title_name,
                                                ImageSource.create(R.drawable.imgly_icon_play_pause_option))
                                ),
                                emptyList()
                        )
                )
            },
            DataSourceArrayList::class.java,
            RevertStrategy.PRIMITIVE,
            true,
            arrayOf(),
            null, null, null, null, null)

    /**
     * Fixed to false and final, so no subclass can change it.
     */
    final override val settingUseBackup: Boolean
        get() = false

    @Throws(CloneNotSupportedException::class)
    final override fun clone(): Any {
        // Only delegates to ImglySettings.clone; the override is final, so subclasses keep it.
        return super.clone()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UiConfigComposition> = object : Parcelable.Creator<UiConfigComposition> {
            override fun createFromParcel(source: Parcel): UiConfigComposition {
                return UiConfigComposition(source)
            }

            override fun newArray(size: Int): Array<UiConfigComposition?> {
                return arrayOfNulls(size)
            }
        }
    }
}
