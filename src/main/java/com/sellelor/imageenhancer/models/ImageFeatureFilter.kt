/*
 * Defines selectable image features, each pairing a display title with a drawable icon and numeric
 * id; the built list holds one background-removal entry.
 */
package com.sellelor.imageenhancer.models

import com.sellelor.imageenhancer.R

data class ImageFeatureFilter(
    val featureTitle: String? = "",
    val featureIcon: Int,
    val featureId: Int,
)

fun getFeaturesList() = arrayListOf<ImageFeatureFilter>().apply {
    add(ImageFeatureFilter("Remove Background", R.drawable.icon_bg_removal, 1))
}
