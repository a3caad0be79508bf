/*
 * Shows the playlist channel names the directory could not place, lets the user filter them,
 * assign one to a directory network, and review or remove the assignments made on this device. The
 * lists live in local Compose state filled by one LaunchedEffect that reads from the view model.
 * Each write (re-check, teach, forget) goes through the view model, and when its job completes it
 * increments a reload counter that re-runs that effect. A toggle switches the body between the
 * unmatched list and the taught list, and a dialog keyed on the selected entry does the network
 * lookup.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.welrino.player.data.db.ChannelAliasEntity
import com.welrino.player.data.db.UnmatchedCore
import com.welrino.player.lineup.ChannelDirectory
import com.welrino.player.ui.AppViewModel
import com.welrino.player.ui.components.EmptyState
import com.welrino.player.ui.theme.BrandMuted
import com.welrino.player.ui.theme.BrandRed
import com.welrino.player.ui.theme.BrandSurface
import com.welrino.player.ui.theme.BrandSurface2
import com.welrino.player.ui.theme.BrandWhite
import com.welrino.player.ui.theme.FocusRing

/**
 * "Unrecognised channels": the playlist names that matched no network in the directory,
 * clustered, with how many channels each name stands for and a sample group to identify
 * the feed from.
 *
 * What you can do with it:
 *  - Search the list.
 *  - Teach a name: pick a network and the app remembers it.
 *  - See the names taught on this device, and forget them.
 *  - Re-check every channel against the directory.
 */
