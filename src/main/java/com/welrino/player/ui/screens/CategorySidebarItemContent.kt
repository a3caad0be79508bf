/*
 * Renders one category row of a lazy sidebar list. It takes a row index, looks up that category
 * name and derives the row's look from the active category, the focus index and the adult lock.
 * Active or focused rows get white semibold text. Focus also enlarges the font and adds the focus
 * modifier, and being active alone fills the accent background.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrino.player.ui.theme.BrandMuted
import com.welrino.player.ui.theme.BrandWhite
import com.welrino.player.ui.theme.FocusRing
import com.welrino.player.util.ContentSafety

class CategorySidebarItemContent(
    private val items: List<String>,
    private val active: String,
    private val focusedZone: Boolean,
    private val catFocus: Int,
    private val lockedAdult: Boolean,
    private val accent: Color
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        // An index outside the list throws here.
        val s2 = items[i]
        val active2 = s2 == active
        // Only one row can look focused, and only while the sidebar zone holds focus; with
        // catFocus = 2 only index 2 qualifies.
        val focused = focusedZone && i == catFocus
        val adult = lockedAdult && ContentSafety.isAdult(s2, null)
        // Locked adult categories get a padlock after the name.
        val text2 = prettyCat(s2) + (if (adult) "  \uD83D\uDD12" else "")
        val tint = when {
            active2 || focused -> BrandWhite
            else -> BrandMuted
        }
        // A focused row grows from 15sp to 17sp, so focus shows even on the active row, which
        // shares its color and weight.
        val fontSize = (if (focused) 17 else 15).sp
        val fontWeight = when {
            active2 || focused -> FontWeight.SemiBold
            else -> FontWeight.Normal
        }
        val focusModifier = if (focused) focusBorder(FocusRing, 3) else Modifier
        val backgroundModifier = Modifier
            .fillMaxWidth()
            .background(if (active2) accent else Color.Transparent)
            .then(focusModifier)
        // Padding is chained after the background and focus modifiers, so both cover the padded
        // area and not just the text.
        val modifier = backgroundModifier.padding(horizontal = 14.dp, vertical = 12.dp)
        Text(
            text = text2,
            modifier = modifier,
            color = tint,
            fontSize = fontSize,
            fontWeight = fontWeight,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
