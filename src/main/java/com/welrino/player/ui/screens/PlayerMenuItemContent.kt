package com.welrino.player.ui.screens

import O.c0_2
import O.d0_2
import O.d1_2
import O.f0_2
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.exoplayer.ExoPlayer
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
    private val bufferMode: d1_2,
    private val quality: d1_2,
    private val channels: List<ChannelEntity>,
    private val nav: D1.r_2,
    private val isSeries: Boolean,
    private val hiddenKeys: d1_2,
    private val menuSel: c0_2,
    private val keepPosMs: d0_2,
    private val menuOpen: f0_2,
    private val catchupOpen: f0_2,
    private val index: c0_2,
    private val guideAddOpen: f0_2,
    private val renameOpen: f0_2,
    private val vodPlaying: f0_2,
    private val barTick: c0_2,
    private val barVisible: f0_2,
    private val upNextSecs: f0_2,
    private val lastIndex: c0_2,
    private val listSel: c0_2,
    private val showStartOver: f0_2,
    private val vodPosMs: d0_2,
    private val tracksOpen: f0_2,
) {
    @Composable
    fun invoke(lazyItemScope: LazyItemScope, itemIndex: Int) {
        // itemIndex must be a valid index into menuItems, otherwise the lookup throws.
        val s = menuItems[itemIndex]
        // Only the row whose index equals the current menu selection is highlighted; every other
        // row uses the muted colours.
        val selected = itemIndex == menuSelection(menuSel)
        val bg = if (selected) BrandRed else Color.f
        val fg = if (selected) BrandWhite else BrandMuted
        // One line with an ellipsis keeps every row the same height however long its label is.
        Text(
            text = s,
            color = fg,
            fontSize = 16.sp,
            fontWeight = if (selected) FontWeight.k else FontWeight.h,
            modifier = Modifier
                .fillMaxWidth(1.0f)
                .background(bg, RectangleShape)
                .clickable {
                    // The clicked row becomes the selection before its action runs, so runMenu
                    // receives the updated menuSel along with itemIndex.
                    setMenuSel(menuSel, itemIndex)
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
