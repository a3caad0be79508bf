/*
 * Renders a Cancel text button whose click writes false to the caller-owned showReport state,
 * hiding whatever reads that flag.
 */
package com.welrino.player.ui.screens

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class ReportDismissButton(
    private val showReport: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable override fun invoke() {
        TextButton(onClick = { showReport.value = false }) { Text("Cancel") }
    }
}
