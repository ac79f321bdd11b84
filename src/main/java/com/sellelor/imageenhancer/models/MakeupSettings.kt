package com.sellelor.imageenhancer.models

data class MakeupSettings(
    var useSkinHealing: Boolean = false,
    var useEyesEnhancement: Boolean = false,
    var useTeethWhitening: Boolean = false,
    var useWrinklesHealing: Boolean = false,
    var useSkinColorCorrector: Boolean = false,
    var usePortraitFilters: Boolean = false,
    var useFlashHealing: Boolean = false,
)
