/*
 * Builds the category management screen, where the user marks live channels, Movies/Series
 * categories or movie-network titles to hide, and saves the choice through AppViewModel.
 * CategoryManagerScreen holds the routing state and, on each composition, shows exactly one view:
 * the movie-network panel, one live category, the Movies/Series category picker, or the
 * per-playlist category list. Each sub-panel keeps its own checked set in Compose state and seeds
 * it from stored hidden data in a LaunchedEffect. Search narrows only what is listed, and Save
 * writes the whole selection. Leaving the movie-network panel or a live category bumps refreshKey,
 * so the category counts load again.
 */
package com.welrino.player.ui.screens

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.data.db.GroupCount
import com.welrino.player.data.db.PlaylistEntity
import com.welrino.player.data.network.WelriNoCatalog
import com.welrino.player.ui.AppViewModel
import com.welrino.player.ui.components.TvEditField
import com.welrino.player.ui.components.TvFilterChip
import com.welrino.player.ui.theme.BrandMuted
import com.welrino.player.ui.theme.BrandRed
import com.welrino.player.ui.theme.BrandSurface2
import com.welrino.player.ui.theme.BrandWhite

/**
 * Hide panel for one group title of one playlist. The checked set holds channel keys. Save splits
 * the full channel list, not the search result, into hidden entities and kept keys, then leaves
 * the panel.
 */
@Composable
private fun CategoryChannels(
    model: AppViewModel,
    pl: PlaylistEntity,
    gt: String,
    onBack: () -> Unit,
) {
    // The list, the hidden set and the loaded flag are kept as raw MutableState holders, because
    // the holders themselves, not their values, are passed to loadCategoryChannels.
    val channelsState = remember { mutableStateOf<List<ChannelEntity>>(emptyList()) }
    val channels by channelsState
    // Keys the user has checked "hide" on; applied on Save.
    val hiddenState = remember { mutableStateOf<Set<String>>(emptySet()) }
    var hidden by hiddenState
    val hidLoadedState = remember { mutableStateOf(false) }
    val hidLoaded by hidLoadedState
    var search by remember { mutableStateOf("") }
    var saving by remember { mutableStateOf(false) }

    // Seeds the checks from the stored hidden keys, so the panel opens showing the current state.
    LaunchedEffect(pl.id, gt) {
        // Keyed on playlist id and group title, so opening a different category reloads the list
        // and replaces any unsaved checks.
        loadCategoryChannels(model, pl, gt, channelsState, hiddenState, hidLoadedState)
    }

    // Only the displayed rows are filtered. A blank or all-space query shows every channel, and
    // the match is a case-insensitive substring of the name.
    val show = remember(channels, search) {
        val q = search.trim()
        if (q.isBlank()) channels else channels.filter { it.name.contains(q, ignoreCase = true) }
    }
    val total = channels.size
    val hiddenN = hidden.size
    Column(Modifier.fillMaxSize().background(Color(0xFF0D0D0D)).padding(20.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Button(onClick = onBack, colors = ButtonDefaults.buttonColors(containerColor = BrandSurface2)) { Text("Back") }
            Text(gt, color = BrandWhite, fontSize = 20.sp, fontWeight = FontWeight.Bold, maxLines = 1)
        }
        // The clamp keeps "will stay" from going negative if the hidden set ever holds more keys
        // than there are channels. For example, 10 channels with 3 checked read "10 active · 7
        // will stay · 3 marked to hide".
        Text("$total active   ·   ${(total - hiddenN).coerceAtLeast(0)} will stay   ·   $hiddenN marked to hide",
            modifier = Modifier.padding(top = 6.dp, bottom = 10.dp), color = BrandMuted, fontSize = 14.sp)
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // Check all marks every channel in the category, including rows the current search is
            // not showing.
            Button(
                onClick = { hidden = channels.map { it.channelKey }.toSet() },
                colors = ButtonDefaults.buttonColors(containerColor = BrandRed),
            ) { Text("Check all") }
            Button(
                onClick = { hidden = emptySet() },
                colors = ButtonDefaults.buttonColors(containerColor = BrandSurface2),
            ) { Text("Uncheck all") }
        }
        TvEditField(
            value = search,
            onValueChange = { search = it },
            modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
            placeholder = "Search channels in this category…",
        )
        // The loading line appears above the list rather than replacing it, so rows already loaded
        // stay visible while the flag is false.
        if (!hidLoaded) Text("Loading channels…", modifier = Modifier.padding(top = 12.dp), color = BrandMuted)
        LazyColumn(modifier = Modifier.weight(1f).padding(top = 10.dp), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            // Rows are keyed by channelKey, which LazyColumn requires to be unique within this
            // list.
            items(show, key = { it.channelKey }) { ch ->
                TvFilterChip(
                    selected = ch.channelKey in hidden,
                    onClick = {
                        val k = ch.channelKey
                        hidden = if (k in hidden) (hidden - k) else (hidden + k)
                    },
                    label = ch.name,
                    modifier = Modifier.fillMaxWidth().padding(vertical = 3.dp),
                )
            }
        }
        // The saving flag and the disabled state block a second mgrSave while one is running.
        Button(
            onClick = {
                if (!saving) {
                    // saving is never set back to false here, because the completion callback
                    // leaves the panel through onBack.
                    saving = true
                    val hide = channels.filter { it.channelKey in hidden }
                    // Kept channels go over as keys only, while hidden channels go over as whole
                    // entities.
                    val keep = channels.filter { it.channelKey !in hidden }.map { it.channelKey }
                    model.mgrSave(hide, keep) { onBack() }
                }
            },
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            enabled = !saving,
            colors = ButtonDefaults.buttonColors(containerColor = BrandRed),
        ) {
            Text(if (saving) "Saving…" else "SAVE CHANGES", fontSize = 16.sp, fontWeight = FontWeight.Bold)
        }
    }
}

