/*
 * Serializable settings; scale defaults to 1 and hd to true, both nullable.
 */
package com.sellelor.imageenhancer.models

import java.io.Serializable

data class AppSettings(
    var imageEnhanceScale: Int? = 1,
    var hd: Boolean? = true
): Serializable
