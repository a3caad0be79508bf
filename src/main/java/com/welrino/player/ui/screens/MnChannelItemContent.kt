/*
 * Renders one channel row of the movie network guide list. It looks up the channel at the given
 * index and its guide programs, reads the shared selection, cursor and clock states, and hands
 * everything to NewsChannelRow. The State values are read inside the composable call, so a change
 * to any of them recomposes the row.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavController
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.data.db.EpgProgramEntity
import com.welrino.player.ui.AppViewModel
import java.text.SimpleDateFormat

// Content of one channel row in the movie network guide list.
internal class MnChannelItemContent(
    private val items: List<ChannelEntity>,
    private val vm: AppViewModel,
    private val gridStartMs: Long,
    private val hScroll: ScrollState,
    private val shownDelegate: State<List<ChannelEntity>>,
    private val nav: NavController,
    private val clockFmt: SimpleDateFormat,
    private val guideDelegate: State<Map<String, List<EpgProgramEntity>>>,
    private val selectedRowDelegate: MutableState<Int>,
    private val cursorMsDelegate: MutableState<Long>,
    private val nowMsDelegate: State<Long>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val ch = items[index]
        // A channel with no entry under its EPG key gets an empty program list instead of null.
        val prog: List<EpgProgramEntity> = guideDelegate.value[vm.epgKey(ch)] ?: emptyList()
        val selected = index == selectedRowDelegate.value
        val cursorMs = cursorMsDelegate.value
        val nowMs = nowMsDelegate.value
        // Play passes this row's index together with the shown list, not the channel object
        // itself.
        val onPlay: () -> Unit = { playRow(vm, nav, shownDelegate, index) }
        val onClock: (Long) -> String = { ms -> clock(clockFmt, ms) }
        NewsChannelRow(ch, prog, gridStartMs, selected, cursorMs, nowMs, hScroll, onPlay, onClock)
    }
}