/** Movie-network / premium channel category keywords. */
private val MOVIENET_CAT_KEYWORDS = listOf(
    "hbo", "cinemax", "showtime", "starz", "tnt", "tbs", "fx", "amc",
    "tcm", "turner classic", "a&e", "a & e", "paramount network", "paramount ntwk",
    "netflix", "mgm", "epix", "flix",
)

/**
 * Lowercases "group name" and tests each keyword as a plain substring, so a short keyword such as
 * "fx" matches inside any longer word. For example, group "Premium" with name "HBO East" gives
 * "premium hbo east", which contains "hbo" and returns true.
 */
internal fun isMovieNetChannel(group: String, name: String): Boolean {
    val text = "$group $name".lowercase()
    return MOVIENET_CAT_KEYWORDS.any { text.contains(it) }
}

/**
 * Entry screen and router. The checks below run in a fixed order: movie-network panel first, then
 * a selected live category, then the Movies/Series picker, and only then the live category list.
 */
@Composable
fun CategoryManagerScreen(
    vm: AppViewModel,
    nav: NavController,
) {
    // "live" shows the per-playlist category list; "movies" / "series" open the category picker.
    var activeTab by remember { mutableStateOf("live") }
    // Loaded together with catsByPl in one effect, and both are assigned before loaded is set.
    var playlists by remember { mutableStateOf<List<PlaylistEntity>>(emptyList()) }
    // playlist id → list of group counts
    var catsByPl by remember { mutableStateOf<Map<Long, List<GroupCount>>>(emptyMap()) }
    var loaded by remember { mutableStateOf(false) }
    // selPl and selGt must both be non-null to open a category. Clearing both returns to the list.
    var selPl by remember { mutableStateOf<PlaylistEntity?>(null) }
    var selGt by remember { mutableStateOf<String?>(null) }
    var showMovieNet by remember { mutableStateOf(false) }
    // Bumped when returning from a sub-panel so the categories reload.
    var refreshKey by remember { mutableStateOf(0) }

    // This check comes before the LaunchedEffect, so while the movie-network panel is open the
    // category load is not started.
    if (showMovieNet) {
        // Closing the panel also bumps refreshKey, so the counts reload after any hides made
        // there.
        MovieNetCategoryChannels(vm) { showMovieNet = false; refreshKey++ }
        return
    }

    // Runs again each time refreshKey changes. Categories are fetched one playlist at a time, and
    // the screen shows "Loading…" until every playlist is done.
    LaunchedEffect(refreshKey) {
        val list = vm.mgrPlaylists()
        val map = HashMap<Long, List<GroupCount>>()
        for (pl in list) map[pl.id] = vm.mgrCategories(pl.id)
        playlists = list
        catsByPl = map
        loaded = true
    }

    // Route to the appropriate sub-panel
    val pl = selPl
    val gt = selGt
    // The route is read into locals, so a null check covers both values for the call below.
    if (pl != null && gt != null) {
        // The back callback clears the selection and bumps refreshKey, so the counts shown
        // afterwards reflect the save.
        CategoryChannels(vm, pl, gt) { selPl = null; selGt = null; refreshKey++ }
        return
    }
    // Any tab other than "live" hands the whole screen to CategorySectionManager, which draws its
    // own tab row.
    if (activeTab != "live") {
        CategorySectionManager(vm, activeTab) { activeTab = it }
        return
    }

    Column(Modifier.fillMaxSize().background(Color(0xFF0D0D0D)).padding(20.dp)) {
        Text("Manage Channels by Category", color = BrandWhite, fontSize = 24.sp, fontWeight = FontWeight.Bold)
        // Tab row
        SectionTabs(activeTab) { activeTab = it }
        Text("Open a category, check the channels you want to hide, then Save — they move out of this list into the Hidden Channels folder. Nothing is deleted; restore them anytime from Hidden Channels. (Sports pulls from your live channels, so hiding them here hides them in Sports too.)",
            modifier = Modifier.padding(top = 4.dp, bottom = 12.dp), color = BrandMuted, fontSize = 13.sp)
        if (!loaded) Text("Loading…", color = BrandMuted)
        else {
            // Playlists whose category list is missing or empty are left out. If none remain, the
            // movie-network entry is not shown either.
            val withCats = playlists.filter { !catsByPl[it.id].isNullOrEmpty() }
            if (withCats.isEmpty()) Text("No categories found yet. Open Live TV once so your channels load, then come back.", color = BrandMuted)
            else LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // A fixed entry at the head of the list that opens the movie-network panel instead
                // of a playlist category.
                item(key = "movienet-virtual") {
                    OutlinedButton(onClick = { showMovieNet = true }, modifier = Modifier.fillMaxWidth()) {
                        Text("🎬 Movie Network Channels", color = BrandWhite)
                    }
                }
                for (p in withCats) {
                    val cats = catsByPl[p.id].orEmpty()
                    item(key = "pl-${p.id}") {
                        Text(p.name, color = BrandWhite, fontSize = 16.sp)
                    }
                    // Keys join the playlist id and the group title, so the same title under two
                    // playlists still gets distinct keys.
                    items(cats, key = { "c-${p.id}-${it.groupTitle}" }) { c ->
                        OutlinedButton(onClick = { selPl = p; selGt = c.groupTitle }, modifier = Modifier.fillMaxWidth()) {
                            Text("${c.groupTitle} (${c.cnt})", fontSize = 11.sp)
                        }
                    }
                }
            }
        }
    }
}

