/*
 * Renders a close button that hides the new-folder form by setting showNewFolder to false.
 */
package com.welrino.player.ui.screens

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class MyGuideScreenDismissNewFolder(private val showNewFolder: MutableState<Boolean>) {

    @Composable
    operator fun invoke() {
        TextButton(onClick = remember { createDismissNewFolderAction(showNewFolder) }) {
            Text("TUTUP")
        }
    }

    companion object {
        /**
         * Builds a lambda that only writes false, so it never reopens the form.
         */
        private val createDismissNewFolderAction: (MutableState<Boolean>) -> () -> Unit = { showNewFolder -> { showNewFolder.value = false } }
    }
}
