/*
 * Draws one channel row of the news guide in a lazy list. It reads the channel at index, looks up
 * that channel's programmes in the guide map under vm.epgKey, and passes them to NewsChannelRow
 * with the grid start, cursor time and current time. Because guide, zone, selectedRow, cursorMs
 * and nowMs are read inside invoke, a change to any of them recomposes the row.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavController
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.ui.AppViewModel
import java.text.SimpleDateFormat

private class NewsChannelItemContent(
    private val items: List<ChannelEntity>,
    private val vm: AppViewModel,
    private val gridStartMs: Long,
    private val hScroll: androidx.compose.foundation.ScrollState,
    private val shown: List<ChannelEntity>,
    private val nav: NavController,
    private val clockFmt: SimpleDateFormat,
    private val guide: State<Map<String, List<com.welrino.player.util.EpgProgramme>>>,
    private val zone: MutableIntState,
    private val selectedRow: MutableState<Int>,
    private val cursorMs: MutableState<Long>,
    private val nowMs: State<Long>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val ch = items[index]
        // A channel with no guide entry gets an empty programme list.
        val progs = guide.value[vm.epgKey(ch)].orEmpty()
        NewsChannelRow(
            ch,
            progs,
            gridStartMs,
            zone.intValue == 0 && index == selectedRow.value,
            cursorMs.value,
            nowMs.value,
            hScroll,
            { playRow(shown, vm, nav, index) },
            { clock(clockFmt, it) },
        )
    }
}
