/*
 * Serializable holder for daily scan limits and an app status string.
 */
package com.sellelor.imageenhancer.models

import java.io.Serializable

data class RCSetting(
    var dailyScan: Int,
    var dailyScanWithAd: Int,
    var appStatus : String,
) : Serializable
