/*
 * Exposes seven composable objects under numbered internal fields. lambda_4 through lambda_7 are
 * the EPG add and remove items and the guide update and clear labels.
 */
package com.welrino.player.ui.screens

object GuideScreenComposables {
    internal val lambda_1 = GuideScreenLambda1
    internal val lambda_2 = GuideScreenLambda2
    internal val lambda_3 = GuideScreenLambda3
    internal val lambda_4 = AddEpgLabel
    internal val lambda_5 = RemoveEpgIcon
    internal val lambda_6 = UpdateGuideNowLabel
    internal val lambda_7 = ClearGuideDataLabel
}
