/*
 * Defines a composable that places a 24 dp tall Spacer; its LazyItemScope receiver limits it to
 * lazy list item slots.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

val MasterLineupListEndSpacer: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(24.dp)) }
