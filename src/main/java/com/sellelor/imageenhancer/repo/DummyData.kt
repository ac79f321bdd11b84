/*
 * Returns a freshly built ArrayList of six ImageData entries with ids 1 through 6; each call
 * creates a new list.
 */
package com.sellelor.imageenhancer.repo

import com.sellelor.imageenhancer.models.ImageData

fun getDummyImageData(): ArrayList<ImageData> = ArrayList<ImageData>().apply {
    add(ImageData(1, ""))
    add(ImageData(2, ""))
    add(ImageData(3, ""))
    add(ImageData(4, ""))
    add(ImageData(5, ""))
    add(ImageData(6, ""))
}
