/*
 * Holds the two texts of an alert popup.
 */
package com.sellelor.imageenhancer.utils

data class TAlert(val message: String, val subMessage: String)
