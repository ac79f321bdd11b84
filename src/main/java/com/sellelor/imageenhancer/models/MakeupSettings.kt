/*
 * Holds on/off switches for seven makeup retouching options and converts them into a Gson
 * JsonObject whose snake_case keys mirror the property names.
 */
package com.sellelor.imageenhancer.models

import com.google.gson.JsonObject

data class MakeupSettings(
    var useSkinHealing: Boolean = false,
    var useEyesEnhancement: Boolean = false,
    var useTeethWhitening: Boolean = false,
    var useWrinklesHealing: Boolean = false,
    var useSkinColorCorrector: Boolean = false,
    var usePortraitFilters: Boolean = false,
    var useFlashHealing: Boolean = false,
)

/**
 * Builds a new object on each call and writes every flag, false ones included, so the result
 * always carries all seven keys; with default settings each maps to false.
 */
fun MakeupSettings.toJsonObject(): JsonObject {
    val jsonObject = JsonObject()
    jsonObject.addProperty("use_skin_healing", useSkinHealing)
    jsonObject.addProperty("use_eyes_enhancement", useEyesEnhancement)
    jsonObject.addProperty("use_teeth_whitening", useTeethWhitening)
    jsonObject.addProperty("use_wrinkles_healing", useWrinklesHealing)
    jsonObject.addProperty("use_skin_color_corrector", useSkinColorCorrector)
    jsonObject.addProperty("use_portrait_filters", usePortraitFilters)
    jsonObject.addProperty("use_flash_healing", useFlashHealing)
    return jsonObject
}
