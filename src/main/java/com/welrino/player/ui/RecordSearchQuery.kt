package com.welrino.player.ui

import kotlinx.coroutines.flow.first

/** Records a typed query into search history (dedup, newest first, cap 10). */
suspend fun AppViewModel.recordSearchQuery(query: String) {
    val q = query.trim()
    if (q.length < 2) return
    // Case-insensitive removal of the same query moves a repeat to the front.
    val prev = settings.searchHistory.first()
        .split("\n").filter { it.isNotBlank() && !it.equals(q, true) }
    settings.setSearchHistory((listOf(q) + prev).take(10).joinToString("\n"))
}
