/*
 * A purchase-check callback that logs whether the item is already purchased or not.
 */
package com.sellelor.imageenhancer.helpers.iapads

import android.util.Log

private object RestoreCheckLogger : (Boolean) -> Unit {
    override fun invoke(purchased: Boolean) {
        if (purchased){
            Log.e("resotrecheck", "already purchased")
        } else{
            Log.e("resotrecheck", "not purchased")
        }
    }
}