@Composable
fun UnmatchedChannelsScreen(vm: AppViewModel, nav: NavController) {
    // The directory is both a key of the load effect and an input to the dialog's match search, so
    // a new directory re-reads both lists and recomputes the offered networks.
    val directory by vm.directory.collectAsState()

    var items by remember { mutableStateOf<List<UnmatchedCore>>(emptyList()) }
    var taught by remember { mutableStateOf<List<ChannelAliasEntity>>(emptyList()) }
    // Set after the first fetch and never reset, so later reloads keep showing the previous lists
    // until the new ones arrive instead of going back to "Loading…".
    var loaded by remember { mutableStateOf(false) }
    // Bumping this re-queries the view model (LaunchedEffect keys off it).
    var reload by remember { mutableIntStateOf(0) }

    var search by remember { mutableStateOf("") }
    var showSearch by remember { mutableStateOf(false) }

    // Non-null while the teach dialog is open; holding the whole entry lets the dialog use its
    // core name for suggestions and its sample name for the title and the alias.
    var teaching by remember { mutableStateOf<UnmatchedCore?>(null) }
    // When true the body lists taught names instead of unmatched ones, and the search filter does
    // not apply to that list.
    var showMatches by remember { mutableStateOf(false) }

    // Runs whenever `reload` bumps or the directory changes.
    LaunchedEffect(reload, directory) {
        // Changing either key cancels the running effect and starts a new one.
        items = vm.unmatchedCores()
        // Both reads run one after the other in the same effect, so the taught count and the
        // unmatched list refresh together.
        taught = vm.deviceAliases()
        loaded = true
    }

    // Recomputed only when items or search change; a row is kept if any of its sample name, core
    // name or sample group contains the query, ignoring case, e.g. "amc" keeps an entry whose
    // sample name is "AMC HD".
    val shown = remember(items, search) {
        if (search.isBlank()) {
            items
        } else {
            // The query is not trimmed here: only an all-whitespace query counts as empty, so "amc
            // " matches only text where "amc" is followed by a space.
            val q = search
            items.filter {
                it.sampleName.contains(q, ignoreCase = true) ||
                    it.coreName.contains(q, ignoreCase = true) ||
                    it.sampleGroup.contains(q, ignoreCase = true)
            }
        }
    }

    Column(
        Modifier
            .fillMaxSize()
            .background(Color(0xFF0D0D0D))
            .padding(horizontal = 24.dp, vertical = 16.dp),
    ) {
        Text("Unrecognised Channels", color = BrandWhite, fontSize = 24.sp, fontWeight = FontWeight.Bold)

        Text(
            "These names didn't match any channel in the directory, so they sit A→Z at the " +
                "bottom of the guide. Pick one and tell the app which channel it is — every " +
                "copy moves into place now, and the app remembers it for every future " +
                "playlist. Different networks (AMC vs AMC+), regional feeds (CA: AMC) and " +
                "time-shifted channels should NOT be taught as the same channel.",
            color = BrandMuted,
            fontSize = 12.sp,
            modifier = Modifier.padding(top = 4.dp, bottom = 10.dp),
        )

        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                Modifier
                    .clip(RoundedCornerShape(20.dp))
                    .background(BrandSurface2)
                    .clickable { showSearch = true }
                    .padding(horizontal = 14.dp, vertical = 8.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text("🔍  Search", color = BrandWhite, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
            }

            // Drawn in the brand red while the taught list is showing; the count comes from the
            // last fetch, so it changes only after a reload.
            Box(
                Modifier
                    .clip(RoundedCornerShape(20.dp))
                    .background(if (showMatches) BrandRed else BrandSurface2)
                    .clickable { showMatches = !showMatches }
                    .padding(horizontal = 14.dp, vertical = 8.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    "🎓  Taught names (${taught.size})",
                    color = BrandWhite,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }

            Box(
                Modifier
                    .clip(RoundedCornerShape(20.dp))
                    .background(BrandSurface2)
                    .clickable {
                        // The bump, once the re-check ends, re-runs the load effect so the list reflects it.
                        vm.rerecognize().invokeOnCompletion { reload++ }
                    }
                    .padding(horizontal = 14.dp, vertical = 8.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text("↻  Re-check all", color = BrandWhite, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
            }
        }

        // Tapping this label sets search back to empty, which restores the full list.
        if (search.isNotBlank()) {
            Text(
                "Filter: \"$search\"",
                color = FocusRing,
                fontSize = 12.sp,
                modifier = Modifier.padding(top = 6.dp).clickable { search = "" },
            )
        }

        // The first callback receives the entered text and applies it as the filter; the second
        // only closes the sheet and leaves the current filter as it was.
        if (showSearch) {
            SearchSheet(
                "Find a name",
                { search = it; showSearch = false },
                { showSearch = false },
            )
        }

        Spacer(Modifier.height(10.dp))

        // Branch order matters: before the first fetch only the loading text appears, and the
        // taught toggle takes precedence over both empty states and the unmatched list.
        when {
            !loaded -> Text("Loading…", color = BrandMuted)

            showMatches -> {
                if (taught.isEmpty()) {
                    EmptyState("Nothing taught yet", "Names you teach on this TV appear here.")
                } else {
                    LazyColumn(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                        // Keyed by alias, so each alias must occur once in taught; a lazy list
                        // does not accept duplicate keys.
                        items(taught, key = { it.alias }) { entity ->
                            ChannelAliasRow(vm, entity, directory, onForget = { reload++ })
                        }
                    }
                }
            }

            // An empty result has two causes, no unmatched names at all or a filter that hides
            // every one, and items decides which message is shown.
            shown.isEmpty() -> EmptyState(
                if (items.isEmpty()) "Everything is recognised" else "No matches",
                if (items.isEmpty()) "Every channel in your playlist has a place in the master lineup."
                else "Try another search.",
            )

            else -> {
                LazyColumn(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    // Keyed by core name, so two entries with the same core name would be
                    // duplicate keys.
                    items(shown, key = { it.coreName }) { core ->
                        UnmatchedCoreRow(core, onTeach = { teaching = core })
                    }
                    // Trailing space so the last card is not flush with the screen edge.
                    item { Spacer(Modifier.height(24.dp)) }
                }
            }
        }
    }

    // Teach the selected name to a network.
    teaching?.let { core ->
        var find by remember(core) { mutableStateOf("") }

        // Without a query: networks whose name or an alias contains a word (3+ letters) of
        // the unmatched core. With one: networks whose name, an alias or id contains it.
        val matches = remember(find, directory) {
            // Unlike the list filter, the dialog query is trimmed, so spaces alone fall back to
            // the suggestions.
            val q = find.trim()
            // Example: core "AMC HD" splits into "AMC" and "HD"; "HD" is under three letters, so
            // only networks with "AMC" in the display name or an alias are offered. Splitting is
            // on single spaces, and a core with no word of three or more letters yields no
            // suggestions.
            val found = if (q.isEmpty()) {
                directory.networks.filter { n ->
                    core.coreName.split(' ').any { word ->
                        word.length >= 3 && (
                            n.displayName.contains(word, ignoreCase = true) ||
                                n.aliases.any { a -> a.contains(word, ignoreCase = true) }
                            )
                    }
                }
            } else {
                // A typed query is also compared against the network id, which the suggestion
                // branch does not search.
                directory.networks.filter { n ->
                    n.displayName.contains(q, ignoreCase = true) ||
                        n.aliases.any { a -> a.contains(q, ignoreCase = true) } ||
                        n.id.contains(q, ignoreCase = true)
                }
            }
            // Sorted alphabetically ignoring case and cut to 14, so networks past that point only
            // appear once typing narrows the list.
            found.sortedBy { it.displayName.lowercase() }.take(14)
        }

        // There is no confirm button: tapping a network row is the confirmation, and dismissing or
        // Cancel clears teaching without saving anything.
        AlertDialog(
            onDismissRequest = { teaching = null },
            confirmButton = {},
            dismissButton = { TextButton(onClick = { teaching = null }) { Text("Cancel") } },
            title = { Text("\"${core.sampleName}\" is…", fontWeight = FontWeight.Medium, maxLines = 2) },
            text = {
                Column {
                    // find is remembered per core, so opening the dialog for another name starts
                    // with an empty query.
                    TextField(
                        value = find,
                        onValueChange = { find = it },
                        modifier = Modifier.fillMaxWidth(),
                        placeholder = { Text("Type a channel name") },
                        singleLine = true,
                    )
                    Spacer(Modifier.height(8.dp))
                    // Also shown when no query is typed and the core name gave no usable words.
                    if (matches.isEmpty()) {
                        Text(
                            "No channel in the directory matches. Try a shorter name.",
                            color = BrandMuted,
                            fontSize = 13.sp,
                        )
                    }
                    // Each row shows the network name, plus its genre after a dot when the genre
                    // is not blank.
                    matches.forEach { n ->
                        Text(
                            n.displayName + if (n.genre.isNotBlank()) "   · ${n.genre}" else "",
                            fontSize = 15.sp,
                            fontWeight = FontWeight.SemiBold,
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(8.dp))
                                .background(BrandSurface2)
                                .clickable {
                                    // The alias is taught from the sample name, not the core name.
                                    // The dialog closes, and the reload bump once the channels are
                                    // re-tagged re-fetches so the name leaves the list and the taught
                                    // count updates.
                                    vm.teachAlias(core.sampleName, n.id).invokeOnCompletion { reload++ }
                                    // Closes the dialog at once, without waiting for teachAlias;
                                    // the list changes later, when the reload bump fires.
                                    teaching = null
                                }
                                .padding(horizontal = 14.dp, vertical = 10.dp),
                        )
                        Spacer(Modifier.height(4.dp))
                    }
                }
            },
        )
    }
}

/**
 * Shows one taught alias with the network name looked up from the directory, and a Forget button
 * that calls the view model itself and reports back through onForget.
 */
@Composable
private fun ChannelAliasRow(
    vm: AppViewModel,
    entity: ChannelAliasEntity,
    directory: ChannelDirectory,
    onForget: () -> Unit,
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = BrandSurface),
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
        ) {
            // The weighted column takes the leftover width, so a long label is cut with an
            // ellipsis instead of pushing Forget off the row.
            Column(Modifier.weight(1f)) {
                Text(
                    "\"${entity.alias}\"  →  ${directory.nameOf(entity.networkId)}",
                    color = BrandWhite,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            // Forgetting bumps the parent's reload once the channels are re-tagged, so the taught
            // list, its count and the unmatched list are all re-read.
            TextButton(onClick = {
                vm.forgetAlias(entity.alias).invokeOnCompletion { onForget() }
            }) {
                Text("Forget", color = BrandWhite, fontSize = 13.sp)
            }
        }
    }
}

/**
 * Shows one unmatched entry as a card; the whole card is clickable and opens the teach dialog,
 * while "Teach ›" is only a label.
 */
@Composable
private fun UnmatchedCoreRow(core: UnmatchedCore, onTeach: () -> Unit) {
    Card(
        onClick = onTeach,
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = BrandSurface),
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
        ) {
            Column(Modifier.weight(1f)) {
                Text(
                    core.sampleName,
                    color = BrandWhite,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // Example: cnt 1 gives "1 channel"; cnt 3 with sample group "News" gives "3
                // channels · from "News""; a blank group drops the suffix.
                Text(
                    "${core.cnt} channel" + (if (core.cnt == 1) "" else "s") +
                        if (core.sampleGroup.isNotBlank()) " · from \"${core.sampleGroup}\"" else "",
                    color = BrandMuted,
                    fontSize = 12.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            Text("Teach  ›", color = BrandRed, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
        }
    }
}
