/*
 * Shows a custom channel guide split into named tabs, with a side list of tabs and the chosen
 * tab's channels, plus a full-screen picker for adding and removing channels in that tab. Guide
 * items, tab names, the copied channel and the channel list all come as flows from the view model
 * and are read as Compose state. Every change (adding or renaming tabs, toggling, renaming,
 * pasting or removing channels) is sent to the view model, and the screen redraws when those flows
 * emit. The selected tab, picker, search and dialog flags are local remembered state. While the
 * picker is open, the screen returns early, so the tab view and its dialogs are not composed.
 */
package com.welrino.player.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.data.db.CustomGuideEntity
import com.welrino.player.ui.AppViewModel
import com.welrino.player.ui.components.EmptyState
import com.welrino.player.ui.components.rememberFocusBorder
import com.welrino.player.ui.theme.BrandBg
import com.welrino.player.ui.theme.BrandMuted
import com.welrino.player.ui.theme.BrandRed
import com.welrino.player.ui.theme.BrandSurface
import com.welrino.player.ui.theme.BrandSurface2
import com.welrino.player.ui.theme.BrandWhite
import com.welrino.player.ui.theme.FocusRing

/**
 * Custom guide organised into user-made tabs. Channels can be picked from the full channel list,
 * pasted from the copied channel, and renamed.
 */
