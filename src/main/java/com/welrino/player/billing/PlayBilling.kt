package com.welrino.player.billing

import android.app.Activity
import android.content.Context

/**
 * Billing stub. Purchases are not available in this build: [purchase] always
 * reports failure and [owned] returns null.
 */
object PlayBilling {
    const val SUPPORTED: Boolean = false

    data class Result(
        val ok: Boolean,
        val productId: String = "",
        val token: String = "",
        val orderId: String = "",
        val message: String = "",
    )

    suspend fun purchase(activity: Activity, productId: String, onResult: (Result) -> Unit) {
        /**
         * The callback runs at once on the caller's coroutine; nothing suspends.
         */
        onResult(Result(ok = false, message = "Not available in this version."))
    }

    /**
     * The return type is inferred as Nothing?, so callers can only get null.
     */
    suspend fun owned(context: Context) = null
}
