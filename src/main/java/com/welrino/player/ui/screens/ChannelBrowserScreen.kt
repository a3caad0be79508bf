/*
 * Renders the channel browser: a sort control, category chips, a searchable channel list, and
 * dialogs for parental unlock, long-press actions and category reordering. Channel data passes
 * through three produceState stages that run on a background dispatcher: the category list, an
 * adult-content filter, and then group, search and sort filtering into the rows shown. Sort order,
 * category order, unlock state and favourites live in the view model. The screen keeps only local
 * UI state: the chosen group, the query, pending dialog targets and the reorder working copy.
 * While reorder mode is on, only the reorder editor is shown, and Done writes the new order back
 * through the view model.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.ui.AppViewModel
import com.welrino.player.ui.components.EmptyState
import com.welrino.player.ui.theme.BrandMuted
import com.welrino.player.ui.theme.BrandRed
import com.welrino.player.ui.theme.BrandSurface2
import com.welrino.player.ui.theme.BrandWhite
import com.welrino.player.util.ContentSafety
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ChannelBrowserScreen(vm: AppViewModel, nav: NavController) {
    // Local shorthand so every adult check on this screen goes through ContentSafety.isAdult.
    fun isAdultCh(name: String, group: String?) = ContentSafety.isAdult(name, group)

    val channels by vm.channels.collectAsState()
    val favKeys by vm.favoriteKeys.collectAsState()
    var holdTarget by remember { mutableStateOf<ChannelEntity?>(null) }
    var addTarget by remember { mutableStateOf<ChannelEntity?>(null) }   // "add to another tab"
    val guideCats by vm.guideCategories.collectAsState()
    // Parental lock: when locked, adult-flagged categories are excluded entirely.
    val parentalUnlocked by vm.parentalUnlocked.collectAsState()
    val lockCode by vm.settings.parentalPin.collectAsState("")
    val adultLocked = !parentalUnlocked
    val sort by vm.settings.guideSort.collectAsState("MYORDER")
    // Recents: key -> most-recently-watched rank (lower = more recent).
    val recents by vm.recents.collectAsState()
    // Turns the recents list into a rank lookup; for recents [A, B, C] it yields A to 0, B to 1
    // and C to 2. It is keyed on recents, so the map is rebuilt only when that list changes, not
    // on every recomposition.
    val watchRank = remember(recents) { recents.mapIndexed { i, r -> r.channelKey to i }.toMap() }
    val playlists by vm.playlists.collectAsState()
    val activeId by vm.selectedPlaylistId.collectAsState()
    val combineAll by vm.combineAll.collectAsState()
    // Falls back in order: the combined label, the selected playlist's name, the first playlist's
    // name, then the fixed app title when no playlists exist.
    val activeName = if (combineAll) "All services combined"
        else playlists.firstOrNull { it.id == activeId }?.name ?: playlists.firstOrNull()?.name ?: "WelriNo"
    // Category order
    val catOrder by vm.categoryOrder.collectAsState()
    // Switches the screen into the category reorder editor; the Reorder button sets it, and Done
    // or Cancel clears it.
    var reorderMode by remember { mutableStateOf(false) }
    // One universal setting: when on, the lineup is the single shared "All Channels" set.
    val masterOn by vm.masterLineupOn.collectAsState()
    var query by remember { mutableStateOf("") }
    // When true, the search sheet is open.
    var searchOpen by remember { mutableStateOf(false) }
    // "All Channels" is a sentinel meaning no group filter. The same literal is compared in the
    // groups list, the filter stage and the reorder copy, so all of them must spell it
    // identically.
    var group by remember { mutableStateOf("All Channels") }
    // A locked category waiting for the parental PIN.
    var pendingGroup by remember { mutableStateOf<String?>(null) }

    // Builds the chip list from the channels' group titles: saved order first, then any groups not
    // yet in the saved order, in the order they first appear. For example, catOrder [News, Sports]
    // with groups present [Movies, News] gives [All Channels, News, Movies]; Sports is dropped
    // because no channel uses it.
    val groups by produceState(listOf("All Channels"), channels, catOrder, masterOn) {
        value = withContext(Dispatchers.Default) {
            if (masterOn) {
                listOf("All Channels")
            } else {
                val present = channels.map { it.groupTitle }.distinct()
                val ordered = catOrder.filter { it in present } + present.filter { it !in catOrder }
                listOf("All Channels") + ordered
            }
        }
    }
    // With the master lineup on, the groups list holds only "All Channels", so a previously chosen
    // group is reset here; otherwise it would keep filtering with no chip left to clear it.
    LaunchedEffect(masterOn) {
        if (masterOn) group = "All Channels"
    }
    // Removes adult-flagged channels while the parental lock is active and passes the list through
    // unchanged once unlocked. It recomputes only when the channels or the lock state change.
    val visibleChannels by produceState(emptyList<ChannelEntity>(), channels, adultLocked) {
        value = withContext(Dispatchers.Default) {
            if (adultLocked) channels.filterNot { isAdultCh(it.groupTitle, it.name) } else channels
        }
    }
    val filtered by produceState(emptyList<ChannelEntity>(), visibleChannels, query, group, sort, favKeys, watchRank) {
        // Debounce typing a little before filtering.
        if (query.isNotBlank()) delay(160)
        // Steps run in a fixed order: group filter, then name search, then sort. sortedBy is
        // stable, so FAV keeps the existing order within favourites and within the rest, and
        // WATCHED places never-watched channels last through Int.MAX_VALUE. "DEFAULT" and
        // "MYORDER" both fall to the unsorted branch.
        value = withContext(Dispatchers.Default) {
            var list = visibleChannels
            if (group != "All Channels") list = list.filter { it.groupTitle == group }
            val q = query.trim()
            // Matching is a case-insensitive substring test on the trimmed query, so "  news "
            // matches "CNN News"; a blank query skips the filter.
            if (q.isNotEmpty()) list = list.filter { it.name.contains(q, ignoreCase = true) }
            // Any sort value not listed here, including "MYORDER", leaves the list in its current
            // order.
            when (sort) {
                "AZ" -> list.sortedBy { it.name.lowercase() }
                "ZA" -> list.sortedByDescending { it.name.lowercase() }
                "LOCAL" -> list.sortedWith(LocalFirstComparator())
                "FAV" -> list.sortedBy { if (it.channelKey in favKeys) 0 else 1 }
                "WATCHED" -> list.sortedBy { watchRank[it.channelKey] ?: Int.MAX_VALUE }
                else -> list
            }
        }
    }

    Column(Modifier.fillMaxSize().padding(20.dp)) {
        // The query changes only when the sheet submits a term; dismissing the sheet leaves the
        // current filter in place.
        SearchButton({ searchOpen = true })
        if (searchOpen) {
            SearchSheet(
                "Search channels",
                { term ->
                    searchOpen = false
                    // Submitting replaces the query outright, so submitting an empty term clears
                    // the search filter.
                    query = term
                },
                { searchOpen = false },
            )
        }
        // The count is taken from visibleChannels: it reflects the adult filter but ignores the
        // chosen group and the search.
        Text(
            "Showing: $activeName \u00b7 ${visibleChannels.size} channels",
            modifier = Modifier.padding(top = 8.dp),
            color = BrandRed,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
        )
        // "DEFAULT" and any unrecognised value both reach the else branch. The MYORDER label also
        // changes with masterOn, because the master lineup has its own arrangement screen.
        val sortLabel = when (sort) {
            "MYORDER" -> if (masterOn) "Master lineup" else "My order (Reorder)"
            "AZ" -> "A \u2013 Z"
            "ZA" -> "Z \u2013 A"
            "FAV" -> "Favorites first"
            "LOCAL" -> "Locals first"
            "WATCHED" -> "Most watched"
            else -> if (masterOn) "Master lineup" else "Provider order"
        }
        Row(
            Modifier.fillMaxWidth().padding(top = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Box(
                Modifier
                    .clip(RoundedCornerShape(20.dp))
                    .background(BrandSurface2)
                    .clickable {
                        val order = listOf("MYORDER", "DEFAULT", "AZ", "ZA", "WATCHED", "FAV", "LOCAL")
                        // An unknown sort value is treated as index 0, so the next tap selects
                        // "DEFAULT".
                        val idx = order.indexOf(sort).takeIf { it >= 0 } ?: 0
                        // Each tap advances one step and wraps around: "ZA" at index 3 goes to
                        // "WATCHED", and "LOCAL" at index 6 goes to (6 + 1) % 7 = 0, "MYORDER".
                        vm.setGuideSort(order[(idx + 1) % order.size])
                    }
                    .padding(horizontal = 14.dp, vertical = 8.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text("\u21c5  Sort: $sortLabel", color = BrandWhite, fontSize = 14.sp, fontWeight = FontWeight.Medium)
            }
            // With the master lineup on, category reordering is replaced by a link to the lineup
            // screen. Otherwise Reorder is offered only when at least two real categories exist.
            if (masterOn) {
                Box(
                    Modifier
                        .clip(RoundedCornerShape(20.dp))
                        .background(BrandSurface2)
                        .clickable { nav.navigate("lineup") }
                        .padding(horizontal = 14.dp, vertical = 8.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text("\u21c5 Arrange channels", color = BrandWhite, fontSize = 14.sp, fontWeight = FontWeight.Medium)
                }
            } else if (groups.count { it != "All Channels" } >= 2) {
                Box(
                    Modifier
                        .clip(RoundedCornerShape(20.dp))
                        .background(BrandSurface2)
                        .clickable { reorderMode = true }
                        .padding(horizontal = 14.dp, vertical = 8.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text("\u21c5 Reorder", color = BrandWhite, fontSize = 14.sp, fontWeight = FontWeight.Medium)
                }
            }
        }

        if (reorderMode) {
            // Working copy of the categories without the sentinel. It is keyed on reorderMode, so
            // every entry into the editor starts again from the current groups, and edits persist
            // only through Done.
            var work by remember(reorderMode) { mutableStateOf(groups.filter { it != "All Channels" }) }
            val listState = rememberLazyListState()
            // draggingKey tracks a touch drag, while focusedKey and grabbed track remote-control
            // moves. Both paths edit the same work list.
            var draggingKey by remember(reorderMode) { mutableStateOf<String?>(null) }
            var dragOffset by remember(reorderMode) { mutableStateOf(0f) }
            var focusedKey by remember(reorderMode) { mutableStateOf<String?>(null) }
            var grabbed by remember(reorderMode) { mutableStateOf(false) }
            val firstRowFocus = remember { FocusRequester() }
            // Converted to pixels once per composition and used as the swap threshold for touch
            // drags.
            val rowHeightPx = with(LocalDensity.current) { 64.dp.toPx() }
            LaunchedEffect(reorderMode) {
                // runCatching keeps a focus request that fails, for example before the first row
                // is attached, from throwing out of the effect.
                runCatching { firstRowFocus.requestFocus() }
            }
            // While dragging, keep scrolling when the dragged row reaches an edge of the list.
            LaunchedEffect(draggingKey) {
                // Polls roughly every 16 ms while a drag is active, scrolling 16 px when the
                // dragged row sits at or past the first or last visible item. The loop ends once
                // onDragEnd or onDragCancel clears draggingKey, which also restarts this effect.
                while (draggingKey != null) {
                    val visible = listState.layoutInfo.visibleItemsInfo
                    val index = work.indexOf(draggingKey)
                    if (index >= 0 && visible.isNotEmpty()) {
                        if (index <= visible.first().index && listState.canScrollBackward) {
                            listState.scrollBy(-16f)
                        } else if (index >= visible.last().index && listState.canScrollForward) {
                            listState.scrollBy(16f)
                        }
                    }
                    delay(16)
                }
            }
            // Evaluates to -1 when nothing is focused or the focused name is not in the list,
            // which disables the scroll effect below.
            val movingIndex = work.indexOf(focusedKey)
            // Keep a grabbed row in view while it is moved with the remote.
            LaunchedEffect(grabbed, movingIndex) {
                if (grabbed && movingIndex >= 0) {
                    val visible = listState.layoutInfo.visibleItemsInfo
                    val first = visible.firstOrNull()?.index ?: 0
                    val last = visible.lastOrNull()?.index ?: 0
                    // Scrolls only when the moved row reaches an edge of the visible range, and
                    // targets two items above it so the rows around it stay visible; a row at
                    // index 1 targets 0 through coerceAtLeast.
                    if (movingIndex <= first || movingIndex >= last) {
                        runCatching { listState.animateScrollToItem((movingIndex - 2).coerceAtLeast(0)) }
                    }
                }
            }
            Row(
                Modifier.fillMaxWidth().padding(top = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Box(
                    Modifier
                        .clip(RoundedCornerShape(20.dp))
                        .background(BrandRed)
                        .clickable {
                            // Saving happens only here; Cancel drops the work list unsaved.
                            vm.setCategoryOrder(work)
                            reorderMode = false
                        }
                        .padding(horizontal = 18.dp, vertical = 9.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text("\u2713 Done", color = BrandWhite, fontWeight = FontWeight.SemiBold)
                }
                Box(
                    Modifier
                        .clip(RoundedCornerShape(20.dp))
                        .background(BrandSurface2)
                        .clickable { reorderMode = false }
                        .padding(horizontal = 16.dp, vertical = 9.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text("Cancel", color = BrandWhite)
                }
            }
            Text(
                "Use \u25b2\u25bc to highlight a category, press OK to grab it, then \u25b2\u25bc to slide it up or down, OK to drop. (On a touch screen, just grab it and slide.) Then press Done.",
                modifier = Modifier.padding(vertical = 8.dp),
                color = BrandMuted,
                fontSize = 12.sp,
            )
            LazyColumn(
                Modifier.fillMaxSize(),
                state = listState,
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Rows are keyed by category name, so a moved row keeps its composition state
                // instead of being recreated.
                itemsIndexed(work, key = { _, n -> n }) { index, name ->
                    val held = focusedKey == name && grabbed
                    val dragging = draggingKey == name
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .then(if (index == 0) Modifier.focusRequester(firstRowFocus) else Modifier)
                            .graphicsLayer { translationY = if (dragging) dragOffset else 0f }
                            .clip(RoundedCornerShape(12.dp))
                            .background(if (held || dragging) BrandRed else BrandSurface2)
                            .onFocusChanged { if (it.isFocused) focusedKey = name }
                            .onPreviewKeyEvent { event ->
                                if (event.type != KeyEventType.KeyDown) return@onPreviewKeyEvent false
                                // Returning true consumes the key, so Up and Down stop moving
                                // focus only while the row is held; when not held they return
                                // false and normal focus traversal runs.
                                when (event.key) {
                                    Key.DirectionCenter, Key.Enter -> {
                                        focusedKey = name
                                        // OK toggles between grabbing and dropping the focused
                                        // row.
                                        grabbed = !grabbed
                                        true
                                    }
                                    Key.DirectionUp -> if (held && index > 0) {
                                        // Moves the held row one slot up, for example from index 2
                                        // to index 1; the list is copied first so the state sees a
                                        // new value.
                                        work = work.toMutableList().apply { add(index - 1, removeAt(index)) }
                                        true
                                    } else false
                                    Key.DirectionDown -> if (held && index < work.size - 1) {
                                        // Moving down stops at the last index, so the list never
                                        // grows or loses entries.
                                        work = work.toMutableList().apply { add(index + 1, removeAt(index)) }
                                        true
                                    } else false
                                    else -> false
                                }
                            }
                            .focusable()
                            .pointerInput(name) {
                                // Touch reordering starts only after a long press, so a normal
                                // scroll gesture does not grab a row.
                                detectDragGesturesAfterLongPress(
                                    onDragStart = {
                                        draggingKey = name
                                        dragOffset = 0f
                                    },
                                    onDragEnd = {
                                        draggingKey = null
                                        dragOffset = 0f
                                    },
                                    onDragCancel = {
                                        draggingKey = null
                                        dragOffset = 0f
                                    },
                                    onDrag = { change, amount ->
                                        change.consume()
                                        dragOffset += amount.y
                                        val from = work.indexOf(name)
                                        // Swap with a neighbour once the row has moved half a row height.
                                        if (dragOffset > rowHeightPx / 2 && from >= 0 && from < work.size - 1) {
                                            // Moving the row by one slot jumps its layout position
                                            // a full row, so subtracting rowHeightPx keeps it
                                            // under the finger. At 128 px per row, an offset of 70
                                            // swaps down and leaves -58.
                                            work = work.toMutableList().apply { add(from + 1, removeAt(from)) }
                                            dragOffset -= rowHeightPx
                                        } else if (dragOffset < -rowHeightPx / 2 && from > 0) {
                                            work = work.toMutableList().apply { add(from - 1, removeAt(from)) }
                                            dragOffset += rowHeightPx
                                        }
                                    },
                                )
                            }
                            .padding(horizontal = 14.dp, vertical = 12.dp),
                    ) {
                        Text(name, color = BrandWhite, fontSize = 14.sp)
                    }
                }
            }
            // Returning here ends the whole screen function, so the chips, the channel list and
            // the dialogs after this point are not composed while reordering.
            return
        }

        Row(
            Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState())
                .padding(vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // "Hide 18+ completely" leaves the adult categories out until unlocked.
            for (g in groups.filter { vm.adultVisible() || !isAdultCh(it, null) }) {
                val selected = g == group
                // A chip counts as locked when the screen is not unlocked and ContentSafety flags
                // its name; tapping it opens the PIN prompt instead of selecting it.
                val locked = !parentalUnlocked && isAdultCh(g, null)
                Box(
                    Modifier
                        .clip(RoundedCornerShape(20.dp))
                        .background(if (selected) BrandRed else BrandSurface2)
                        .clickable {
                            if (locked) pendingGroup = g else group = g
                        }
                        .padding(horizontal = 14.dp, vertical = 8.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // Locked chips get a marker appended to their name.
                    Text(g + if (locked) "  \uD83D\uDD12" else "", color = BrandWhite, fontSize = 14.sp)
                }
            }
        }

        // The PIN prompt stays open until it is dismissed, cancelled or answered correctly; a
        // wrong entry keeps it open.
        pendingGroup?.let { pending ->
            var pin by remember(pending) { mutableStateOf("") }
            // Keyed on the pending group, so the entered PIN and the error flag start empty for
            // each newly requested category.
            var wrong by remember(pending) { mutableStateOf(false) }
            AlertDialog(
                onDismissRequest = { pendingGroup = null },
                confirmButton = {
                    TextButton(onClick = {
                        if (pin == lockCode) {
                            // Unlocks through the view model first, so the chosen group is then
                            // shown without the lock, and its channels pass the adult filter.
                            vm.unlockAdult()
                            group = pending
                            pendingGroup = null
                        } else {
                            wrong = true
                        }
                    }) { Text("Unlock", color = BrandRed) }
                },
                dismissButton = {
                    TextButton(onClick = { pendingGroup = null }) { Text("Cancel", color = BrandMuted) }
                },
                title = {
                    Text(if (lockCode.isBlank()) "Locked category" else "Enter PIN", color = BrandWhite)
                },
                text = {
                    Column {
                        OutlinedTextField(
                            value = pin,
                            onValueChange = {
                                pin = it
                                wrong = false
                            },
                            singleLine = true,
                            label = { Text(if (lockCode.isBlank()) "No PIN set" else "PIN") },
                        )
                        if (wrong) Text("Wrong PIN", color = BrandRed)
                    }
                },
            )
        }

        if (filtered.isEmpty()) {
            // "No channels" appears only when nothing is loaded; otherwise the filters removed
            // every row.
            EmptyState(if (channels.isEmpty()) "No channels" else "No matches", "Try a different search or group.")
            // This also ends the screen function, so the long-press and add-to-tab dialogs below
            // are not composed while the list is empty.
            return
        }

        LazyColumn(
            Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Rows are keyed by channel id. A tap starts playback and then opens the player; a
            // long press opens the action dialog only when the master lineup is off.
            items(filtered, key = { it.id }) { ch ->
                Row(
                    Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(12.dp))
                        .background(BrandSurface2)
                        .combinedClickable(
                            onClick = {
                                vm.play(ch)
                                nav.navigate("player")
                            },
                            onLongClick = { if (!masterOn) holdTarget = ch },
                        )
                        .padding(horizontal = 14.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(ch.name, modifier = Modifier.weight(1f), color = BrandWhite, fontSize = 15.sp, maxLines = 1)
                    // A star is shown when the channel's key is in the favourite set, which
                    // matches the set the FAV sort uses.
                    if (ch.channelKey in favKeys) Text("\u2605", color = BrandRed)
                }
            }
        }
    }

    // Choosing "Add to another tab" moves the channel into addTarget and clears holdTarget, so one
    // dialog replaces the other instead of stacking.
    holdTarget?.let { ch ->
        AlertDialog(
            onDismissRequest = { holdTarget = null },
            confirmButton = {
                TextButton(onClick = {
                    addTarget = ch
                    holdTarget = null
                }) { Text("Add to another tab", color = BrandRed) }
            },
            dismissButton = {
                TextButton(onClick = {
                    holdTarget = null
                    vm.play(ch)
                    nav.navigate("player")
                }) { Text("Play", color = BrandWhite) }
            },
            title = { Text(ch.name, color = BrandWhite, maxLines = 2) },
            text = { Text("What would you like to do with this channel?", color = BrandMuted) },
        )
    }
    // Lists existing tabs to add the channel to. The confirm button leaves for the tab manager
    // without adding anything, and its label depends on whether any tabs exist.
    addTarget?.let { ch ->
        AlertDialog(
            onDismissRequest = { addTarget = null },
            confirmButton = {
                TextButton(onClick = {
                    addTarget = null
                    nav.navigate("myguide")
                }) { Text(if (guideCats.isEmpty()) "Create a tab" else "Manage tabs", color = BrandRed) }
            },
            dismissButton = {
                TextButton(onClick = { addTarget = null }) { Text("Cancel", color = BrandMuted) }
            },
            title = { Text("Add to another tab", color = BrandWhite) },
            text = {
                Column {
                    if (guideCats.isEmpty()) {
                        Text("No tabs yet.", color = BrandMuted)
                    } else {
                        guideCats.forEach { cat ->
                            Text(
                                cat,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable {
                                        // Adds the channel to the tapped tab and closes the dialog
                                        // in one step.
                                        vm.addToCustomGuide(ch, cat)
                                        addTarget = null
                                    }
                                    .padding(vertical = 10.dp),
                                color = BrandWhite,
                            )
                        }
                    }
                }
            },
        )
    }
}
