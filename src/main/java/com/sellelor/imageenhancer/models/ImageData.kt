package com.sellelor.imageenhancer.models

data class ImageData(
    var id: Int = 0,
    var imageUrl: String? = "",
    var originalFilePath: String? = "",
    var processedFilePath: String? = "",
    var thumbnail: String? = "",
    var timestamp: Long? = System.currentTimeMillis(),
    var filtersUsed: String? = "{}"
)
