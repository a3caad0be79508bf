/*
 * Renders the Default Aspect Ratio card as a bold title over a horizontally scrolling row of three
 * chips, FIT, FILL and ZOOM. The chip shown as selected comes only from the aspect state passed
 * in, and tapping a chip hands its key to the view model through setAspect.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrino.player.ui.AppViewModel
import com.welrino.player.ui.theme.brandWhite

// ---- Card content for "Default Aspect Ratio" ----
internal class AspectRatioCardContent(
    private val vm: AppViewModel,
    private val aspect: State<String?>,
) {
  @Composable
  fun ColumnScope.Content() {
    Column(modifier = Modifier.padding(16.dp)) {
      Text("Default Aspect Ratio", color = brandWhite, fontSize = 16.sp, fontWeight =
          FontWeight.Bold)
      Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(top = 8.dp),
          horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Each pair maps the stored key to its on-screen label; only the key is compared and
        // saved.
        for (pair in listOf("FIT" to "Fit", "FILL" to "Fill", "ZOOM" to "Zoom")) {
          val value = pair.first
          val label = pair.second
          // A null aspect matches no key, so no chip is selected; remember keyed on vm and value
          // keeps one click lambda per chip across recompositions.
          OptionChip(label, aspect.value == value, 14,
              remember(vm, value) { { onAspectChosen(vm, value) } })
        }
      }
    }
  }

  companion object {
    private fun onAspectChosen(model: AppViewModel, value: String) {
      model.setAspect(value)
    }
  }
}
