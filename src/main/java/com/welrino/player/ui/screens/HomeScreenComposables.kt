/*
 * Exposes the home screen's four label objects under numbered internal fields.
 */
package com.welrino.player.ui.screens

object HomeScreenComposables {
    internal val lambda_1 = LogInLabel
    internal val lambda_2 = ActivateDeviceLabel
    internal val lambda_3 = AddOwnPlaylistLabel
    internal val lambda_4 = PlayDirectUrlLabel
}
