/*
 * Groups four nullable key lists, one per image feature, each empty by default.
 */
package com.sellelor.imageenhancer.models

data class ApiKeys(
    val bgRemoval: ArrayList<String>? = arrayListOf(),
    val imageUpscaler: ArrayList<String>? = arrayListOf(),
    val cartoonify: ArrayList<String>? = arrayListOf(),
    val makeup: ArrayList<String>? = arrayListOf(),
)
