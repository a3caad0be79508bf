/*
 * Picks the channel flow to forward from a pair of a numeric id and a Boolean flag: true forwards
 * all channels, false forwards channels for that id.
 */
package com.welrino.player.ui

import com.welrino.player.data.db.ChannelEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

suspend fun collectChannels(model: AppViewModel, collector: FlowCollector<List<ChannelEntity>>, p: Pair<*, *>) {
    val pid = (p.first as Number).toLong()
    val md = p.second as Boolean
    if (md) {
        collector.emitAll(model.repo.observeAllChannels())
    } else {
        // An id of zero or below emits one empty list and never queries the repository.
        collector.emitAll(if (pid > 0L) model.repo.observeChannels(pid) else flowOf(emptyList()))
    }
}
