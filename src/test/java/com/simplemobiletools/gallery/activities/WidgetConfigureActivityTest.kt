package com.simplemobiletools.gallery.activities

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.simplemobiletools.gallery.prp.R
import com.simplemobiletools.gallery.prp.helpers.Config
import com.simplemobiletools.gallery.prp.helpers.MyWidgetProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.tap

/** The home-screen widget, set up from Android's widget-configure intent. */
@RunWith(RobolectricTestRunner::class)
class WidgetConfigureActivityTest {
    @Test
    fun choosingAFolderAndColoursSavesAndUpdatesTheWidget() {
        val folder = putFile("Pictures/Trips/a.jpg").parent!!
        val app = RuntimeEnvironment.getApplication()
        val manager = shadowOf(AppWidgetManager.getInstance(app))
        // The widget id is created by the shadow manager; the configure intent below must carry
        // it.
        val widgetId = manager.createWidget(MyWidgetProvider::class.java, R.layout.widget)
        val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClass(app, WidgetConfigureActivity::class.java)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        val activity = Robolectric.buildActivity(WidgetConfigureActivity::class.java, intent).setup().get()

        activity.view(R.id.folder_picker_holder).tap()
        waitUntil { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The first item is the only folder with media, Pictures/Trips.
        dialog.tapItem(0)
        assertEquals(folder, (activity.view(R.id.folder_picker_value) as TextView).text.toString())
        activity.view(R.id.config_bg_color).tap()
        activity.view(R.id.config_save).tap()

        waitUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val saved = offMain { SimpleActivity.getGalleryDB(activity).widgetsDao().widgets }.single()
        assertEquals(widgetId to folder, saved.widgetId to saved.folderPath)
        // 0xFFFFFFFF is a Long literal in Kotlin; toInt() gives -1, the ARGB value of opaque white
        // as an Int.
        assertEquals(0xFFFFFFFF.toInt(), Config(app).getChoice(MyWidgetProvider.BG_COLOR, 0))
        waitUntil {
            // Posted widget updates run only when the main looper idles, so the looper is idled
            // inside each check.
            shadowOf(Looper.getMainLooper()).idle()
            manager.getViewFor(widgetId).findViewById<TextView>(R.id.widget_folder_name)!!.text.toString() == "Trips"
        }
        // on a 110 dp square the background fills the widget, the image lies above the folder name
        val widget = manager.getViewFor(widgetId).apply {
            // MeasureSpec sizes are in pixels: an exact 110 by 110 square.
            val square = View.MeasureSpec.makeMeasureSpec(110, View.MeasureSpec.EXACTLY)
            measure(square, square)
            layout(0, 0, 110, 110)
        }
        val background = widget.findViewById<View>(R.id.widget_background)!!
        val image = widget.findViewById<View>(R.id.widget_imageview)!!
        val name = widget.findViewById<View>(R.id.widget_folder_name)!!
        assertEquals(110 to 110, background.width to background.height)
        assertTrue(image.height > 0 && name.height > 0 && image.bottom <= name.top)
    }
}
