/*
 * A click action that records which playlist and group to open by writing both into shared state,
 * playlist first, then the group title.
 */
package com.welrino.player.ui.screens

import com.welrino.player.data.db.GroupCount
import com.welrino.player.data.db.PlaylistEntity

internal class GroupClickAction(
    private val p: PlaylistEntity,
    private val gc: GroupCount,
    private val openPlaylist: androidx.compose.runtime.MutableState<com.welrino.player.data.db.PlaylistEntity?>,
    private val openCategory: androidx.compose.runtime.MutableState<kotlin.String?>,
) : () -> Unit {
    override fun invoke() {
        openPlaylist.value = p
        openCategory.value = gc.groupTitle
    }
}
