/*
 * Saves a normalized referral code, marks it unsent, then reports it together with the stored
 * stream user and activation MAC.
 */
package com.welrino.player.ui

import com.welrino.player.util.ReferralTracker
import kotlinx.coroutines.flow.first

suspend fun setReferralCodeBody(model: AppViewModel, code: String) {
    // Uppercases before filtering, so "ab-12 c" becomes "AB12C".
    val clean = code.uppercase().replace(Regex("[^A-Z0-9]"), "")
    model.settings.setReferralCode(clean)
    model.settings.setReferralSent(false)
    // Blank stored values reach the report as null.
    val streamUser = model.settings.streamUser.first()
    val mac = model.settings.activationMac.first()
    // Report the new code right away; a failed report is ignored.
    runCatching {
        ReferralTracker.report(
            model.settings,
            streamUser.ifBlank { null },
            mac.ifBlank { null },
        )
    }
}
