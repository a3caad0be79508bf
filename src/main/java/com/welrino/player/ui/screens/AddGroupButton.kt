/*
 * Renders an "Open My Guide" text button whose click first sets the shared addTarget state to null
 * and then navigates to the "myguide" route, so the pending channel is dropped before the screen
 * changes.
 */
package com.welrino.player.ui.screens

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.welrino.player.data.db.ChannelEntity

internal class AddGroupButton(
    private val nav: NavController,
    private val addTarget: MutableState<ChannelEntity?>,
) {
    @Composable
    operator fun invoke() {
        TextButton(
            onClick = {
                addTarget.value = null
                nav.navigate("myguide")
            },
            content = { Text(text = "Open My Guide") },
        )
    }
}
