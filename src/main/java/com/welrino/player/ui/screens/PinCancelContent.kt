/*
 * Renders the Cancel button of the PIN prompt. A tap sets the shared pending category to null, the
 * same holder that PinConfirmContent clears after a successful unlock.
 */
package com.welrino.player.ui.screens

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable
import com.welrino.player.data.network.WelriNoCatalog

/** İptal butonu — bekleyen kategoriyi temizler. */
internal class PinCancelContent(
  private val pendingCat: MutableState<WelriNoCatalog.Cat?>,
) {
  @Composable
  operator fun invoke() {
      TextButton(onClick = {
              clearPendingCat(pendingCat)
          }) { Text("Cancel") }
  }

  private companion object {
    fun clearPendingCat(pendingCat: MutableState<WelriNoCatalog.Cat?>) {
      pendingCat.value = null
    }
  }
}
