package com.welrino.player.ui

import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.util.ContentSafety
import kotlinx.coroutines.flow.first

/** Records a played channel into Recent, unless ContentSafety says it must not be remembered. */
suspend fun AppViewModel.recordRecentChannel(ch: ChannelEntity) {
    if (!ContentSafety.canRemember(ch.groupTitle, ch.name)) return
    // Reads the current recent limit once and passes it to the repository.
    repo.recordRecent(ch, settings.recentLimit.first())
}
