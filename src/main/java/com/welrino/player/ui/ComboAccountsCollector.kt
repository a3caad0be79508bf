/*
 * Turns the combine flag and channel list into the catalog's combined-account settings, gathering
 * one credential pair per playlist with the current stream credentials first.
 */
package com.welrino.player.ui

import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.data.network.WelriNoCatalog
import kotlinx.coroutines.flow.FlowCollector
import java.net.URLEncoder

class ComboAccountsCollector(private val model: AppViewModel) : FlowCollector<Pair<Boolean, List<ChannelEntity>>> {
    override suspend fun emit(value: Pair<Boolean, List<ChannelEntity>>) {
        val combine = value.component1()
        val channels = value.component2()
        // With combining off, both catalog settings are reset to empty.
        if (!combine) {
            WelriNoCatalog.setCombineExtra("")
            WelriNoCatalog.setCombineAccounts(emptyList())
            return
        }
        val first = model.streamCreds()
        val credsByPlaylist = LinkedHashMap<Long, Pair<String, String>>()
        for (channelEntity in channels) {
            // Only the first channel per playlist that yields credentials counts, and
            // LinkedHashMap keeps playlists in order of first appearance.
            if (!credsByPlaylist.containsKey(channelEntity.playlistId)) {
                val extractCreds = model.extractCreds(channelEntity.streamUrl)
                if (extractCreds != null) {
                    credsByPlaylist[channelEntity.playlistId] = extractCreds
                }
            }
        }
        val values = credsByPlaylist.values.toList()
        // Combining needs current credentials and pairs from at least two playlists; otherwise
        // only the current pair, if any, is published.
        if (first != null && values.size > 1) {
            val extra = ArrayList<Pair<String, String>>()
            for (pair in values) {
                if (pair != first) {
                    extra.add(pair)
                }
            }
            WelriNoCatalog.setCombineAccounts(listOf(first) + extra)
            // E.g. pairs [A, B] with A current give accounts [A, B] and "&x=" + encoded B.first +
            // "~" + encoded B.second.
            WelriNoCatalog.setCombineExtra(extra.joinToString("") {
                "&x=" + URLEncoder.encode(it.first, "UTF-8") + "~" + URLEncoder.encode(it.second, "UTF-8")
            })
            return
        }
        WelriNoCatalog.setCombineExtra("")
        WelriNoCatalog.setCombineAccounts(if (first != null) listOf(first) else emptyList())
    }
}
