package com.welrino.player.ui.screens

import L.Text
import L.TextButton
import O.MutableState
import androidx.compose.runtime.Composable
import com.welrino.player.data.network.WelriNoCatalog

/** İptal butonu — bekleyen kategoriyi temizler. */
private class PinCancelContent(
  private val pendingCat: MutableState<WelriNoCatalog.Cat?>,
) {
  @Composable
  operator fun invoke() {
      TextButton(onClick = {
              clearPendingCat(pendingCat)
          }) { Text("Cancel") }
  }

  private companion object {
    /**
     * Cancel only clears the pending category; unlockAdult is not called and no PIN is saved.
     */
    fun clearPendingCat(pendingCat: MutableState<WelriNoCatalog.Cat?>) {
      pendingCat.value = null
    }
  }
}
