/*
 * Click action that starts playback of one custom guide entry, then navigates to the "player"
 * route.
 */
package com.welrino.player.ui.screens

import androidx.navigation.NavController
import com.welrino.player.data.db.CustomGuideEntity
import com.welrino.player.ui.AppViewModel

internal class MyGuideScreenPlayCustomItem(private val vm: AppViewModel, private val e: CustomGuideEntity, private val nav: NavController) : () -> Unit {

    override fun invoke() {
        // Playback is requested before navigation, so the player screen opens after this call.
        vm.playCustomItem(e)
        nav.navigate("player")
    }

}
