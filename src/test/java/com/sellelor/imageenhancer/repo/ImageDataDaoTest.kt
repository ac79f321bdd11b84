/*
 * Resets the shared Room database with destroyDataBase, then checks that two inserts come back
 * newest first and that deleteImageData removes only the given row, returning 1 for one removed
 * row.
 */
package com.sellelor.imageenhancer.repo

import org.robolectric.RuntimeEnvironment
import com.sellelor.imageenhancer.models.ImageData
import com.sellelor.imageenhancer.repo.dbRoom.AppDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ImageDataDaoTest {

    @Test
    fun historyIsNewestFirstAndDeletesOneRow() {
        AppDatabase.destroyDataBase()
        val dao = AppDatabase.getAppDataBase(RuntimeEnvironment.getApplication())!!.imageDataDao()
        dao.insertImageData(ImageData(imageUrl = "a", processedFilePath = "/a.png"))
        dao.insertImageData(ImageData(imageUrl = "b", processedFilePath = "/b.png"))

        val rows = dao.getAllImageDataData()
        assertEquals(listOf("b", "a"), rows.map { it.imageUrl })
        // rows[0] is "b", the later insert, so "a" must survive.
        assertEquals(1, dao.deleteImageData(rows[0]))
        assertEquals(listOf("a"), dao.getAllImageDataData().map { it.imageUrl })
    }
}
