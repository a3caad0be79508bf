package com.welrino.player.ui

import androidx.lifecycle.viewModelScope
import com.welrino.player.data.network.WelriNoCatalog
import kotlinx.coroutines.launch

fun AppViewModel.vodSetHidden(ids: Set<String>, scope: String, done: () -> Unit) {
        viewModelScope.launch {
            val txt = ids.joinToString("\n")
            // Any scope other than "series" counts as movies; settings store the IDs joined by
            // newlines.
            if (scope == "series") { settings.setHiddenSeriesIds(txt); WelriNoCatalog.setHiddenSeriesIds(ids) }
            else { settings.setHiddenMovieIds(txt); WelriNoCatalog.setHiddenMovieIds(ids) }
            done()
        }
    }
