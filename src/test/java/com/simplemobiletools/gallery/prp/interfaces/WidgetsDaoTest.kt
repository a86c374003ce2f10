package com.simplemobiletools.gallery.prp.interfaces

import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import com.simplemobiletools.gallery.prp.databases.GalleryDatabase
import com.simplemobiletools.gallery.prp.models.Widget
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WidgetsDaoTest {

    @Test
    fun insertsUpdatesListsAndDeletesWidgets() {
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), GalleryDatabase::class.java)
            .allowMainThreadQueries().build()
        val dao = db.widgetsDao()
        // insertOrUpdate returns the row id that the listed widgets' ids must match.
        val first = dao.insertOrUpdate(Widget(null, 11, "/pics"))
        val second = dao.insertOrUpdate(Widget(null, 12, "/videos"))
        assertEquals(listOf(first, second), dao.getWidgets().map { it.id!!.toLong() })
        // The same widget id again replaces that widget's folder.
        dao.insertOrUpdate(Widget(null, 11, "/camera"))
        // After the replacement, widget 11 is listed after widget 12, with only its new folder.
        assertEquals(listOf(12 to "/videos", 11 to "/camera"), dao.getWidgets().map { it.widgetId to it.folderPath })
        dao.deleteWidgetId(12)
        assertEquals(listOf(11), dao.getWidgets().map { it.widgetId })
        db.close()
    }
}
