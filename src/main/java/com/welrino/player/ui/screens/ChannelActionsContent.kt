/*
 * Shows a row of three actions for the held channel: hide it, open the hidden-channels screen, or
 * close. Each button hands off to a top-level helper. Every helper clears holdTarget to null, so
 * the selection ends whichever choice is made.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.ui.theme.BrandWhite

@Composable
fun ChannelActionsContent(model: com.welrino.player.ui.AppViewModel, entity: ChannelEntity, nav: NavHostController, holdTarget: MutableState<ChannelEntity?>) {
    Row {
                TextButton(
                    onClick = { hideChannelAndClose(model, entity, holdTarget) },
                ) {
                    Text("Hide this channel")
                }

                TextButton(
                    onClick = { navigateHiddenAndClose(nav, holdTarget) },
                ) {
                    Text("See hidden channels", color = BrandWhite)
                }

                TextButton(
                    onClick = { dismissHoldTarget(holdTarget) },
                ) {
                    Text("Close")
                }
    }
}

/**
 * Hides first, then clears holdTarget. The channel comes in as its own parameter, so clearing the
 * state cannot change which channel gets hidden.
 */
fun hideChannelAndClose(model: com.welrino.player.ui.AppViewModel, entity: ChannelEntity, holdTarget: MutableState<ChannelEntity?>) {
                        model.hideChannel(entity)
                        holdTarget.value = null
            }

fun navigateHiddenAndClose(nav: NavHostController, holdTarget: MutableState<ChannelEntity?>) {
                        // The selection is cleared before navigating to the "hidden" route, so no
                        // channel is still held when that screen opens.
                        holdTarget.value = null
                        nav.navigate("hidden")
            }

fun dismissHoldTarget(holdTarget: MutableState<ChannelEntity?>) { holdTarget.value = null }
