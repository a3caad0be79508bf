/*
 * Starts playback of a listed channel and opens the player screen. A negative realIndex makes the
 * call a no-op. Otherwise the search query and channel are recorded, vm.play receives the full
 * list and index, and navigation to "player" follows.
 */
package com.welrino.player.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavController

import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.ui.AppViewModel

internal class PlayChannelAction(
    private val realIndex: Int,
    private val vm: AppViewModel,
    private val ch: ChannelEntity,
    private val nav: NavController,
    private val query: MutableState<String>,
    private val channels: State<List<ChannelEntity>>,
) : () -> Unit {
    override fun invoke() {
        if (realIndex < 0) return
        vm.recordSearch(query.value)
        vm.recordRecent(ch)
        vm.play(channels.value, realIndex)
        nav.navigate("player")
    }
}
