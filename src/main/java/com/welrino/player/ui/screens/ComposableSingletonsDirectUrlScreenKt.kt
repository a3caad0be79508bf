/*
 * Keeps the Play label as one RowScope composable lambda with a fixed key, built once so every
 * reference gets the same instance.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

internal object `ComposableSingletons$DirectUrlScreenKt` {
  internal val playLabel: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(-1628863515, false, @Composable { _: RowScope ->
    Text(text = "Play") })
}
