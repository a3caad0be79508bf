/*
 * A full-width button in a lazy list item that only sets a shared flag to true when pressed; it
 * never clears the flag, so a second press changes nothing until something else sets it false.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.welrino.player.ui.theme.brandSurface2

@Composable
private fun LazyItemScope.MovieNetButton(
    openMovieNet: androidx.compose.runtime.MutableState<kotlin.Boolean>
) {
    Button(
        onClick = { openMovieNet.value = true },
        modifier = Modifier.fillMaxWidth(),
        colors = ButtonDefaults.buttonColors(
            containerColor = brandSurface2
        )
    ) { Text("Movie Net") }
}
