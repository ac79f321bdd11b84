/*
 * Room access to the image_data table: list all rows by descending id, insert, update, delete one
 * row, or clear the table.
 */
package com.sellelor.imageenhancer.repo.dbRoom.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.sellelor.imageenhancer.models.ImageData

@Dao
interface ImageDataDao {
    @Query("SELECT * FROM image_data ORDER BY id DESC")
    fun getAllImageDataData(): List<ImageData>

    /**
     * A row whose primary key already exists is overwritten instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertImageData(imageData: ImageData)

    @Update
    fun updateImageData(imageData: ImageData)

    @Delete
    fun deleteImageData(imageData: ImageData): Int

    @Query("DELETE FROM image_data")
    fun deleteAll()


}
