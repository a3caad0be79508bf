/*
 * Shows the viewer's announcements as a scrollable list of cards under a fixed heading. On first
 * composition a single effect reloads the posts from the view model, waits for that reload to
 * finish and only then marks them seen. The list comes from the view model's comingUp flow, so the
 * screen redraws whenever the reload delivers new posts. Each card tracks its own D-pad focus to
 * draw a ring, and shows an image and a date only when those fields are not blank.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import coil.compose.AsyncImage
import com.welrino.player.data.network.WelriNoCatalog
import com.welrino.player.ui.AppViewModel
import com.welrino.player.ui.components.rememberFocusBorder
import com.welrino.player.ui.theme.brandBg
import com.welrino.player.ui.theme.brandMuted
import com.welrino.player.ui.theme.brandSurface
import com.welrino.player.ui.theme.brandWhite
import com.welrino.player.ui.theme.focusRing

/**
 * The shell's Coming Up tab: the backend's announcements for this viewer, newest first. Opening
 * the tab reloads them and then marks every post shown as seen, which clears the sidebar badge.
 */
@Composable
fun ComingUpScreen(vm: AppViewModel, nav: NavController) {
    val posts by vm.comingUp.collectAsState()
    // Keyed on Unit, this effect runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        // join suspends until the refresh job completes, so marking seen happens after the reload
        // rather than racing it.
        vm.refreshComingUp().join()
        vm.markComingUpSeen()
    }
    Column(Modifier.fillMaxSize().background(brandBg)) {
        Text(
            "\uD83D\uDCC5  COMING UP",
            modifier = Modifier.background(brandSurface).fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp),
            color = brandWhite, fontSize = 22.sp, fontWeight = FontWeight.Bold,
        )
        // An empty list, including the one shown before the first reload arrives, gives the
        // placeholder message instead of an empty column.
        if (posts.isEmpty()) {
            Text("Nothing announced yet. Check back soon.", color = brandMuted, modifier = Modifier.padding(24.dp))
        } else {
            LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
                // Keying by post id keeps each card's remembered focus state attached to its own
                // post when the list changes; Compose's lazy lists reject duplicate keys, so ids
                // must be unique.
                items(posts, key = { it.id }) { post -> ComingUpCard(post) }
            }
        }
    }
}

@Composable
private fun ComingUpCard(post: WelriNoCatalog.ComingUpPost) {
    // The first part of the pair leads the card's modifier chain, and the flag chooses between the
    // focus ring colour and a transparent border.
    val (focusMod, focused) = rememberFocusBorder()
    // focusable() sits before the inner padding, so the whole card, border included, is the focus
    // target for the D-pad.
    Row(
        focusMod.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(brandSurface)
            .border(2.dp, if (focused) focusRing else Color.Transparent, RoundedCornerShape(12.dp))
            .focusable().padding(14.dp),
    ) {
        // A blank image string draws no picture at all rather than an empty placeholder box.
        if (post.image.isNotBlank()) {
            AsyncImage(
                model = post.image, contentDescription = post.title, contentScale = ContentScale.Crop,
                modifier = Modifier.width(180.dp).height(100.dp).clip(RoundedCornerShape(8.dp)),
            )
        }
        // The text column is indented only when an image sits beside it, so cards without one
        // start flush with the card padding.
        Column(Modifier.padding(start = if (post.image.isNotBlank()) 16.dp else 0.dp)) {
            Text(post.title, color = brandWhite, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            // A blank date is skipped, so the body follows straight after the title.
            if (post.date.isNotBlank()) Text(post.date, color = brandMuted, fontSize = 12.sp, modifier = Modifier.padding(top = 2.dp))
            Text(post.body, color = brandWhite, fontSize = 14.sp, modifier = Modifier.padding(top = 8.dp))
        }
    }
}
