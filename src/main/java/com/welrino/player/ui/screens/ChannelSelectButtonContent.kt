/*
 * Renders a Select button that hands this channel from the hold target over to the add target.
 */
package com.welrino.player.ui.screens

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.ui.theme.BrandGreen

@Composable
fun ChannelSelectButtonContent(ch: ChannelEntity, addTarget: MutableState<ChannelEntity?>, holdTarget: MutableState<ChannelEntity?>) {
            Button(onClick = { selectAddTarget(ch, addTarget, holdTarget) }) {
                Text("Select", color = BrandGreen)
            }
}

/**
 * addTarget is set before holdTarget is cleared, so at no point between the two writes is the
 * channel in neither state.
 */
fun selectAddTarget(ch: ChannelEntity, addTarget: MutableState<ChannelEntity?>, holdTarget: MutableState<ChannelEntity?>) {
                addTarget.value = ch
                holdTarget.value = null
}
