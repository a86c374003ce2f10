package com.simplemobiletools.gallery.activities

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.simplemobiletools.commons.views.PinTab
import com.simplemobiletools.gallery.prp.R
import com.simplemobiletools.gallery.prp.helpers.Config
import com.simplemobiletools.gallery.prp.models.Medium
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testing.tap
import java.io.File

/** The settings screen, opened from the folder screen's menu. */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    @Test
    fun toggleRowsFlipTheirStoredSetting() {
        val settings = openSettings()
        val config = Config(settings)
        val binding = settings.binding
        assertTrue(binding.settingsUseRecycleBin.isChecked)
        binding.settingsUseRecycleBinHolder.scrollToAndTap()
        assertFalse(binding.settingsUseRecycleBin.isChecked)
        assertFalse(config.useRecycleBin)

        binding.settingsLoopVideosHolder.scrollToAndTap()
        assertTrue(binding.settingsLoopVideos.isChecked)
        assertTrue(config.getFlag("loop_videos", false))
        binding.settingsAllowZoomingImagesHolder.scrollToAndTap()
        assertFalse(config.getFlag("allow_zooming_images", true))
    }

    @Test
    fun dialogRowsStoreTheChoice() {
        val settings = openSettings()
        val config = Config(settings)
        settings.binding.settingsManageBottomActionsHolder.scrollToAndTap()
        var dialog = latestDialog()
        dialog.findViewById<View>(R.id.manage_bottom_actions_toggle_favorite)!!.tap()
        dialog.findViewById<View>(R.id.manage_bottom_actions_copy)!!.tap()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).tap()
        shadowOf(Looper.getMainLooper()).idle()
        // Toggling favorite clears the default's lowest bit and toggling copy sets 1 shl 12: 15
        // becomes 14 + 4096 = 4110.
        assertEquals(14 or (1 shl 12), config.getChoice("visible_bottom_actions", 15))

        settings.binding.settingsScreenRotationHolder.scrollToAndTap()
        dialog = latestDialog()
        dialog.tapItem(2)
        assertEquals(2, config.getChoice("screen_rotation", 0))
        // Choice 2 is the one labelled "Aspect ratio".
        assertEquals("Aspect ratio", settings.binding.settingsScreenRotation.text.toString())
    }

    @Test
    fun eachRowShowsItsValueUnderItsLabel() {
        val b = openSettings().binding
        shadowOf(Looper.getMainLooper()).idle()
        for ((label, value) in listOf(b.settingsClearCacheLabel to b.settingsClearCacheSize,
                b.settingsEmptyRecycleBinLabel to b.settingsEmptyRecycleBinSize, b.settingsFileLoadingPriorityLabel to b.settingsFileLoadingPriority,
                b.settingsScreenRotationLabel to b.settingsScreenRotation, b.settingsFolderThumbnailStyleLabel to b.settingsFolderThumbnailStyle,
                b.settingsLanguageLabel to b.settingsLanguage, b.settingsColorCustomizationSectionLabel to b.settingsColorCustomizationLabel)) {
            assertTrue(value.id.toString(), value.top >= label.bottom && value.text.isNotEmpty())
        }
        // The date format row shows its default value under its label.
        assertEquals(listOf("Date format", "dd.MM.yyyy"), b.settingsChangeDateTimeFormatHolder.texts())
        // Each heading lies under the rows of the section before it and over the rows it heads.
        for ((previousRow, heading, row) in listOf(Triple(b.settingsAllowVideoGesturesHolder, b.settingsThumbnailsLabel, b.settingsCropThumbnailsHolder),
                Triple(b.settingsShowHighestQualityHolder, b.settingsExtendedDetailsLabel, b.settingsManageExtendedDetailsHolder),
                Triple(b.settingsEmptyRecycleBinHolder, b.settingsMigratingLabel, b.settingsImportFavoritesHolder))) {
            assertTrue(heading.text.toString(), heading.text.isNotEmpty() && previousRow.bottom <= heading.top && heading.bottom <= row.top)
        }
        assertEquals(b.root.width, b.settingsToolbar.width)
    }

    @Test
    fun clearCacheAndEmptyRecycleBin() {
        // 2048 bytes of cache is shown as "2.0 kB".
        File(RuntimeEnvironment.getApplication().cacheDir, "thumbs/a.bin").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(2048)) }
        val settings = openSettings()
        waitUntil { settings.binding.settingsClearCacheSize.text.toString() == "2.0 kB" }
        val binned = File(settings.filesDir, ".trash/x.jpg").apply { parentFile!!.mkdirs(); writeBytes(byteArrayOf(1)) }
        val dao = SimpleActivity.getGalleryDB(settings).mediumDao()
        // Room refuses queries on the main thread, so the database is touched off it.
        offMain {
            // A non-zero deletedTS marks the medium as in the recycle bin.
            dao.insert(Medium().apply { name = "x.jpg"; path = binned.path; parentPath = binned.parent!!; deletedTS = 5 })
        }

        settings.binding.settingsClearCacheHolder.scrollToAndTap()
        waitUntil { settings.binding.settingsClearCacheSize.text.toString() == "0 B" }
        assertFalse(File(settings.cacheDir, "thumbs").exists())

        settings.binding.settingsEmptyRecycleBinHolder.scrollToAndTap()
        waitUntil { offMain { dao.deletedMediaCount } == 0L }
        assertFalse(binned.exists())
    }

    @Test
    fun appPasswordStoresThePinHashAndRefusesAWrongPin() {
        val settings = openSettings()
        val config = Config(settings)
        val row = settings.binding.settingsAppPasswordProtectionHolder
        row.scrollToAndTap()
        enterPin("1234")
        assertEquals(PinTab.hash("1234"), config.getString("app_password_protection", null))
        assertTrue(settings.binding.settingsAppPasswordProtection.isChecked)

        // The app now asks for the PIN at its start.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // A wrong PIN at start opens nothing.
        enterPin("9999")
        assertNull(shadowOf(splash).nextStartedActivity)
        enterPin("1234")
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)

        row.scrollToAndTap()
        // A wrong PIN leaves the dialog open and the stored hash as it was.
        enterPin("9999")
        assertTrue(latestDialog().isShowing)
        assertEquals(PinTab.hash("1234"), config.getString("app_password_protection", null))
        enterPin("1234")
        // Turning protection off removes the key entirely rather than storing an empty value.
        assertNull(config.getString("app_password_protection", null))
        assertFalse(settings.binding.settingsAppPasswordProtection.isChecked)
    }

    private fun answerPicker(settings: SettingsActivity, file: File) {
        // Answers the app's GET_CONTENT request as if the user had picked the file.
        val request = shadowOf(settings).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        shadowOf(settings).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    @Test
    fun exportedSettingsAndFavouritesImportBack() {
        val settings = openSettings()
        val config = Config(settings)
        settings.binding.settingsLoopVideosHolder.scrollToAndTap()
        settings.binding.settingsExportHolder.scrollToAndTap()
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).tap()
        shadowOf(Looper.getMainLooper()).idle()
        val exported = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "gallery-settings.txt")
        waitUntil { exported.exists() && exported.readText().contains("loop_videos=true") }
        // Turns the setting off again so the import has something to restore.
        settings.binding.settingsLoopVideosHolder.scrollToAndTap()
        assertFalse(config.getFlag("loop_videos", false))

        settings.binding.settingsImportHolder.scrollToAndTap()
        answerPicker(settings, exported)
        waitUntil { settings.binding.settingsLoopVideos.isChecked }
        assertTrue(config.getFlag("loop_videos", false))

        val photo = putFile("Pictures/f.jpg")
        // The second path names no file; only the existing one may become a favorite.
        val list = File(settings.cacheDir, "favorites.txt").apply { writeText(photo.path + "\n/nowhere/x.jpg\n") }
        settings.binding.settingsImportFavoritesHolder.scrollToAndTap()
        answerPicker(settings, list)
        val dao = SimpleActivity.getGalleryDB(settings).mediumDao()
        waitUntil { offMain { dao.favoritesCount } == 1L }
        assertEquals(photo.path, offMain { dao.favorites.single().path })
    }

    @Test
    fun anImportThatShowsHiddenItemsAsksForTheirPin() {
        val settings = openSettings()
        val config = Config(settings)
        config.setString("hidden_item_password_protection", PinTab.hash("1111"))
        settings.binding.settingsImportHolder.scrollToAndTap()
        answerPicker(settings, File(settings.cacheDir, "s.txt").apply { writeText("show_hidden_items=true\n") })
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.pin_lock_holder) != null }
        // The imported value isn't applied until the hidden items' PIN is given.
        assertFalse(config.getFlag("show_hidden_items", false))
        enterPin("1111")
        assertTrue(settings.binding.settingsShowHiddenItems.isChecked)
    }

    @Test
    fun anImportSkipsWhatItsRowsCantShowAndAnExportNeedsAName() {
        val settings = openSettings()
        val config = Config(settings)
        // Bad lines are skipped while later good ones still apply: loop_videos=true wins over
        // loop_videos=3, and screen_rotation stays 0 after 9 and true.
        val file = File(settings.cacheDir, "s.txt").apply { writeText("screen_rotation=9\nscreen_rotation=true\nloop_videos=3\ndate_format=2\nloop_videos=true\n") }
        settings.binding.settingsImportHolder.scrollToAndTap()
        answerPicker(settings, file)
        waitUntil { settings.binding.settingsLoopVideos.isChecked }
        assertEquals("MM/dd/yyyy", settings.binding.settingsChangeDateTimeFormat.text.toString())
        assertEquals(0, config.getChoice("screen_rotation", 0))
        // A new settings screen must still build from the imported values.
        Robolectric.buildActivity(SettingsActivity::class.java).setup()

        settings.binding.settingsExportHolder.scrollToAndTap()
        val dialog = latestDialog()
        // A blank name must be refused.
        dialog.findViewById<TextView>(R.id.export_settings_filename)!!.text = " "
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).tap()
        assertEquals("Invalid name", ShadowToast.getTextOfLatestToast())
        // Nothing may be written to Downloads after the refusal.
        assertEquals(null, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).list()?.firstOrNull())
    }
}