// ── Section tab row (Live TV / Movies / Series) ──────────────────────────────

@Composable
private fun SectionTabs(active: String, onSelect: (String) -> Unit) {
    // Three equal-width buttons, with the active key drawn in BrandRed.
    Row(modifier = Modifier.fillMaxWidth().padding(top = 10.dp, bottom = 4.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // The keys "live", "movies" and "series" are the values that CategoryManagerScreen and
        // CategorySectionManager compare against.
        listOf("live" to "Live TV", "movies" to "Movies", "series" to "Series").forEach { (key, label) ->
            Button(
                onClick = { if (key != active) onSelect(key) },
                modifier = Modifier.weight(1f),
                colors = ButtonDefaults.buttonColors(containerColor = if (active == key) BrandRed else BrandSurface2),
            ) { Text(label, fontSize = 13.sp, maxLines = 1) }
        }
    }
}

// ── Movies / Series hidden category picker ────────────────────────────────────

/**
 * Category hide list for WelriNo Movies / Series: check a category to hide it,
 * uncheck to restore, one Save writes the whole selection.
 */
@Composable
private fun CategorySectionManager(
    model: AppViewModel,
    section: String,
    onSelect: (String) -> Unit,
) {
    // Context is captured for the Toast shown after a save.
    val context = LocalContext.current
    // Any section other than "movies" is labelled "Series".
    val label = if (section == "movies") "Movies" else "Series"
    // State holders are passed whole to loadCategorySection, which receives the loaded flag, the
    // category list and the hidden set.
    val catsState = remember { mutableStateOf<List<WelriNoCatalog.Cat>>(emptyList()) }
    val cats by catsState
    // Hidden category names (checked); saved as a list.
    val hiddenCatsState = remember { mutableStateOf<Set<String>>(emptySet()) }
    var hiddenCats by hiddenCatsState
    val loadedState = remember { mutableStateOf(false) }
    val loaded by loadedState
    var search by remember { mutableStateOf("") }
    var saving by remember { mutableStateOf(false) }

    // A category counts as checked if its name is stored as hidden. Save then writes the whole
    // checked set back for the section.
    LaunchedEffect(section) { loadCategorySection(model, section, loadedState, catsState, hiddenCatsState) }

    // Filters by case-insensitive name, then keeps only the first category of each name. Duplicate
    // names would otherwise clash as LazyColumn keys.
    val show = remember(cats, search) {
        val q = search.trim()
        val base = if (q.isBlank()) {
            cats
        } else {
            cats.filter { it.name.contains(q, ignoreCase = true) }
        }
        // Because rows are deduplicated here but the count line uses cats.size, the shown count
        // can exceed the number of rows.
        base.distinctBy { it.name }
    }
    val hiddenN = hiddenCats.size

    Column(Modifier.fillMaxSize().background(Color(0xFF0D0D0D)).padding(20.dp)) {
        Text("Manage Channels by Category", color = BrandWhite, fontSize = 24.sp, fontWeight = FontWeight.Bold)
        SectionTabs(section, onSelect)
        Text(
            "Check the $label categories you want to hide (like Arabic or Chinese), then Save. Hidden categories — and everything in them — disappear from $label. Nothing is deleted; uncheck and Save to bring one back.",
            modifier = Modifier.padding(top = 4.dp, bottom = 10.dp), color = BrandMuted, fontSize = 13.sp,
        )
        // Three states: still loading, loaded with no categories, and the full picker.
        if (!loaded) {
            Text("Loading $label categories…", color = BrandMuted)
        } else if (cats.isEmpty()) {
            Text("No $label categories found yet. Open $label once so they load, then come back.", color = BrandMuted)
        } else {
            Text("${cats.size} categories   ·   $hiddenN hidden",
                modifier = Modifier.padding(bottom = 10.dp), color = BrandMuted, fontSize = 14.sp)
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                // Uses every category name, so names hidden by the search are checked too.
                Button(
                    onClick = { hiddenCats = cats.map { it.name }.toHashSet() },
                    colors = ButtonDefaults.buttonColors(containerColor = BrandRed),
                ) { Text("Check all") }
                Button(
                    onClick = { hiddenCats = emptySet() },
                    colors = ButtonDefaults.buttonColors(containerColor = BrandSurface2),
                ) { Text("Uncheck all") }
            }
            TvEditField(value = search, onValueChange = { search = it },
                modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
                placeholder = "Search $label categories…")
            LazyColumn(modifier = Modifier.weight(1f).padding(top = 10.dp), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                items(show, key = { it.name }) { cat ->
                    TvFilterChip(
                        selected = cat.name in hiddenCats,
                        onClick = { hiddenCats = if (cat.name in hiddenCats) hiddenCats - cat.name else hiddenCats + cat.name },
                        label = cat.name,
                        modifier = Modifier.fillMaxWidth().padding(vertical = 3.dp),
                    )
                }
            }
            Button(
                onClick = {
                    if (!saving) {
                        saving = true
                        // Hidden state is stored by category name, and the whole checked set is
                        // sent as a list, replacing the section's selection.
                        model.catSave(section, hiddenCats.toList()) {
                            // Unlike CategoryChannels, this panel stays open, so saving is reset
                            // here to allow further edits.
                            saving = false
                            // hiddenN is the count from the composition in which Save was tapped.
                            // For example, 1 gives "Saved — 1 Movies category hidden", and 3 gives
                            // "Saved — 3 Movies categories hidden".
                            Toast.makeText(context, "Saved — $hiddenN $label categor${if (hiddenN == 1) "y" else "ies"} hidden", Toast.LENGTH_SHORT).show()
                        }
                    }
                },
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                enabled = !saving,
                colors = ButtonDefaults.buttonColors(containerColor = BrandRed),
            ) {
                Text(if (saving) "Saving…" else "SAVE CHANGES", fontSize = 16.sp, fontWeight = FontWeight.Bold)
            }
        }
    }
}

