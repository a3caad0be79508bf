/*
 * Renders a TV-remote screen for rearranging one shared channel order, building an editable copy
 * from the view model's lineup plus playlist channels that have no position yet. Key presses, row
 * clicks and dialogs change the local `work` order and `hidden` set and raise `dirty`; nothing
 * reaches the view model until `save()` or the publish pill calls it. `rows` is a search-filtered
 * view of `work`, and `focused` indexes `rows`, not `work`. While any dialog or the search sheet
 * is open, the list's key handler steps aside. Leaving with unsaved edits asks whether to save or
 * discard.
 */
package com.welrino.player.ui.screens

import android.view.KeyEvent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.welrino.player.lineup.ChannelDirectory
import com.welrino.player.lineup.Lineup
import com.welrino.player.ui.AppViewModel
import com.welrino.player.ui.theme.BrandMuted
import com.welrino.player.ui.theme.BrandRed
import com.welrino.player.ui.theme.BrandSurface2
import com.welrino.player.ui.theme.BrandWhite
import com.welrino.player.ui.theme.FocusRing

/**
 * Master lineup: one channel order for every playlist and the guide.
 * Focus a channel, open its options to move it up/down, move it to a position,
 * hide it or select it for a group move — then Save.
 */
@Composable
fun MasterLineupScreen(vm: AppViewModel, nav: NavController) {
    val lineup by vm.lineup.collectAsState()
    val directory by vm.directory.collectAsState()
    // Starts as an empty string until the setting emits, so the publish pill stays hidden until a
    // non-blank owner key arrives.
    val ownerKey by vm.settings.ownerKey.collectAsState("")
    val serverRows by vm.lineupRepo.observeServerLineup().collectAsState(emptyList())
    // Stays empty until the one-shot effect below fills it, so until then no row shows the ●
    // marker or a NEW tag.
    var present by remember { mutableStateOf(emptySet<String>()) }
    var unmatchedCount by remember { mutableIntStateOf(0) }

    // Runs once when the screen enters composition; both view-model calls may suspend, and the
    // unrecognised count is the sum of the `cnt` field over the returned entries.
    LaunchedEffect(Unit) {
        present = vm.presentNetworkIds()
        unmatchedCount = vm.unmatchedCores().sumOf { it.cnt }
    }

    // Work copies — mutate these, then commit via save().
    var work by remember(lineup, present) {
        // Saved order first, then present-but-unplaced ids sorted by lowercase display name, or by
        // raw id when the directory has no entry. Example: order [a, b] and present {b, x, c} give
        // [a, b, c, x] if no id is in the directory. Because it is keyed on `lineup` and
        // `present`, any new emission of either rebuilds this copy and drops unsaved moves.
        mutableStateOf(lineup.order + present.filter { it !in lineup.positions }.sortedBy {
            directory.network(it)?.displayName?.lowercase() ?: it
        })
    }
    // Channels in the playlist that have no place in the lineup yet.
    val newIds = remember(lineup, present) { present.filter { it !in lineup.positions }.toHashSet() }
    // Rebuilt from the lineup whenever the lineup changes, so local hide toggles are lost on a new
    // emission just as moves are.
    var hidden by remember(lineup) { mutableStateOf(lineup.hidden) }
    var dirty by remember { mutableStateOf(false) }
    var query by remember { mutableStateOf("") }
    var showSearch by remember { mutableStateOf(false) }
    // Index into the filtered `rows`, so it must be re-derived whenever `work` or the filter
    // changes.
    var focused by remember { mutableIntStateOf(0) }          // highlight on D-pad navigation
    var grabbed by remember { mutableStateOf(false) }          // the focused row slides with up/down
    var selected by remember { mutableStateOf(emptySet<String>()) } // channels picked for a group move
    var optionsFor by remember { mutableStateOf<String?>(null) } // channel whose options menu is open
    var moveToFor by remember { mutableStateOf<String?>(null) }  // channel awaiting a target position
    var confirmReset by remember { mutableStateOf(false) }
    var confirmLeave by remember { mutableStateOf(false) }
    // Set on the first auto-repeat of a held OK so the following key-up does not also toggle grab.
    var okConsumed by remember { mutableStateOf(false) }        // OK long-press already opened the options

    // Shifts one channel by `delta` within `work`, clamping the target to the list ends. Example:
    // with five ids and the channel at index 0, `delta` -1 clamps to 0 and changes nothing. An id
    // not in `work` gives `i` = -1 and is ignored.
    fun move(id: String, delta: Int) {
        val i = work.indexOf(id)
        val t = (delta + i).coerceIn(0, work.lastIndex)
        if (i >= 0 && t != i) {
            val m = work.toMutableList(); m.removeAt(i); m.add(t, id); work = m; dirty = true
        }
    }
    // Takes a 1-based position from the prompt and clamps it. With five channels, 0 goes to the
    // top and 99 goes to the end. The id is removed before inserting, so the old last index still
    // fits as an append.
    fun moveTo(id: String, position: Int) {
        val i = work.indexOf(id); if (i < 0) return
        val t = (position - 1).coerceIn(0, work.lastIndex)
        val m = work.toMutableList(); m.removeAt(i); m.add(t, id); work = m; dirty = true
    }
    // Moves every selected channel, in their current order, in front of the target.
    fun moveSelectedBefore(target: String) {
        // Example: `work` [a, b, c, d, e], selected {b, d}, target e gives rest [a, c, e], insert
        // at 2, result [a, c, b, d, e]. If the target is itself selected it is missing from
        // `rest`, and the group is appended at the end.
        if (selected.isEmpty()) return
        val moving = work.filter { it in selected }
        val rest = work.filter { it !in selected }.toMutableList()
        val at = rest.indexOf(target)
        rest.addAll(if (at < 0) rest.size else at, moving)
        work = rest
        selected = emptySet()
        dirty = true
    }
    fun toggleHidden(id: String) {
        hidden = if (id in hidden) hidden - id else hidden + id; dirty = true
    }
    // Only clears `dirty`; `work` is kept and is rebuilt only when the view model emits a new
    // lineup.
    fun save() {
        vm.saveMasterLineup(work, hidden); dirty = false
    }
    // With unsaved changes, opens the confirm dialog at the bottom instead of leaving.
    fun leave() {
        if (dirty) confirmLeave = true else nav.popBackStack()
    }

    // A blank query returns `work` itself. Otherwise it matches the display name, or the id when
    // there is no entry, and any alias, ignoring case.
    val rows = remember(work, query, directory) {
        if (query.isBlank()) work else work.filter { id ->
            val net = directory.network(id)
            (net?.displayName ?: id).contains(query, true) || net?.aliases?.any { it.contains(query, true) } == true
        }
    }
    val listState = rememberLazyListState()
    val listFocus = remember { FocusRequester() }
    var listFocused by remember { mutableStateOf(false) }

    // Jump to a channel another screen asked for, once the list is loaded.
    LaunchedEffect(work) {
        val target = vm.lineupFocusNetwork
        if (target != null && work.isNotEmpty()) {
            vm.lineupFocusNetwork = null
            val i = rows.indexOf(target)
            if (i >= 0) {
                focused = i
                listState.scrollToItem((i - 3).coerceAtLeast(0))
            }
        }
    }
    LaunchedEffect(Unit) {
        // `requestFocus` throws if the requester is not attached yet, so a failure here is
        // swallowed and the list simply starts unfocused.
        runCatching { listFocus.requestFocus() }
    }
    LaunchedEffect(focused) {
        // Keeps three rows of context above the highlight, for example `focused` 10 scrolls to
        // item 7, and 2 scrolls to 0.
        if (rows.isNotEmpty()) listState.animateScrollToItem((focused - 3).coerceAtLeast(0))
    }
    // Pulls the highlight back in range when the filter or an edit shrinks `rows`, and falls to 0
    // when `rows` is empty.
    if (focused > rows.lastIndex) focused = rows.lastIndex.coerceAtLeast(0)

    BackHandler {
        // Back unwinds one layer at a time: open menu, then grab, then filter, and only then
        // leaves the screen.
        when {
            optionsFor != null -> optionsFor = null
            grabbed -> grabbed = false
            query.isNotBlank() -> query = ""
            else -> leave()
        }
    }

    Column(
        modifier = Modifier.fillMaxSize().background(Color(0xFF0D0D0D)).padding(horizontal = 24.dp, vertical = 16.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text("Master Lineup — Arrange Channels", color = BrandWhite, fontSize = 24.sp, fontWeight = FontWeight.Bold)
                Text("One order for every playlist. Channels are recognised automatically and placed in this order in the TV Guide and Live TV. ● = in your playlist now · NEW = found in your playlist but not placed yet · hidden channels stay out of the guide.",
                    color = BrandMuted, fontSize = 12.sp, modifier = Modifier.padding(top = 4.dp))
            }
        }

        Row(modifier = Modifier.fillMaxWidth().padding(top = 12.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Pill("🔍  Search", BrandSurface2) { showSearch = true }
            // Shows Saved and does nothing while `dirty` is false.
            Pill(if (dirty) "💾  Save" else "✓  Saved", if (dirty) BrandRed else BrandSurface2) { if (dirty) save() }
            Pill("▶  Preview guide", BrandSurface2) {
                // Saves pending edits before navigating, so the preview reflects them.
                if (dirty) save()
                nav.navigate("live")
            }
            if (ownerKey.isNotBlank()) {
                Pill("📡  Publish to all TVs", BrandSurface2) { vm.publishMasterLineup(work, hidden) }
            }
            Pill("↺  Reset", BrandSurface2) { confirmReset = true }
            Pill(if (unmatchedCount > 0) "❓  Unrecognised ($unmatchedCount)" else "❓  Unrecognised", BrandSurface2) {
                nav.navigate("lineup-unmatched")
            }
        }

        // Any source other than "device" or "server" is described as the built-in default.
        val sourceLabel = when (lineup.source) {
            "device" -> "this TV's own order"
            "server" -> "the owner's published order (v${lineup.version})"
            else -> "the built-in default order"
        }
        Text("Showing $sourceLabel · ${work.size} channels · ${hidden.size} hidden" +
            (if (selected.isNotEmpty()) " · ${selected.size} selected — open a row's options and choose \"Move selected here\"" else ""),
            color = BrandRed, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, modifier = Modifier.padding(top = 8.dp))
        if (query.isNotBlank()) {
            Text("Filter: \"$query\"  (Back clears)", color = FocusRing, fontSize = 12.sp)
        }
        Text(
            if (grabbed) "▲▼ slide the channel · OK to drop · Back cancels"
            else "▲▼ highlight · OK grab · ▶ or MENU for options (Move to position, Hide, Select) · RED move to position · BLUE hide · YELLOW select",
            color = BrandMuted, fontSize = 11.sp, modifier = Modifier.padding(vertical = 6.dp),
        )
        if (showSearch) {
            // A confirmed search replaces the filter and returns the highlight to the top of the
            // new results.
            SearchSheet("Find a channel", { query = it; showSearch = false; focused = 0 }) { showSearch = false }
        }

        Box(
            modifier = Modifier.fillMaxSize()
                .focusRequester(listFocus)
                .focusable()
                .onFocusChanged { listFocused = it.isFocused }
                .onKeyEvent { ev ->
                    val keyCode = ev.nativeKeyEvent.keyCode
                    val action = ev.nativeKeyEvent.action
                    val isOk = keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER
                    // Returning false while any dialog or sheet is open lets those handle the
                    // keys, and the list is not moved underneath them.
                    if (optionsFor != null || moveToFor != null || confirmReset || confirmLeave || showSearch) {
                        return@onKeyEvent false
                    }
                    val id = rows.getOrNull(focused)
                    if (isOk) {
                        // Short press grabs/drops the row, holding OK opens its options.
                        if (action == KeyEvent.ACTION_DOWN) {
                            // The initial key-down has `repeatCount` 0 and resets the flag.
                            // Holding OK produces repeats, and the first repeat opens the options
                            // once.
                            if (ev.nativeKeyEvent.repeatCount == 0) {
                                okConsumed = false
                            } else if (!okConsumed) {
                                okConsumed = true
                                if (id != null) optionsFor = id
                            }
                        } else if (action == KeyEvent.ACTION_UP) {
                            // A short press (no repeat seen) toggles grab on key-up, and a long
                            // press only clears the flag. OK events are always consumed, even with
                            // no focused row.
                            if (!okConsumed && id != null) grabbed = !grabbed
                            okConsumed = false
                        }
                        return@onKeyEvent true
                    }
                    // Other keys act only on key-down and only with a row under the highlight.
                    if (action != KeyEvent.ACTION_DOWN || id == null) return@onKeyEvent false
                    when (keyCode) {
                        KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_CHANNEL_UP -> {
                            // After the move, the highlight is re-derived as the count of filtered
                            // ids ahead of the channel in `work`, so it follows the channel even
                            // with a filter on. Example: `work` [a, b, c, d], rows [b, d], d moves
                            // up to give [a, b, d, c]; b is the only filtered id ahead of d, so
                            // `focused` becomes 1.
                            if (grabbed) { move(id, -1); focused = work.take(work.indexOf(id)).count { it in rows } }
                            else if (focused > 0) focused -= 1
                            else return@onKeyEvent false
                        }
                        KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_CHANNEL_DOWN -> {
                            if (grabbed) { move(id, 1); focused = work.take(work.indexOf(id)).count { it in rows } }
                            else if (focused < rows.lastIndex) focused += 1
                        }
                        // Right, MENU and INFO all open the options dialog for the highlighted
                        // channel.
                        KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_INFO -> optionsFor = id
                        KeyEvent.KEYCODE_BOOKMARK, KeyEvent.KEYCODE_PROG_YELLOW ->
                            selected = if (id in selected) selected - id else selected + id
                        KeyEvent.KEYCODE_PROG_BLUE -> toggleHidden(id)
                        KeyEvent.KEYCODE_PROG_RED -> moveToFor = id
                        // Page keys jump ten rows and clamp at either end of `rows`.
                        KeyEvent.KEYCODE_PAGE_UP -> focused = (focused - 10).coerceAtLeast(0)
                        KeyEvent.KEYCODE_PAGE_DOWN -> focused = (focused + 10).coerceAtMost(rows.lastIndex)
                        else -> return@onKeyEvent false
                    }
                    true
                },
        ) {
            LazyColumn(modifier = Modifier.fillMaxSize(), state = listState, verticalArrangement = Arrangement.spacedBy(6.dp)) {
                // Keying items by id keeps each row's identity across reorders.
                itemsIndexed(rows, key = { _, id -> id }) { index, id ->
                    val isFocused = listFocused && index == focused
                    val isHidden = id in hidden
                    Row(
                        modifier = Modifier.fillMaxWidth()
                            .clip(RoundedCornerShape(10.dp))
                            .background(
                                when {
                                    isFocused && grabbed -> BrandRed
                                    isFocused || optionsFor == id -> BrandSurface2
                                    else -> Color.Transparent
                                },
                            )
                            .clickable { focused = index; optionsFor = id }
                            .padding(horizontal = 14.dp, vertical = 10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The number comes from the channel's index in `work`, so filtered rows
                        // still show their real position.
                        Text("${work.indexOf(id) + 1}.", color = BrandMuted, fontSize = 14.sp, modifier = Modifier.padding(end = 12.dp))
                        Text(
                            (if (id in present) "● " else "") + directory.nameOf(id),
                            color = if (isHidden) BrandMuted else BrandWhite, fontSize = 15.sp, maxLines = 1,
                            modifier = Modifier.weight(1f),
                        )
                        if (id in newIds) Tag("NEW", BrandRed)
                        if (id in selected) Tag("SELECTED", FocusRing)
                        if (isHidden) Tag("HIDDEN", BrandSurface2)
                    }
                }
                item { Spacer(Modifier.height(24.dp)) }
            }
        }
    }

    // Options for the channel the menu was opened on.
    val menuId = optionsFor
    if (menuId != null) {
        val n = directory.network(menuId)
        // The menu's click handler below switches on each item's index, so this order must stay in
        // step with it. The sixth item exists only when others are selected and this channel is
        // not one of them.
        val menuItems = buildList {
            add("⇅  Move up")
            add("⇅  Move down")
            add("#  Move to position…")
            add(if (menuId in hidden) "👁  Show in guide" else "🚫  Hide from guide")
            add(if (menuId in selected) "☐  Unselect" else "☑  Select for group move")
            if (selected.isNotEmpty() && menuId !in selected) {
                add("⤵  Move ${selected.size} selected here")
            }
        }
        AlertDialog(
            onDismissRequest = { optionsFor = null },
            confirmButton = {},
            dismissButton = { TextButton(onClick = { optionsFor = null }) { Text("Close") } },
            title = {
                Text("${work.indexOf(menuId) + 1}.  ${n?.displayName ?: menuId}", fontWeight = FontWeight.SemiBold, maxLines = 2)
            },
            text = {
                Column {
                    menuItems.forEachIndexed { i, label ->
                        TextButton(onClick = {
                            when (i) {
                                0 -> move(menuId, -1)
                                1 -> move(menuId, 1)
                                2 -> moveToFor = menuId
                                3 -> toggleHidden(menuId)
                                4 -> selected = if (menuId in selected) selected - menuId else selected + menuId
                                5 -> moveSelectedBefore(menuId)
                            }
                            optionsFor = null
                        }) { Text(label) }
                    }
                }
            },
        )
    }

    // Type-a-number prompt for "Move to position…".
    val pendingMove = moveToFor
    if (pendingMove != null) {
        // Keyed on the channel, so the typed number starts empty for each new prompt.
        var text by remember(pendingMove) { mutableStateOf("") }
        AlertDialog(
            onDismissRequest = { moveToFor = null },
            confirmButton = {
                TextButton(onClick = {
                    text.toIntOrNull()?.let { moveTo(pendingMove, it) }
                    moveToFor = null
                }) { Text("Move") }
            },
            dismissButton = { TextButton(onClick = { moveToFor = null }) { Text("Cancel") } },
            title = {
                Text("Move ${directory.network(pendingMove)?.displayName ?: pendingMove} to position", fontWeight = FontWeight.SemiBold)
            },
            text = {
                OutlinedTextField(
                    value = text,
                    onValueChange = { text = it.filter { c -> c.isDigit() } },
                    singleLine = true,
                    label = { Text("Position (1–${work.size})") },
                )
            },
        )
    }

    if (confirmReset) {
        AlertDialog(
            onDismissRequest = { confirmReset = false },
            confirmButton = {
                TextButton(onClick = {
                    vm.resetMasterLineup()
                    hidden = emptySet()
                    dirty = false
                    confirmReset = false
                }) { Text("Reset") }
            },
            dismissButton = { TextButton(onClick = { confirmReset = false }) { Text("Cancel") } },
            title = { Text("Reset this TV's order?", fontWeight = FontWeight.SemiBold) },
            text = {
                Text(
                    if (serverRows.isNotEmpty()) "This TV goes back to the owner's published order. Your own arrangement on this TV is discarded."
                    else "This TV goes back to the built-in default order. Your own arrangement on this TV is discarded.",
                    color = BrandMuted, fontSize = 13.sp,
                )
            },
        )
    }
    if (confirmLeave) {
        AlertDialog(
            onDismissRequest = { confirmLeave = false },
            confirmButton = {
                TextButton(onClick = {
                    save()
                    confirmLeave = false
                    nav.popBackStack()
                }) { Text("Save & leave") }
            },
            dismissButton = {
                TextButton(onClick = {
                    confirmLeave = false
                    dirty = false
                    nav.popBackStack()
                }) { Text("Discard changes") }
            },
            title = { Text("You have unsaved order changes.", fontWeight = FontWeight.SemiBold) },
            text = { Text("Save the new order before leaving?", color = BrandMuted, fontSize = 13.sp) },
        )
    }
}

/**
 * Falls back to the raw id when the directory has no entry, and to an empty string when the id is
 * null.
 */
fun ChannelDirectory.nameOf(id: String?): String = network(id)?.displayName ?: id ?: ""

/**
 * Stored positions are zero-based and shown one-based, so 0 becomes "#1". An id with no position
 * shows a dash.
 */
fun Lineup.positionLabel(id: String): String = positions[id]?.let { "#${it + 1}" } ?: "—"

/**
 * A rounded, clickable label used for the action row at the top.
 */
@Composable private fun Pill(label: String, color: Color, onClick: () -> Unit) {
    Box(Modifier.clip(RoundedCornerShape(20.dp)).background(color).clickable { onClick() }.padding(horizontal = 14.dp, vertical = 8.dp)) {
        Text(label, color = BrandWhite, fontSize = 13.sp, fontWeight = FontWeight.Medium, maxLines = 1)
    }
}
/**
 * A small coloured badge placed after a row's name, such as NEW, SELECTED or HIDDEN.
 */
@Composable internal fun Tag(label: String, color: Color) {
    Box(Modifier.padding(start = 8.dp).clip(RoundedCornerShape(6.dp)).background(color).padding(horizontal = 8.dp, vertical = 3.dp)) {
        Text(label, color = BrandWhite, fontSize = 10.sp, fontWeight = FontWeight.Bold)
    }
}
