/*
 * Renders a Hide button bound to one channel; its click asks the view model to hide that channel
 * and then sets hideTarget to null.
 */
package com.welrino.player.ui.screens

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.ui.AppViewModel

internal class HideChannelButton(
    private val vm: AppViewModel,
    private val ch: ChannelEntity,
    private val hideTarget: MutableState<ChannelEntity?>,
) {
    @Composable
    operator fun invoke() {
        // The hidden channel is the ch captured at construction, not whatever hideTarget holds at
        // click time, so clearing hideTarget afterwards cannot change which channel is hidden.
        Button(
            onClick = {
                vm.hideChannel(ch)
                hideTarget.value = null
            },
            content = { Text(text = "Hide") },
        )
    }
}
