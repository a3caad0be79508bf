/*
 * Holds the fixed text pieces of the channel browser's move-or-hide choice as composable lambdas.
 * They are built once as fields of an object, so every reference gets the same instance instead of
 * a new lambda on each recomposition. composableLambdaInstance wraps each one with its own integer
 * key and false as the tracking flag. Function3 fields take a RowScope receiver, which fits
 * row-based slots such as button content. Function2 fields take only the Composer and the Int
 * flags. Repeated labels, such as the two Cancel and two Open Custom texts, still get separate
 * fields with distinct keys.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import com.welrino.player.ui.theme.brandMuted
import com.welrino.player.ui.theme.brandWhite

internal object `ComposableSingletons$ChannelBrowserScreenKt` {
  /**
   * Row-scoped slot with an empty body, so it draws nothing.
   */
  internal val lambda_1: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(1642490844, false, @Composable { _: RowScope ->
  })

  internal val lambda_2: Function2<Composer, Int, Any?> = composableLambdaInstance(1261663367, false, @Composable {
    Text(text = "\u2022\u2022\u2022\u2022") })

  internal val lambda_3: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(-569274958, false, @Composable { _: RowScope ->
    Text(text = "\u2795 Move to Custom") })

  internal val lambda_4: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(1766967397, false, @Composable { _: RowScope ->
    Text(text = "Hide") })

  internal val lambda_5: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(1744384092, false, @Composable { _: RowScope ->
    Text(text = "Hidden") })

  internal val lambda_6: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(-2004190563, false, @Composable { _: RowScope ->
    Text(text = "Cancel") })

  /**
   * Explanatory body text, tinted with brandMuted so it reads apart from the brandWhite text in
   * lambda_11.
   */
  internal val lambda_7: Function2<Composer, Int, Any?> = composableLambdaInstance(-1328007353, false, @Composable { Text(text =
      "Move this channel into one of your Custom tabs (it leaves the regular lineup and shows only under that tab), or hide it.",
      color = brandMuted) })

  internal val lambda_8: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(-1740166538, false, @Composable { _: RowScope ->
    Text(text = "Open Custom") })

  internal val lambda_9: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(-609174004, false, @Composable { _: RowScope ->
    Text(text = "Open Custom") })

  internal val lambda_10: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(-105012502, false, @Composable { _: RowScope ->
    Text(text = "Cancel") })

  internal val lambda_11: Function2<Composer, Int, Any?> = composableLambdaInstance(1414979503, false, @Composable {
    Text(text = "Move to a Custom tab", color = brandWhite) })
}