// ── Movie Network — per-content hide (live / movies / series) ────────────────

/** MN Live TV (sub of Movie Network): hide whole channels among the movie-network channels. */
@Composable
private fun MnLiveHide(model: AppViewModel) {
    // Movie-network live panel. The channel set is derived from the ViewModel's channel flow, and
    // hides are saved with the same mgrSave call as a normal category.
    val context = LocalContext.current
    // The State holder itself is kept as well as its value, because mnLiveHideChannels takes the
    // holder.
    val channelsState = model.channels.collectAsState()
    val channels by channelsState
    var mnChannels by remember { mutableStateOf<List<ChannelEntity>>(emptyList()) }
    var hidden by remember { mutableStateOf<Set<String>>(emptySet()) }
    var hidLoaded by remember { mutableStateOf(false) }
    var search by remember { mutableStateOf("") }
    var saving by remember { mutableStateOf(false) }

    // Runs again on every new emission of the channel list, and each run replaces the checks with
    // the stored hidden keys, dropping unsaved toggles.
    LaunchedEffect(channels) {
        val found = mnLiveHideChannels(channelsState)
        mnChannels = found
        val hiddenKeys = model.mgrHiddenKeys().toHashSet()
        // Only stored keys that belong to the found channels are checked. For example, found {a,
        // b, c} with stored {b, z} checks just {b}.
        hidden = found.map { it.channelKey }.filter { it in hiddenKeys }.toSet()
        hidLoaded = true
    }

    val show = remember(mnChannels, search) {
        val q = search.trim()
        if (q.isBlank()) mnChannels else mnChannels.filter { it.name.contains(q, ignoreCase = true) }
    }
    val found = mnChannels.size
    val hiddenN = hidden.size
    // Clamped at zero in the same way as the category panel's count line.
    val willStay = (found - hiddenN).coerceAtLeast(0)

    Column(Modifier.fillMaxSize()) {
        Text("Live channels pulled from across your whole playlist. Check any you don't want, then Save.",
            modifier = Modifier.padding(top = 6.dp, bottom = 4.dp), color = BrandMuted, fontSize = 13.sp)
        Text("$found found   ·   $willStay will stay   ·   $hiddenN marked to hide",
            modifier = Modifier.padding(bottom = 10.dp), color = BrandMuted, fontSize = 14.sp)
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            Button(
                onClick = { hidden = mnChannels.map { it.channelKey }.toSet() },
                colors = ButtonDefaults.buttonColors(containerColor = BrandRed),
            ) { Text("Check all") }
            Button(
                onClick = { hidden = emptySet() },
                colors = ButtonDefaults.buttonColors(containerColor = BrandSurface2),
            ) { Text("Uncheck all") }
        }
        TvEditField(value = search, onValueChange = { search = it },
            modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
            placeholder = "Search movie-network channels…")
        // When loaded, an empty list shows a hint, but the LazyColumn below is still composed.
        if (!hidLoaded) Text("Loading channels…", modifier = Modifier.padding(top = 12.dp), color = BrandMuted)
        else if (mnChannels.isEmpty()) Text("No movie-network channels found in your playlist yet. Open Live TV once so your channels load, then come back.",
            modifier = Modifier.padding(top = 12.dp), color = BrandMuted)
        LazyColumn(modifier = Modifier.weight(1f).padding(top = 10.dp), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            items(show, key = { it.channelKey }) { ch ->
                TvFilterChip(
                    selected = ch.channelKey in hidden,
                    onClick = { val k = ch.channelKey; hidden = if (k in hidden) (hidden - k) else (hidden + k) },
                    label = ch.name,
                    modifier = Modifier.fillMaxWidth().padding(vertical = 3.dp),
                )
            }
        }
        Button(
            onClick = {
                if (!saving) {
                    saving = true
                    val hide = mnChannels.filter { it.channelKey in hidden }
                    // Only movie-network channels are passed to mgrSave, as hidden entities and
                    // kept keys, so channels outside this set are not included in the call.
                    val keep = mnChannels.filter { it.channelKey !in hidden }.map { it.channelKey }
                    // The panel stays open after saving, so the callback clears saving and shows a
                    // toast.
                    model.mgrSave(hide, keep) {
                        saving = false
                        Toast.makeText(context, "Saved", Toast.LENGTH_SHORT).show()
                    }
                }
            },
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            enabled = !saving,
            colors = ButtonDefaults.buttonColors(containerColor = BrandRed),
        ) {
            Text(if (saving) "Saving…" else "SAVE CHANGES", fontSize = 16.sp, fontWeight = FontWeight.Bold)
        }
    }
}

