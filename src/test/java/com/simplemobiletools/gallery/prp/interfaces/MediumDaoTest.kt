package com.simplemobiletools.gallery.prp.interfaces

import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import com.simplemobiletools.gallery.prp.databases.GalleryDatabase
import com.simplemobiletools.gallery.prp.models.Medium
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MediumDaoTest {
    /**
     * An in-memory database is used, with main-thread queries allowed so the test can call the DAO
     * directly.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), GalleryDatabase::class.java)
        .allowMainThreadQueries().build()
    private val dao = db.mediumDao()

    @After
    fun close() = db.close()

    private fun medium(path: String, id: Long? = null) = Medium(id).apply {
        this.path = path
        // Parent and name come from the last slash: "/pics/a.jpg" gives "/pics" and "a.jpg".
        parentPath = path.substringBeforeLast('/')
        name = path.substringAfterLast('/')
    }

    private fun paths(media: List<Medium>) = media.map { it.path }.sorted()

    @Test
    fun insertsOneAndManyAndLooksUpAFolder() {
        dao.insert(medium("/pics/a.jpg").apply {
            modified = 1; taken = 2; size = 3; type = 4; videoDuration = 5; isFavorite = true; mediaStoreId = 6
        })
        dao.insertAll(listOf(medium("/pics/b.jpg"), medium("/other/c.jpg"), medium("/pics/d.jpg").apply { deletedTS = 9 }))
        // The folder lookup ignores case ("/PICS" finds "/pics"). It leaves out d.jpg, which has a
        // deleted time, and the other folder.
        val found = dao.getMediaFromPath("/PICS")
        assertEquals(listOf("/pics/a.jpg", "/pics/b.jpg"), paths(found))
        with(found.first { it.name == "a.jpg" }) {
            // deletedTS defaults to 0 when not set.
            assertEquals(listOf<Any>("/pics", 1L, 2L, 3L, 4, 5, true, 0L, 6L),
                listOf(parentPath, modified, taken, size, type, videoDuration, isFavorite, deletedTS, mediaStoreId))
        }
        // Inserting a stored path again overwrites the row.
        dao.insert(medium("/pics/a.jpg").apply { size = 7 })
        assertEquals(listOf(7L), dao.getMediaFromPath("/pics").filter { it.name == "a.jpg" }.map { it.size })
    }

    @Test
    fun renamesAndMovesAMedium() {
        dao.insert(medium("/pics/a.jpg"))
        // The old path is matched without regard to case: "/pics/A.jpg" updates the stored
        // "/pics/a.jpg".
        dao.updateMedium("/pics/A.jpg", "/moved", "b.jpg", "/moved/b.jpg")
        assertTrue(dao.getMediaFromPath("/pics").isEmpty())
        val moved = dao.getMediaFromPath("/moved").single()
        assertEquals(listOf("b.jpg", "/moved/b.jpg", "/moved"), listOf(moved.name, moved.path, moved.parentPath))
    }

    @Test
    fun setsListsCountsAndClearsFavourites() {
        dao.insertAll(listOf(medium("/pics/a.jpg"), medium("/pics/b.jpg"), medium("/pics/c.jpg").apply { deletedTS = 5 }))
        dao.updateFavorite("/pics/a.jpg", true)
        dao.updateFavorite("/pics/c.jpg", true)
        dao.updateFavoriteDateTaken("/pics/a.jpg", 42)
        // c.jpg is favourite but in the recycle bin, so only a.jpg is listed and counted.
        assertEquals(listOf(42L), dao.getFavorites().map { it.taken })
        assertEquals(1, dao.getFavoritesCount())
        dao.clearFavorites()
        assertEquals(0, dao.getFavoritesCount())
        assertTrue(dao.getFavorites().isEmpty())
    }

    @Test
    fun movesMediaIntoAndOutOfTheRecycleBin() {
        dao.insertAll(listOf(medium("/pics/a.jpg"), medium("/pics/b.jpg"), medium("/pics/c.jpg")))
        // The arguments are the new path, the deleted time and then the old path.
        dao.updateDeleted("/bin/pics/a.jpg", 100, "/pics/a.jpg")
        dao.updateDeleted("/bin/pics/b.jpg", 200, "/pics/b.jpg")
        assertEquals(listOf("/pics/c.jpg"), paths(dao.getMediaFromPath("/pics")))
        assertEquals(listOf("/bin/pics/a.jpg", "/bin/pics/b.jpg"), paths(dao.getDeletedMedia()))
        assertEquals(2, dao.getDeletedMediaCount())
        // Only items deleted before 150 count as old: the one at 100, not the one at 200.
        assertEquals(listOf(100L), dao.getOldRecycleBinItems(150).map { it.deletedTS })
        // Restoring uses a deleted time of 0 and the original path again.
        dao.updateDeleted("/pics/a.jpg", 0, "/bin/pics/a.jpg")
        assertEquals(listOf("/pics/a.jpg", "/pics/c.jpg"), paths(dao.getMediaFromPath("/pics")))
        dao.clearRecycleBin()
        assertEquals(0, dao.getDeletedMediaCount())
        // Emptying the bin drops only b.jpg; the restored a.jpg and c.jpg remain.
        assertEquals(2, dao.getMediaFromPath("/pics").size)
    }

    @Test
    fun deletesByMediumAndByPath() {
        dao.insertAll(listOf(medium("/pics/a.jpg", 7), medium("/pics/b.jpg"), medium("/pics/c.jpg")))
        // Deletion goes by the medium's id (7) alone; its path is empty here.
        dao.deleteMedia(Medium(7))
        // The path delete also ignores case.
        dao.deleteMediumPath("/PICS/B.JPG")
        assertEquals(listOf("/pics/c.jpg"), paths(dao.getMediaFromPath("/pics")))
    }
}
