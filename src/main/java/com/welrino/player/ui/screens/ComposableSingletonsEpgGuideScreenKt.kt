/*
 * Holds one Cancel label as a RowScope composable lambda with a fixed key, built once. The field
 * is public, but the internal object keeps it inside the module.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

internal object `ComposableSingletons$EpgGuideScreenKt` {
    public val lambda_1: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(-749373422, false, @Composable { _: RowScope ->
	    Text(text = "Cancel")
    })
}
