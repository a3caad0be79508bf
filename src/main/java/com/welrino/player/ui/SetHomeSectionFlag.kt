package com.welrino.player.ui

import kotlinx.coroutines.flow.first

/** Persists one Home-section flag, preserving the others. */
suspend fun AppViewModel.setHomeSectionFlag(key: String, on: Boolean) {
    // LinkedHashMap keeps existing keys in their order; a new key goes last.
    val map = LinkedHashMap(
        parseHomeSections(settings.homeSections.first()),
    )
    map[key] = on
    settings.setHomeSections(map.entries.joinToString(",") { "${it.key}=${if (it.value) "1" else "0"}" })
}