/** MN Movies/Series (subs of Movie Network): hide whole titles. [titles] = null while loading. */
@Composable
private fun MnVodHide(model: AppViewModel, section: String, titles: List<Pair<String, String>>?) {
    // Titles are (id, name) pairs: the id is what gets hidden and used as the row key, and the
    // name is what is shown and searched.
    val context = LocalContext.current
    val label = if (section == "series") "series" else "movies"
    // allHidden = every hidden key for the section (kept so Save writes the full set);
    // checked = the hidden subset of the loaded titles.
    var allHidden by remember(section) { mutableStateOf<Set<String>>(emptySet()) }
    // These states are keyed on section, so switching between movies and series starts each one
    // fresh.
    var checked by remember(section) { mutableStateOf<Set<String>>(emptySet()) }
    var hidLoaded by remember(section) { mutableStateOf(false) }
    var search by remember(section) { mutableStateOf("") }
    // Not keyed on section, so a save in progress keeps the button disabled across a section
    // change.
    var saving by remember { mutableStateOf(false) }

    // Re-runs when the titles arrive. While titles is null, loadedIds is empty and nothing is
    // checked.
    LaunchedEffect(section, titles) {
        allHidden = model.vodHiddenOnce(section)
        val loadedIds = titles?.map { it.first }?.toSet() ?: emptySet()
        // For example, stored {a, x} with loaded titles {a, b} gives checked {a}.
        checked = allHidden.intersect(loadedIds)
        hidLoaded = true
    }

    val shown = remember(titles, search) {
        (titles ?: emptyList()).let { list ->
            val q = search.trim()
            // Search matches the title name, never the id.
            if (q.isBlank()) list else list.filter { it.second.contains(q, ignoreCase = true) }
        }
    }
    val checkedN = checked.size

    Column(Modifier.fillMaxSize()) {
        Text("Your movie-network $label, from across the whole playlist. Check any you don't want, then Save.",
            modifier = Modifier.padding(top = 2.dp, bottom = 4.dp), color = BrandMuted, fontSize = 13.sp)
        Text("${titles?.size ?: 0} found   ·   $checkedN marked to hide",
            modifier = Modifier.padding(bottom = 10.dp), color = BrandMuted, fontSize = 14.sp)
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // Checks every loaded title id, whether or not the search is showing it.
            Button(
                onClick = { checked = (titles ?: emptyList()).map { it.first }.toSet() },
                colors = ButtonDefaults.buttonColors(containerColor = BrandRed),
            ) { Text("Check all") }
            Button(
                onClick = { checked = emptySet() },
                colors = ButtonDefaults.buttonColors(containerColor = BrandSurface2),
            ) { Text("Uncheck all") }
        }
        TvEditField(value = search, onValueChange = { search = it },
            modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
            placeholder = "Search $label…")
        // Null titles means the collection is still loading, and an empty list means none were
        // found.
        if (titles == null) Text("Loading $label…", modifier = Modifier.padding(top = 12.dp), color = BrandMuted)
        else if (titles.isEmpty()) Text("No movie-network $label found in your playlist.",
            modifier = Modifier.padding(top = 12.dp), color = BrandMuted)
        LazyColumn(modifier = Modifier.weight(1f).padding(top = 10.dp), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            items(shown, key = { it.first }) { (id, name) ->
                TvFilterChip(
                    selected = id in checked,
                    onClick = { checked = if (id in checked) (checked - id) else (checked + id) },
                    label = name,
                    modifier = Modifier.fillMaxWidth().padding(vertical = 3.dp),
                )
            }
        }
        Button(
            onClick = {
                if (!saving && hidLoaded) {
                    saving = true
                    // Keep hidden keys of titles not loaded here, replace the loaded ones with the checks.
                    val loadedIds = (titles ?: emptyList()).map { it.first }.toSet()
                    // For example, stored {a, x}, loaded {a, b} and checked {b} give ({a, x} − {a,
                    // b}) + {b} = {x, b}: x is kept, a is unhidden and b is hidden.
                    val node = (allHidden - loadedIds) + checked
                    model.vodSetHidden(section, node) {
                        // The local copy is updated to match what was written, so a later save
                        // starts from it without reloading.
                        allHidden = node
                        saving = false
                        Toast.makeText(context, "Saved — $checkedN $label hidden", Toast.LENGTH_SHORT).show()
                    }
                }
            },
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            enabled = !saving,
            colors = ButtonDefaults.buttonColors(containerColor = BrandRed),
        ) {
            Text(if (saving) "Saving…" else "SAVE CHANGES", fontSize = 16.sp, fontWeight = FontWeight.Bold)
        }
    }
}

