/*
 * Draws one channel's guide row at a list index. The row reads the shared state holders while it
 * composes, so a change to any of them redraws the row. It then passes the flags it works out to
 * ChannelRow.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.data.db.EpgProgramEntity
import com.welrino.player.ui.AppViewModel

internal class ChannelRowItem(private val items: List<ChannelEntity>, private val model: AppViewModel, private val gridStartMs: Long, private val hScroll: ScrollState, private val style: GStyle, private val guide: State<Map<String, List<EpgProgramEntity>>>, private val zone: MutableIntState, private val selectedRow: MutableState<Int>, private val favKeys: State<Set<String>>, private val catchupMap: State<Map<String, Any>>, private val cursorMs: MutableState<Long>, private val nowMs: State<Long>) {
    @Composable
    fun LazyItemScope.Item(index: Int) {
        val c = items[index]
        // Programmes are keyed by model.epgKey, not channelKey; a channel with no entry gets an
        // empty row.
        val list = guide.value[model.epgKey(c)] ?: emptyList()
        // A row is highlighted only while zone 0 is active: selectedRow 3 in zone 1 highlights
        // nothing.
        val isSel = zone.intValue == 0 && index == selectedRow.value
        val fav = favKeys.value.contains(c.channelKey)
        val sid = model.streamIdOf(c)
        // The row number is one-based, so index 0 shows 1. Catch-up is marked only when the stream
        // id is non-null and is a key in catchupMap.
        ChannelRow(index+1, c, list, gridStartMs, isSel, fav, sid != null && catchupMap.value.containsKey(sid), cursorMs.value, nowMs.value, hScroll, style)
    }
}
