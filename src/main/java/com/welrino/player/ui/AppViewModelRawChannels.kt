package com.welrino.player.ui

// Combines the two inputs of rawChannels into one pair.
internal fun AppViewModel.rawChannelsPair(first: Long, second: Boolean): Pair<Long, Boolean> = first to second
