package com.welrino.player.ui.screens

/**
 * Five entries, one per HiddenChannelsScreen label object, in matching numeric order.
 */
object HiddenChannelsScreenComposables {
    internal val lambda_1 = RestoreAllRedLabel
    internal val lambda_2 = HiddenChannelsBackLabel
    internal val lambda_3 = RestoreSelectedLabel
    internal val lambda_4 = RestoreAllLabel
    internal val lambda_5 = RestoreLabel
}
