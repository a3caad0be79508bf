/*
 * Renders one row of the on-demand hide list from a key and label pair: a checkbox and the label,
 * dimmed when the key is in the checked set. Row clicks go through MnVodHideToggle and checkbox
 * changes through MnVodHideCheckChange. Both replace the shared set, so this row, which reads it,
 * recomposes.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrino.player.ui.theme.BrandMuted
import com.welrino.player.ui.theme.BrandRed
import com.welrino.player.ui.theme.BrandWhite

/** Lazy-row item: checkbox + title tinted by checked state. */
@Composable
internal fun MnVodHideItem(
    sorted: List<Pair<String, String>>,
    checked: MutableState<Set<String>>,
    idx: Int
) {
    // The first value of the pair is the set key and the second is the shown label; idx must be
    // within sorted.
    sorted[idx].let { (key, label) ->
        val isChecked = key in checked.value
        // The toggle is remembered per state object, checked flag and key. A click that flips the
        // flag builds a new toggle, so the next click reverses the change instead of repeating it.
        Row(verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp))
                .clickable(onClick = remember(checked, isChecked, key) { MnVodHideToggle(isChecked, key, checked) }).padding(vertical = 2.dp)){
            // The checkbox passes its new value, so this handler depends only on the key and the
            // state.
            Checkbox(checked = isChecked, onCheckedChange = remember(checked, key) { MnVodHideCheckChange(key, checked) },
                colors = CheckboxDefaults.colors(checkedColor = BrandRed))
            Text(label, color = if (isChecked) BrandMuted else BrandWhite, fontSize = 15.sp,
                modifier = Modifier.padding(start = 4.dp), maxLines = 1)
        }
    }
}
