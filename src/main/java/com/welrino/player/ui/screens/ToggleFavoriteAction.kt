/*
 * When invoked, toggles the favorite status of the channel fixed at construction through the view
 * model.
 */
package com.welrino.player.ui.screens

import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.ui.AppViewModel

internal class ToggleFavoriteAction(
    private val vm: AppViewModel,
    private val channel: ChannelEntity,
) : () -> Unit {
    override fun invoke() {
        vm.toggleFavorite(channel)
    }
}
