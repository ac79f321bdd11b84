/*
 * A singleton (Boolean) -> Unit callback whose invoke ignores its flag.
 */
package com.sellelor.imageenhancer.ui

internal object HomeActivityOnCreateClosure : (Boolean) -> Unit {
    override fun invoke(fetched: Boolean) {
    }
}
