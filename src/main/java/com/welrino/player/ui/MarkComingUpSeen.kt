package com.welrino.player.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/** Stores the ids of all current Coming Up posts (comma-joined) as seen and clears the "new" flag. */
fun AppViewModel.markComingUpSeen() {
    viewModelScope.launch {
        // Only the posts present at this moment are marked. Later arrivals can set the flag again.
        settings.setComingUpSeen(_comingUp.value.joinToString(",") { it.id })
        _comingUpHasNew.value = false
    }
}