// ── Movie Network panel — Live TV / Movies / Series sub-tabs ─────────────────

@Composable
private fun MovieNetCategoryChannels(model: AppViewModel, onBack: () -> Unit) {
    // The sub-tab key picks which hide panel fills the body, and each switch composes that panel
    // afresh.
    var activeTab by remember { mutableStateOf("live") }   // live | movies | series
    // Null until the first load finishes, which the VOD panels read as still loading.
    var coll by remember { mutableStateOf<WelriNoCatalog.Collection?>(null) }
    // Keyed on Unit, so the titles load once per opening of this panel.
    LaunchedEffect(Unit) {
        // Any failure falls back to an empty collection.
        coll = runCatching { model.movieNetTitles() }.getOrNull()
            ?: WelriNoCatalog.Collection(emptyList(), emptyList())
    }

    Column(Modifier.fillMaxSize().background(Color(0xFF0D0D0D)).padding(20.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Button(onClick = onBack, colors = ButtonDefaults.buttonColors(containerColor = BrandSurface2)) { Text("Back") }
            Text("🎬 Movie Network Channels", color = BrandWhite, fontSize = 20.sp, fontWeight = FontWeight.Bold, maxLines = 1)
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.fillMaxWidth().padding(top = 10.dp)) {
            listOf("live" to "Live TV", "movies" to "Movies", "series" to "Series").forEach { (key, label) ->
                Button(
                    onClick = { activeTab = key },
                    modifier = Modifier.weight(1f),
                    colors = ButtonDefaults.buttonColors(containerColor = if (activeTab == key) BrandRed else BrandSurface2),
                ) { Text(label, fontSize = 13.sp, maxLines = 1) }
            }
        }

        // Given weight(1f) so each sub-panel's own weighted LazyColumn has a bounded height.
        Box(modifier = Modifier.weight(1f).fillMaxWidth().padding(top = 10.dp)) {
            // Any key other than "live" or "movies" falls through to the series panel. The titles
            // are mapped to (id, name) pairs, and stay null while coll is null.
            when (activeTab) {
                "live" -> MnLiveHide(model)
                "movies" -> MnVodHide(model, "movies", coll?.movies?.map { it.id to it.name })
                else -> MnVodHide(model, "series", coll?.series?.map { it.id to it.name })
            }
        }
    }
}
