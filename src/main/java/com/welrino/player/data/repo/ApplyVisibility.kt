package com.welrino.player.data.repo

import com.welrino.player.data.db.ChannelEntity

/** Hides [toHide] and un-hides keys in [showKeys]. */
internal suspend fun PlaylistRepository.runApplyVisibility(toHide: List<ChannelEntity>, showKeys: List<String>) {
    // Each list is written only when non-empty; hiding runs before un-hiding.
    if (toHide.isNotEmpty()) db.hiddenDao().addAll(toHide.map { it.hiddenOf() })
    if (showKeys.isNotEmpty()) db.hiddenDao().removeKeys(showKeys)
}
