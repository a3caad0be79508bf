package com.welrino.player.ui.screens

/**
 * Four home-screen content objects, referenced in the same numeric order.
 */
object HomeScreenComposables {
    internal val lambda_1 = HomeScreenLambda1
    internal val lambda_2 = HomeScreenLambda2
    internal val lambda_3 = HomeScreenLambda3
    internal val lambda_4 = HomeScreenLambda4
}
