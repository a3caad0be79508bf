package com.welrino.player.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrino.player.ui.theme.brandMuted
import com.welrino.player.ui.theme.brandRed
import com.welrino.player.ui.theme.brandSurface2
import com.welrino.player.ui.theme.brandWhite
import com.welrino.player.util.ContentSafety

/**
 * Renders one category tab in the guide's horizontal category row.
 *
 * The selected tab gets a red background and bold text, the D-pad focused tab an accent border.
 * Tabs that are neither selected nor focused use the muted text color. The lock emoji is appended
 * when the category is flagged as adult content and [adultLocked] is true.
 */
@Composable
internal fun LazyItemScope.GuideCategoryTabsItem(
    items: List<String>,
    selected: String,
    focusedIndex: Int,
    adultLocked: Boolean,
    accent: Color,
    onSelect: (String) -> Unit,
    itemIndex: Int
) {
    // itemIndex must lie within items; an index outside it throws IndexOutOfBoundsException.
    val cat = items[itemIndex]
    val isSelected = cat == selected
    // Focus is matched by position but selection by name, so duplicate names in items all show as
    // selected while only one shows focus.
    val isFocused = itemIndex == focusedIndex
    // The lock is only shown while adultLocked is set, and the check is given the category name
    // alone, with null as its second argument.
    val locked = adultLocked && ContentSafety.isAdult(cat, null)
    // Focused but unselected tabs get white text on the surface color, with the border marking
    // focus. With one line and ellipsis, a long name can cut off the lock.
    Text(
        text = prettyCat(cat) + if (locked) "  \uD83D\uDD12" else "",
        modifier = Modifier
            .clip(RoundedCornerShape(100.dp))
            .background(if (isSelected) brandRed else brandSurface2)
            .then(if (isFocused) Modifier.border(2.dp, accent, RoundedCornerShape(100.dp)) else Modifier)
            .clickable { onSelect(cat) }
            .padding(horizontal = 14.dp, vertical = 8.dp),
        color = if (!isSelected && !isFocused) brandMuted else brandWhite,
        fontSize = 14.sp,
        fontWeight = if (isSelected) FontWeight.Bold else FontWeight.SemiBold,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}
