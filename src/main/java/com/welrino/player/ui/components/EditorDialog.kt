/*
 * Wraps a Material 3 AlertDialog for editor forms: the caller's fields go in a spaced column as
 * the body, and the buttons only report clicks through the given callbacks. AlertDialog does not
 * hide itself, so the caller keeps the shown state and must clear it in onConfirm, onDismiss or
 * onDestructive.
 */
package com.welrino.player.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.welrino.player.ui.theme.brandRed
import com.welrino.player.ui.theme.brandSurface

/**
 * Dialog around an editor [content]: [confirmLabel] calls [onConfirm], Cancel and outside taps call
 * [onDismiss]; when [destructive] is set, a red [destructiveLabel] button calls [onDestructive].
 */
@Composable
fun EditorDialog(
    title: String,
    confirmLabel: String,
    destructive: Boolean = false,
    destructiveLabel: String = "",
    onDestructive: () -> Unit = {},
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onConfirm) { Text(confirmLabel) } },
        dismissButton = {
            Row {
                // The destructive button sits in the dismiss slot, to the left of Cancel, so it
                // stays apart from the confirm button.
                if (destructive) TextButton(onClick = onDestructive) { Text(destructiveLabel, color = brandRed) }
                TextButton(onClick = onDismiss) { Text("Cancel") }
            }
        },
        title = { Text(title) },
        text = { Column(verticalArrangement = Arrangement.spacedBy(8.dp), content = content) },
        containerColor = brandSurface,
    )
}