@Composable
fun MyGuideScreen(vm: AppViewModel, nav: NavController, isTv: Boolean = false) {
    val guideItems by vm.customGuide.collectAsState()
    val categories by vm.guideCategories.collectAsState()
    val copied by vm.copiedChannel.collectAsState()
    val channels by vm.channels.collectAsState()
    var editor by remember { mutableStateOf(false) }
    var renamingCategory by remember { mutableStateOf<String?>(null) }
    var folderMenuOpen by remember { mutableStateOf(false) }
    var folderSearch by remember { mutableStateOf("") }
    var folderSearchOpen by remember { mutableStateOf(false) }
    // The state holder is kept as well as the delegate below, because the rename handler for each
    // row receives the holder itself rather than its current value.
    val addingChannelState = remember { mutableStateOf<ChannelEntity?>(null) }
    var addingChannel by addingChannelState

    // Grouping is redone only when the guide list changes. Tabs that are listed but have no items
    // get no entry here, so lookups must fall back to empty or zero.
    val byCategory = remember(guideItems) { guideItems.groupBy { it.category } }
    // Duplicates are dropped and tabs are sorted case-insensitively, so ["news", "Sports", "news"]
    // becomes ["news", "Sports"] and "Sports" is not sorted ahead of lower-case names.
    val cats = remember(categories) { categories.distinct().sortedBy { it.lowercase() } }
    var selectedTab by remember { mutableStateOf<String?>(null) }
    // Runs whenever the tab list changes. It keeps a selection that still exists and otherwise
    // moves to the first tab. With no tabs left it sets null, which shows the empty state.
    LaunchedEffect(cats) { if (selectedTab == null || selectedTab !in cats) selectedTab = cats.firstOrNull() }
    // A local val lets the nullable selection smart-cast to String inside the branches below.
    val tab = selectedTab
    // Empty when no tab is selected or the selected tab has no guide items yet.
    val currentItems = tab?.let { byCategory[it] } ?: emptyList()

    // Channel picker for the selected tab: Back or "Done" returns to the tab view
    if (folderMenuOpen && tab != null) {
        // Registered only while the picker is composed. Back closes it but keeps the filter text,
        // while the Done button also clears the filter.
        BackHandler { folderMenuOpen = false }
        // A set of the keys already in this tab, so each row checks membership in constant time
        // instead of scanning the tab's items.
        val addedKeys = remember(currentItems) { currentItems.map { it.channelKey }.toHashSet() }
        val q = folderSearch.trim().lowercase()
        // Keeps the first channel seen for each key, because the list below is keyed by channelKey
        // and a LazyColumn throws on duplicate keys. Keys [a, b, a] give [a, b]. The name filter
        // then matches substrings case-insensitively, so "bbc" matches "BBC One".
        val filtered = remember(channels, q) {
            val seen = HashSet<String>()
            val unique = channels.filter { seen.add(it.channelKey) }
            if (q.isBlank()) unique else unique.filter { it.name.lowercase().contains(q) }
        }
        Column(modifier = Modifier.fillMaxSize().background(BrandBg)) {
            Column(
                modifier = Modifier.background(BrandSurface).fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 10.dp)
            ) {
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            "\u2795  ADD TO " + tab.uppercase(),
                            color = BrandWhite, fontSize = 20.sp, fontWeight = FontWeight.Bold
                        )
                        Text(
                            "Tap a channel to add it \u00b7 tap \u2713 to remove \u00b7 Back when done",
                            color = BrandMuted, fontSize = 12.sp
                        )
                    }
                    SearchButton { folderSearchOpen = true }
                    Text(
                        "Done",
                        modifier = Modifier
                            .padding(start = 10.dp)
                            .clip(RoundedCornerShape(10.dp))
                            .background(FocusRing)
                            .clickable {
                                folderMenuOpen = false
                                folderSearch = ""
                            }
                            .padding(horizontal = 14.dp, vertical = 8.dp),
                        color = BrandBg, fontSize = 14.sp, fontWeight = FontWeight.Bold
                    )
                }
                // The filter line appears only for a non-blank query. Tapping it clears the query,
                // which brings back the full list.
                if (q.isNotBlank()) {
                    Text(
                        "Filter: \u201c$folderSearch\u201d  \u2715 clear",
                        modifier = Modifier.padding(top = 6.dp).clickable { folderSearch = "" },
                        color = FocusRing, fontSize = 12.sp
                    )
                }
            }
            // The empty message depends on whether a filter is active or there are simply no
            // channels loaded.
            if (filtered.isEmpty()) {
                EmptyState(
                    "No channels",
                    if (q.isBlank()) "Your channels will show here once a playlist is loaded."
                    else "Nothing matches \u201c$folderSearch\u201d."
                )
            } else {
                LazyColumn(
                    modifier = Modifier.fillMaxSize().padding(12.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    items(filtered, key = { it.channelKey }) { ch ->
                        val inTab = ch.channelKey in addedKeys
                        // The click handler is built from this row's current membership, so after
                        // the guide flow emits and addedKeys is rebuilt, the row gets a handler
                        // matching its new state.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(10.dp))
                                .background(BrandSurface)
                                .clickable(onClick = MyGuideScreenToggleCustomGuide(inTab, vm, ch, tab))
                                .padding(horizontal = 14.dp, vertical = 10.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                ch.name, modifier = Modifier.weight(1f), color = BrandWhite,
                                maxLines = 1, overflow = TextOverflow.Ellipsis
                            )
                            // A red check marks channels already in the tab, and a muted plus
                            // marks ones that can be added.
                            Text(if (inTab) "✓" else "+", color = if (inTab) BrandRed else BrandMuted)
                        }
                    }
                }
            }
        }

        // Submitting stores the text as the filter and closes the sheet. Cancelling closes it and
        // leaves the old filter.
        if (folderSearchOpen) {
            SearchSheet(
                "Find a channel",
                {
                    folderSearch = it
                    folderSearchOpen = false
                },
                { folderSearchOpen = false }
            )
        }

        // This dialog is drawn here because the early return below skips the one at the end of the
        // screen. A blank name falls back to the channel's current name for the guide copy.
        addingChannel?.let { ch ->
            RenameChannelDialog(
                ch,
                { nm ->
                    vm.renameChannel(ch, nm)
                    vm.addToCustomGuide(ch.copy(name = if (nm.isBlank()) ch.name else nm), tab)
                },
                { addingChannel = null }
            )
        }
        // Ending composition here leaves the tab list, the new-tab dialog and the tab editor out
        // of the tree until the picker closes.
        return
    }

    if (!isTv) {
        // Only registered off TV. On TV no handler is added here, so Back is left to handlers
        // further up.
        BackHandler { nav.popBackStack() }
    }

    Row(modifier = Modifier.fillMaxSize().background(BrandBg)) {
        // Tab list on the left
        Column(
            modifier = Modifier
                .width(250.dp)
                .fillMaxHeight()
                .background(BrandSurface)
                .verticalScroll(rememberScrollState())
                .padding(vertical = 12.dp)
        ) {
            Text(
                "\u2b50  CUSTOM",
                modifier = Modifier.padding(start = 16.dp, bottom = 8.dp),
                color = BrandWhite, fontSize = 20.sp, fontWeight = FontWeight.Bold
            )
            // A fixed entry that opens the new-tab dialog. It is never marked as selected.
            CatRow("\u2795  New Tab", selected = false, highlight = true, onClick = { editor = true })
            for (cat in cats) {
                // Tabs with no guide items show a count of 0, for example "Movies   (0)".
                val count = byCategory[cat]?.size ?: 0
                CatRow("$cat   ($count)", selected = cat == tab, onClick = { selectedTab = cat })
            }
            if (cats.isEmpty()) {
                Text(
                    "No tabs yet \u2014 tap \u201c\u2795 New Tab\u201d.",
                    modifier = Modifier.padding(16.dp),
                    color = BrandMuted, fontSize = 12.sp
                )
            }
        }

        // Selected tab's channels
        Column(modifier = Modifier.weight(1f).fillMaxHeight()) {
            // The selection is null only when there are no tabs, after the LaunchedEffect has run.
            if (tab == null) {
                EmptyState(
                    "No tabs yet",
                    "Tap \u201c\u2795 New Tab\u201d on the left to make one, then add the channels you want."
                )
            } else {
                Column(
                    modifier = Modifier.background(BrandSurface).fillMaxWidth()
                        .padding(horizontal = 20.dp, vertical = 12.dp)
                ) {
                    Text(tab.uppercase(), color = BrandWhite, fontSize = 22.sp, fontWeight = FontWeight.Bold)
                    // Adds the plural "s" for every count except 1, so the text reads "0
                    // channels", "1 channel" and "2 channels".
                    Text(
                        "${currentItems.size} channel" + (if (currentItems.size != 1) "s" else ""),
                        color = BrandMuted, fontSize = 12.sp
                    )
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        Text(
                            "\u2795 Add channels",
                            modifier = Modifier
                                .clip(RoundedCornerShape(10.dp))
                                .background(BrandRed)
                                .clickable { folderMenuOpen = true }
                                .padding(horizontal = 14.dp, vertical = 8.dp),
                            color = BrandWhite, fontSize = 14.sp, fontWeight = FontWeight.Bold
                        )
                        Text(
                            "\u270f Rename",
                            modifier = Modifier
                                .clip(RoundedCornerShape(10.dp))
                                .background(BrandSurface2)
                                .clickable { renamingCategory = tab }
                                .padding(horizontal = 14.dp, vertical = 8.dp),
                            color = BrandWhite, fontSize = 14.sp, fontWeight = FontWeight.SemiBold
                        )
                        // Paste is offered only while the view model holds a copied channel.
                        if (copied != null) {
                            Text(
                                "\ud83d\udccb Paste",
                                modifier = Modifier
                                    .clip(RoundedCornerShape(10.dp))
                                    .background(FocusRing)
                                    .clickable { vm.pasteInto(tab) }
                                    .padding(horizontal = 14.dp, vertical = 8.dp),
                                color = BrandBg, fontSize = 14.sp, fontWeight = FontWeight.Bold
                            )
                        }
                    }
                }
                if (currentItems.isEmpty()) {
                    EmptyState(
                        "This tab is empty",
                        "Tap \u201c\u2795 Add channels\u201d to pick from all your channels. You can also Copy a channel while watching and Paste it here, or press OK three times on any channel."
                    )
                } else {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize().padding(12.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // Items are laid out by position without keys. The shown number is the
                        // index plus one, so the first row reads "1. name".
                        itemsIndexed(currentItems) { index, ch ->
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clip(RoundedCornerShape(10.dp))
                                    .background(BrandSurface)
                                    .clickable(onClick = MyGuideScreenPlayCustomItem(vm, ch, nav))
                                    .padding(horizontal = 14.dp, vertical = 10.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    "${index + 1}. ${ch.name}",
                                    modifier = Modifier.weight(1f),
                                    color = BrandWhite, fontSize = 16.sp,
                                    maxLines = 1, overflow = TextOverflow.Ellipsis
                                )
                                Text(
                                    "\u270f",
                                    modifier = Modifier.clickable(onClick = MyGuideScreenRenameChannel(ch, addingChannelState)).padding(8.dp),
                                    color = BrandMuted
                                )
                                Text(
                                    "\u2715",
                                    modifier = Modifier
                                        .clickable(onClick = MyGuideScreenRemoveCustomItem(vm, ch))
                                        .padding(8.dp),
                                    color = BrandRed
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    // The text field's state is remembered inside this branch, so it leaves composition when the
    // dialog closes and each new dialog starts empty.
    if (editor) {
        var newName by remember { mutableStateOf("") }
        AlertDialog(
            onDismissRequest = { editor = false },
            confirmButton = {
                TextButton(onClick = {
                    val tabName = newName.trim()
                    if (tabName.isNotEmpty()) {
                        // The trimmed name is selected straight away. If the tab list does not yet
                        // contain it when the list next changes, the LaunchedEffect moves the
                        // selection to the first tab.
                        vm.addGuideCategory(tabName)
                        selectedTab = tabName
                    }
                    editor = false
                }) { Text("Add") }
            },
            dismissButton = { TextButton(onClick = { editor = false }) { Text("Cancel") } },
            title = { Text("New tab") },
            text = {
                OutlinedTextField(value = newName, onValueChange = { newName = it }, singleLine = true,
                    label = { Text("Tab name") })
            },
            containerColor = BrandSurface
        )
    }

    // Closing keeps a valid selection. The LaunchedEffect above chooses a valid tab once the tab
    // list changes after a rename or delete.
    renamingCategory?.let { old ->
        FolderEditDialog(
            folder = old,
            vm = vm,
            onClose = {
                renamingCategory = null
                if (selectedTab !in cats) selectedTab = cats.firstOrNull()
            }
        )
    }

    // Outside the picker the selection can be null. In that case only the rename happens and
    // nothing is added to the guide.
    addingChannel?.let { ch ->
        RenameChannelDialog(
            ch,
            { nm ->
                vm.renameChannel(ch, nm)
                // With a tab selected, the renamed copy, or the original name if the field was
                // left blank, is also added to that tab.
                if (tab != null) {
                    vm.addToCustomGuide(ch.copy(name = if (nm.isBlank()) ch.name else nm), tab)
                }
            },
            { addingChannel = null }
        )
    }
}

/** Tab entry in the left-hand list. */
@Composable
private fun CatRow(text: String, selected: Boolean, highlight: Boolean = false, onClick: () -> Unit) {
    // Text is white when the row is selected or focused. Otherwise it is the focus color for the
    // highlighted New Tab entry and muted for the rest.
    val (focusModifier, focused) = rememberFocusBorder()
    val color = if (!selected && !focused) {
        if (highlight) FocusRing else BrandMuted
    } else {
        BrandWhite
    }
    // Selection wins over focus for the fill: red when selected, the page background when only
    // focused, and clear otherwise. The focus ring border is drawn whenever the row is focused,
    // even if it is also selected.
    Text(
        text,
        modifier = focusModifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 2.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(if (selected) BrandRed else if (focused) BrandBg else Color.Transparent)
            .then(if (focused) Modifier.border(3.dp, FocusRing, RoundedCornerShape(10.dp)) else Modifier)
            .clickable { onClick() }
            .padding(horizontal = 14.dp, vertical = 12.dp),
        color = color,
        fontSize = 16.sp,
        fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis
    )
}

/**
 * A fixed-height tile with its content aligned to the bottom. On focus it swaps to the lighter
 * surface and gains a focus ring border.
 */
@Composable
private fun CustomTile(icon: String, title: String, subtitle: String, onClick: () -> Unit) {
    val (focusModifier, focused) = rememberFocusBorder()
    Column(
        modifier = focusModifier
            .fillMaxWidth()
            .height(124.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(if (focused) BrandSurface2 else BrandSurface)
            .then(if (focused) Modifier.border(3.dp, FocusRing, RoundedCornerShape(12.dp)) else Modifier)
            .clickable { onClick() }
            .padding(16.dp),
        verticalArrangement = Arrangement.Bottom
    ) {
        Text(icon, fontSize = 32.sp)
        Text(
            title, modifier = Modifier.padding(top = 6.dp), color = BrandWhite, fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis
        )
        Text(
            subtitle, modifier = Modifier.padding(top = 2.dp), color = BrandMuted, fontSize = 12.sp,
            maxLines = 1, overflow = TextOverflow.Ellipsis
        )
    }
}

/** Renames a tab, or deletes it after a confirmation step. */
@Composable
private fun FolderEditDialog(folder: String, vm: AppViewModel, onClose: () -> Unit) {
    // Keyed on the tab name, so opening the editor for a different tab starts from that tab's
    // name.
    var name by remember(folder) { mutableStateOf(folder) }
    var confirmDelete by remember { mutableStateOf(false) }
    // One composable holds both steps. The flag switches it to the delete confirmation, where
    // Cancel goes back to editing and dismissing closes the whole editor.
    if (confirmDelete) {
        AlertDialog(
            onDismissRequest = onClose,
            confirmButton = {
                TextButton(onClick = {
                    vm.removeGuideCategory(folder)
                    onClose()
                }) { Text("Delete") }
            },
            dismissButton = { TextButton(onClick = { confirmDelete = false }) { Text("Cancel") } },
            title = {
                Text("Delete \u201c$folder\u201d?", color = BrandWhite, fontWeight = FontWeight.SemiBold)
            },
            text = { Text("The channels in this tab will be removed from it.") },
            containerColor = BrandSurface
        )
        // Returning here keeps the edit dialog from being drawn under the delete confirmation.
        return
    }
    // Save passes the trimmed field to the view model as it stands. The dismiss slot is used for
    // "Delete tab", so that button opens the confirmation instead of closing.
    AlertDialog(
        onDismissRequest = onClose,
        confirmButton = {
            TextButton(onClick = {
                vm.renameGuideCategory(folder, name.trim())
                onClose()
            }) { Text("Save") }
        },
        dismissButton = { TextButton(onClick = { confirmDelete = true }) { Text("Delete tab") } },
        title = { Text("Edit tab") },
        text = {
            OutlinedTextField(
                value = name,
                onValueChange = { name = it },
                label = { Text("Tab name") },
                singleLine = true
            )
        },
        containerColor = BrandSurface
    )
}

/** Display-name editor for a channel. */
@Composable
private fun RenameChannelDialog(entity: ChannelEntity, onSave: (String) -> Unit, onClose: () -> Unit) {
    // Keyed on the channel key, so a dialog reopened for another channel starts from that
    // channel's name rather than the last edit.
    var name by remember(entity.channelKey) { mutableStateOf(entity.name) }
    // Save trims the text, hands it to the caller, and then closes. Both callers treat a blank
    // result as keeping the old name for the guide copy.
    AlertDialog(
        onDismissRequest = onClose,
        confirmButton = {
            TextButton(onClick = {
                onSave(name.trim())
                onClose()
            }) { Text("Save") }
        },
        dismissButton = { TextButton(onClick = onClose) { Text("Cancel") } },
        title = { Text("Rename channel") },
        text = {
            OutlinedTextField(value = name, onValueChange = { name = it }, label = { Text("Name") }, singleLine = true)
        },
        containerColor = BrandSurface
    )
}

/**
 * Builds a ChannelEntity from a guide item by copying the shared fields in the constructor's
 * order. The leading two positions get 0L, and the two positions after tvgId get null and 0.
 */
internal fun CustomGuideEntity.toChannel(): ChannelEntity =
    ChannelEntity(0L, 0L, channelKey, name, streamUrl, logoUrl, category, tvgId, null, 0)
