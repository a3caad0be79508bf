/*
 * Click action that removes one entry from the custom guide, identified only by its channelKey.
 */
package com.welrino.player.ui.screens

import com.welrino.player.data.db.CustomGuideEntity
import com.welrino.player.ui.AppViewModel

internal class MyGuideScreenRemoveCustomItem(private val vm: AppViewModel, private val e: CustomGuideEntity) : () -> Unit {

    override fun invoke() {
        vm.removeFromCustomGuide(e.channelKey)
    }

}
