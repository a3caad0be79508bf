package com.welrino.player.ui.screens

import androidx.compose.runtime.State
import com.welrino.player.data.db.ChannelEntity
import kotlinx.coroutines.CoroutineScope

// Movie network channels out of all channels, sorted by name ignoring case.
internal class ChannelFilter(private val channelsDelegate: State<List<ChannelEntity>>) :
    suspend (CoroutineScope) -> List<ChannelEntity> {
    override suspend fun invoke(cat: CoroutineScope): List<ChannelEntity> {
        val all = channelsDelegate.value.filter { isMovieNetChannel(it.groupTitle, it.name) }
        // Lowercasing makes the order ignore case, and sortedBy is stable, so equal names keep
        // their filtered order.
        return all.sortedBy { it.name.lowercase() }
    }
}
