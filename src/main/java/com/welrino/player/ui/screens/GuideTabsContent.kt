/*
 * Opens the "myguide" route from the add-to-tab flow. It shows a prominent Button when no tabs
 * exist yet, and a plain TextButton once there is at least one. Both paths clear addTarget before
 * navigating, so the selection does not stay open after leaving.
 */
package com.welrino.player.ui.screens

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.ui.theme.BrandWhite

@Composable
fun GuideTabsContent(nav: NavHostController, guideCats: State<List<String>>, addTarget: MutableState<ChannelEntity?>) {
                // The empty check reads guideCats.value, so the choice of button follows the tab
                // list as it changes.
                if (guideCats.value.isEmpty()) {
                    Button(
                        onClick = { navigateToGuide(nav, addTarget) },
                    ) {
                        Text("Make my first tab")
                    }
                } else {
                    TextButton(
                        onClick = { navigateToGuideTab(nav, addTarget) },
                    ) {
                        Text("Go to the guide to make a new tab", color = BrandWhite)
                    }
                }
}

fun navigateToGuide(nav: NavHostController, addTarget: MutableState<ChannelEntity?>) {
                        addTarget.value = null
                        nav.navigate("myguide")
            }

/**
 * Does the same as navigateToGuide: it clears the selection, then opens "myguide".
 */
fun navigateToGuideTab(nav: NavHostController, addTarget: MutableState<ChannelEntity?>) {
                        addTarget.value = null
                        nav.navigate("myguide")
            }
