/*
 * Holds composable lambdas, each built once when the object loads, so callers can reuse the same
 * instances for button labels, a list-end spacer, an empty slot and a text-field placeholder.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.welrino.player.ui.theme.brandRed

// Shared composable lambdas used by the unmatched channels screen.
public object ComposableSingletonsUnmatchedChannelsScreenKt {
  /**
   * Needs a RowScope receiver, so it fits only slots typed that way, such as Material3 button
   * content.
   */
  internal val forgetLabel: @Composable RowScope.() -> Unit = {
    Text("Forget", color = brandRed)
  }

  /**
   * Adds 24 dp of blank space as a lazy-list item.
   */
  internal val listEndSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(24.dp))
  }

  /**
   * Draws nothing.
   */
  internal val emptyContent: @Composable () -> Unit = {}

  internal val cancelLabel: @Composable RowScope.() -> Unit = {
    Text("Cancel")
  }

  internal val channelNamePlaceholder: @Composable () -> Unit = {
    Text("Type a channel name (AMC, ESPN…)")
  }
}
