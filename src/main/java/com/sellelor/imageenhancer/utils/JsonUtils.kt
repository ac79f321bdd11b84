/*
 * Builds a JSON object that holds seven boolean makeup flags, one property per parameter under a
 * snake_case key.
 */
package com.sellelor.imageenhancer.utils

import com.google.gson.JsonObject

 /**
  * Every key is always written, and a null or omitted argument becomes false, so a call with no
  * arguments yields all seven keys set to false. For example,
  * createMakeupJsonObject(useTeethWhitening = true) sets only use_teeth_whitening to true.
  */
 fun createMakeupJsonObject(
    useSkinHealing: Boolean? = null,
    useEyesEnhancement: Boolean? = null,
    useTeethWhitening: Boolean? = null,
    useWrinklesHealing: Boolean? = null,
    useSkinColorCorrector: Boolean? = null,
    usePortraitFilters: Boolean? = null,
    useFlashHealing: Boolean? = null
): JsonObject {
    val jsonObject = JsonObject()
    jsonObject.addProperty("use_skin_healing", useSkinHealing ?: false)
    jsonObject.addProperty("use_eyes_enhancement", useEyesEnhancement?: false)
    jsonObject.addProperty("use_teeth_whitening", useTeethWhitening?: false)
    jsonObject.addProperty("use_wrinkles_healing", useWrinklesHealing?: false)
    jsonObject.addProperty("use_skin_color_corrector", useSkinColorCorrector?: false)
    jsonObject.addProperty("use_portrait_filters", usePortraitFilters?: false)
    jsonObject.addProperty("use_flash_healing", useFlashHealing?: false)
    return jsonObject

}
