package com.welrino.player.ui.screens

/**
 * Five entries, one per HiddenChannelsScreenLambda object, in matching numeric order.
 */
object HiddenChannelsScreenComposables {
    internal val lambda_1 = HiddenChannelsScreenLambda1
    internal val lambda_2 = HiddenChannelsScreenLambda2
    internal val lambda_3 = HiddenChannelsScreenLambda3
    internal val lambda_4 = HiddenChannelsScreenLambda4
    internal val lambda_5 = HiddenChannelsScreenLambda5
}
