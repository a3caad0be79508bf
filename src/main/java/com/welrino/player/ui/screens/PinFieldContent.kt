/*
 * Renders the body of the PIN prompt. It shows a line of text whose wording depends on whether a
 * four-character PIN is already stored, then a single-line text field bound to entry, then a red
 * warning while wrong is true. Input is filtered before it reaches entry.
 */
package com.welrino.player.ui.screens

import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrino.player.ui.theme.BrandMuted
import com.welrino.player.ui.theme.BrandRed

/** Field — info text + PIN field (max 4 digit, only-digit) + hatalı PIN uyarısı. */
internal class PinFieldContent(
  private val entry: MutableState<String>,
  private val wrong: MutableState<Boolean>,
  private val pin: State<String>,
) {
  @Composable
  operator fun invoke() {
     Column {
              // Four characters means a PIN is already set, which matches the check in
              // PinConfirmContent.
              Text(if (pin.value.length == 4)
                     "This section is for adults (18+). Enter your parental PIN to open it."
                   else "This section is for adults (18+). Create a 4-digit PIN to open it — " +
                     "you'll use this same PIN from now on.", color = BrandMuted, fontSize = 13.sp)
              TextField(value = entry.value, onValueChange = {
                          onPinInputChanged(entry, wrong, it)
                      }, placeholder = { Text("PIN") }, singleLine = true, modifier = Modifier.fillMaxWidth().padding(top = 8.dp))
              if (wrong.value) {
                  Text("Wrong PIN.", color = BrandRed, fontSize = 12.sp, modifier = Modifier.padding(top = 6.dp))
              }
          }
  }

  private companion object {
    fun onPinInputChanged(entry: MutableState<String>, wrong: MutableState<Boolean>, s: String) {
      // The whole change is rejected if it is longer than four characters or contains any
      // non-digit, so "12a" or "12345" leave entry unchanged. An empty string is accepted and
      // clears the field.
      if (s.length <= 4) {
        var  i = 0
        while (i < s.length) {
          if (s[i].isDigit()) {
            i++
          } else {
            return
          }
        }
        entry.value = s
        // Any accepted edit hides the Wrong PIN warning.
        wrong.value = false
      }
    }
  }
}
