/*
 * Keeps the selected playlist on an enabled playlist, switching to the first enabled one (or -1)
 * and clearing cached credentials whenever the selection changes.
 */
package com.welrino.player.ui

import com.welrino.player.data.db.PlaylistEntity
import kotlinx.coroutines.flow.FlowCollector

class ActivePlaylistCollector(private val model: AppViewModel) : FlowCollector<List<PlaylistEntity>> {
    override suspend fun emit(value: List<PlaylistEntity>) {
        val filterValue = value.filter { it.enabled }
        val currentId = model._selectedPlaylistId.value
        // E.g. selected 5 with enabled ids [3, 7] selects 3; with none enabled, -1.
        if (currentId <= 0 || !filterValue.any { it.id == currentId }) {
            val firstId = filterValue.firstOrNull()?.id ?: -1L
            if (firstId != currentId) {
                model._selectedPlaylistId.value = firstId
                model._creds.value = null
            }
        }
    }
}
