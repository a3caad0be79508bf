/*
 * Draws one entry of the player menu as a full-width, single-line text row, highlighted when its
 * position equals the current menu selection. The class holds the player, the view model,
 * navigation and the shared Compose state only so that a click can pass them all to runMenu with
 * the row's index. The selection is written first and runMenu runs second, so the menu state
 * already points at the clicked row when the action executes.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.NavController
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.ui.AppViewModel
import com.welrino.player.ui.theme.BrandMuted
import com.welrino.player.ui.theme.BrandRed
import com.welrino.player.ui.theme.BrandWhite

/** One row of the player menu; clicking it selects the row and runs its action. */
internal class PlayerMenuItemContent(
    private val menuItems: List<String>,
    private val isVod: Boolean,
    private val player: ExoPlayer,
    private val vm: AppViewModel,
    private val bufferMode: State<String>,
    private val quality: State<Int>,
    private val channels: List<ChannelEntity>,
    private val nav: NavController,
    private val isSeries: Boolean,
    private val hiddenKeys: State<Set<String>>,
    private val menuSel: MutableIntState,
    private val keepPosMs: MutableLongState,
    private val menuOpen: MutableState<Boolean>,
    private val catchupOpen: MutableState<Boolean>,
    private val index: MutableIntState,
    private val guideAddOpen: MutableState<Boolean>,
    private val renameOpen: MutableState<Boolean>,
    private val vodPlaying: MutableState<Boolean>,
    private val barTick: MutableIntState,
    private val barVisible: MutableState<Boolean>,
    private val upNextSecs: MutableState<Int?>,
    private val lastIndex: MutableIntState,
    private val listSel: MutableIntState,
    private val showStartOver: MutableState<Boolean>,
    private val vodPosMs: MutableLongState,
    private val tracksOpen: MutableState<Boolean>,
) {
    @Composable
    fun invoke(lazyItemScope: LazyItemScope, itemIndex: Int) {
        // itemIndex must lie within menuItems, or this lookup throws.
        val s = menuItems[itemIndex]
        // Selection is read through menuSelection on every recomposition, so a change to menuSel
        // repaints the highlight. With menuSel at 2, only the third row gets a red background with
        // white bold text, and every other row stays transparent with muted normal text.
        val selected = itemIndex == menuSelection(menuSel)
        val bg = if (selected) BrandRed else Color.Transparent
        val fg = if (selected) BrandWhite else BrandMuted
        // Padding comes after background and clickable in the modifier chain, so the red fill and
        // the touch target both cover the padded area. Long labels are cut to one line with an
        // ellipsis.
        Text(
            text = s,
            color = fg,
            fontSize = 16.sp,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
            modifier = Modifier
                .fillMaxWidth(1.0f)
                .background(bg, RectangleShape)
                .clickable {
                    // Marking the row selected before the action runs keeps the highlight on the
                    // clicked row even if runMenu reads menuSel.
                    setMenuSel(menuSel, itemIndex)
                    // runMenu receives every shared mutable state and the clicked itemIndex as its
                    // last argument, so whatever action it picks can update those states directly.
                    runMenu(
                        menuItems, isVod, player, vm, channels, nav, keepPosMs,
                        bufferMode, quality, menuSel, menuOpen, catchupOpen,
                        index, guideAddOpen, renameOpen, vodPlaying, barTick,
                        barVisible, isSeries, upNextSecs, lastIndex, listSel,
                        showStartOver, vodPosMs, tracksOpen, hiddenKeys, itemIndex
                    )
                }
                .padding(horizontal = 20.dp, vertical = 11.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
