/*
 * Three item-content lambdas, each passing a fixed heading to SectionLabel; the LazyItemScope
 * receiver lets them go straight into a lazy list item slot.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsSearchScreenKt {
    internal val lambda1: @Composable LazyItemScope.() -> Unit = {
        SectionLabel("Live Channels")
    }

    internal val lambda2: @Composable LazyItemScope.() -> Unit = {
        SectionLabel("Movies")
    }

    internal val lambda3: @Composable LazyItemScope.() -> Unit = {
        SectionLabel("Series")
    }
}
