/*
 * Click action that toggles a channel in the custom guide: it removes the channel by key when
 * inFolder is true, otherwise it adds it under category cat.
 */
package com.welrino.player.ui.screens

import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.ui.AppViewModel

internal class MyGuideScreenToggleCustomGuide(private val inFolder: Boolean, private val vm: AppViewModel, private val e: ChannelEntity, private val cat: String) : () -> Unit {

    override fun invoke() {
        // inFolder is fixed at construction, so the choice reflects the state when this object was
        // created.
        if (inFolder) vm.removeFromCustomGuide(e.channelKey)
        else vm.addToCustomGuide(e, cat)
    }

}
