@file:JvmName("ImageFeatureFilterKt")

package com.sellelor.imageenhancer.models

import com.sellelor.imageenhancer.R

fun getFeaturesList() = arrayListOf<ImageFeatureFilter>().apply {
    add(ImageFeatureFilter("Remove Background", R.drawable.icon_bg_removal, 1))
}
