package com.welrino.player.ui

import android.app.Activity
import androidx.lifecycle.viewModelScope
import com.welrino.player.billing.PlayBilling
import kotlinx.coroutines.launch

/**
 * onDone gets null on success, otherwise the failure message from billing.
 */
internal fun AppViewModel.playPurchase(activity: Activity, plan: String, onDone: (String?) -> Unit) {
    viewModelScope.launch {
        PlayBilling.purchase(activity, plan) { result ->
            viewModelScope.launch {
                if (!result.ok) {
                    // An already owned plan is restored instead of reported as an error
                    if (result.message == "ALREADY_OWNED") playRestore(onDone) else onDone(result.message)
                    return@launch
                }
                // The purchase is reported before the device sync, and onDone runs only after both
                // calls return.
                reportPlay(result)
                doSyncDevice()
                onDone(null)
            }
        }
    }
}
