package com.welrino.player.ui.screens

import com.welrino.player.data.db.ChannelEntity
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

/**
 * The sport rows for the home page, built via [buildSportLists]; a category is kept only when
 * the home-sections map enables it. With no stored entry, NFL, college football and NBA are on, as
 * Customize Home lists them.
 */
internal fun CoroutineScope.liveHomeSportLists(channels: State<List<ChannelEntity>>, homeSections: State<Map<String, Boolean>>) =
    buildSportLists(channels.value) { name, _ ->
        homeSections.value[name] ?: (name == "nfl" || name == "cfb" || name == "nba")
    }
