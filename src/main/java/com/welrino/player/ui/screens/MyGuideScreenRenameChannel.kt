/*
 * Click action that stores the entry, converted by toChannel, in renameCh, replacing any channel
 * already held there.
 */
package com.welrino.player.ui.screens

import androidx.compose.runtime.MutableState
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.data.db.CustomGuideEntity

internal class MyGuideScreenRenameChannel(private val e: CustomGuideEntity, private val renameCh: MutableState<ChannelEntity?>) : () -> Unit {

    override fun invoke() {
        renameCh.value = e.toChannel()
    }

}
