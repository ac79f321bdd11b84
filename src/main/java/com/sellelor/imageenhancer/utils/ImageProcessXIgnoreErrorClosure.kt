package com.sellelor.imageenhancer.utils

/**
 * For calls whose error messages are shown to no one.
 */
internal object ImageProcessXIgnoreErrorClosure : (String) -> Unit {
    override fun invoke(error: String) {
        // Errors are ignored here
    }
}
