/*
 * Room entity for table image_data, holding an image's URL, file paths, thumbnail, creation-time
 * timestamp and filters used.
 */
package com.sellelor.imageenhancer.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id left at 0 lets Room generate the key on insert.
 */
@Entity(tableName = "image_data")
data class ImageData(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    var imageUrl: String? = "",
    var originalFilePath: String? = "",
    var processedFilePath: String? = "",
    var thumbnail: String? = "",
    var timestamp: Long? = System.currentTimeMillis(),
    var filtersUsed: String? = "{}"
)
