/*
 * Draws one category row as a checkbox followed by the category name, backed by a shared set of
 * hidden names. Checking a category adds its name to that set and unchecking removes it. Both the
 * row click and the checkbox write the same state, so either one toggles the row.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrino.player.data.network.WelriNoCatalog
import com.welrino.player.ui.theme.brandMuted
import com.welrino.player.ui.theme.brandRed
import com.welrino.player.ui.theme.brandWhite

class CategorySectionItemsContent(private val items: List<Any>, private val hiddenSet: MutableState<Set<String>>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Every entry in items must be a WelriNoCatalog.Cat, or this cast throws.
        val c = items[index] as WelriNoCatalog.Cat
        // checked is read once per composition, so the row's click lambda acts on the value from
        // the last recomposition.
        val checked = c.name in hiddenSet.value
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .clickable { hiddenSet.value = if (checked) hiddenSet.value - c.name else hiddenSet.value + c.name }
                .padding(vertical = 2.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Checkbox(
                checked = checked,
                onCheckedChange = { v -> hiddenSet.value = if (v) hiddenSet.value + c.name else hiddenSet.value - c.name },
                colors = CheckboxDefaults.colors(checkedColor = brandRed),
            )
            // Hidden names are shown in the muted color and the others in white, each cut to one
            // line.
            Text(text = c.name, color = if (checked) brandMuted else brandWhite, fontSize = 15.sp, modifier = Modifier.padding(start = 4.dp), maxLines = 1)
        }
    }
}
