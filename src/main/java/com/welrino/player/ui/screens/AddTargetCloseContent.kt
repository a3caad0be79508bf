/*
 * Renders a Close button whose click sets the shared addTarget state back to null, so no channel
 * stays selected for adding.
 */
package com.welrino.player.ui.screens

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.welrino.player.data.db.ChannelEntity

@Composable
fun AddTargetCloseContent(addTarget: MutableState<ChannelEntity?>) {
            TextButton(onClick = { dismissAddTarget(addTarget) }) { Text("Close") }
}

fun dismissAddTarget(addTarget: MutableState<ChannelEntity?>) { addTarget.value = null }
