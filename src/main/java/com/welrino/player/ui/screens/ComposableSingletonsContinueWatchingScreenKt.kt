/*
 * Action labels for continue-watching items, each a RowScope composable lambda with its own key.
 * They are built once when the object is set up, so every reference gets the same instance.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import com.welrino.player.ui.theme.brandWhite

internal object `ComposableSingletons$ContinueWatchingScreenKt` {
  internal val lambda_1: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(1412343075, false, @Composable { _: RowScope ->
    Text(text = "Resume") })

  internal val lambda_2: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(191943461, false, @Composable { _: RowScope ->
    Text(text = "Start Over") })

  /**
   * Only this label sets a color, brandWhite; the other two use Text's default color.
   */
  internal val lambda_3: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(-1427388900, false, @Composable { _: RowScope ->
    Text(text = "Remove", color = brandWhite) })
}
