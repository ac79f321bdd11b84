package com.sellelor.imageenhancer.models

data class ImageFeatureFilter(
    val featureTitle: String? = "",
    val featureIcon: Int,
    val featureId: Int,
)
