/*
 * Renders a Send button that passes the trimmed note to the view model's reportProblem and then
 * clears showReport.
 */
package com.welrino.player.ui.screens

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.welrino.player.ui.AppViewModel

internal class ReportSubmitButton(
    private val vm: AppViewModel,
    private val note: MutableState<String>,
    private val context: android.content.Context,
    private val showReport: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable override fun invoke() {
        Button(onClick = {
            // Only a non-blank note is sent; the dialog closes either way.
            val msg = note.value.trim()
            if (msg.isNotEmpty()) {
                // The callback's ok flag chooses between the thanks message and the connection
                // message, shown as a long Toast on the captured context. A note of only spaces
                // trims to empty and triggers neither a request nor a Toast.
                vm.reportProblem(msg) { ok ->
                    android.widget.Toast.makeText(
                        context,
                        if (ok) "Thanks! We got your report." else "Couldn't send — check your connection.",
                        android.widget.Toast.LENGTH_LONG,
                    ).show()
                }
            }
            showReport.value = false
        }) { Text("Send") }
    }
}
