/*
 * Renders the channels the user hid, taken from vm.hidden, either as category folders, as one
 * search list across all categories, or as a single opened category. HiddenChannelsScreen picks
 * the view from two pieces of local state: the search text and openCat, the name of the opened
 * folder. When openCat is set it hands that folder's entries to HiddenCategory, which keeps its
 * own selection and query and unhides through vm.unhideKeys or vm.unhideChannel. Each unhide
 * changes vm.hidden, the collected state recomposes, and every view is rebuilt from the new list.
 * HiddenRow draws one channel for both the search list and the category view.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.welrino.player.data.db.HiddenEntity
import com.welrino.player.ui.AppViewModel
import com.welrino.player.ui.components.ChannelLogo
import com.welrino.player.ui.components.EmptyState
import com.welrino.player.ui.components.TvEditField
import com.welrino.player.ui.theme.BrandMuted
import com.welrino.player.ui.theme.BrandRed
import com.welrino.player.ui.theme.BrandSurface
import com.welrino.player.ui.theme.BrandSurface2
import com.welrino.player.ui.theme.BrandWhite
import java.util.Locale

private const val OTHER = "Other"
/**
 * Blank or whitespace-only group titles fall into the shared "Other" folder, so every channel gets
 * a non-empty category name that also serves as its folder key.
 */
private fun cat(h: HiddenEntity) = h.groupTitle.ifBlank { OTHER }

/**
 * "Hidden Channels" — every channel the user hid, grouped into category folders. Selecting a
 * category opens it in place and the selected category owns the whole screen.
 */
@Composable
fun HiddenChannelsScreen(vm: AppViewModel, nav: NavController) {
    // Collected as state, so each unhide that changes vm.hidden recomposes this screen with the
    // shorter list.
    val hidden by vm.hidden.collectAsState()
    var search by remember { mutableStateOf("") }
    // Null shows the folder list or search results; a category name shows that category in place.
    var openCat by remember { mutableStateOf<String?>(null) }
    // Copied into a local val because the delegated var cannot be smart-cast to non-null.
    val openCategory = openCat
    if (openCategory != null) {
        // The opened category replaces the folder list; its back button returns here.
        val items = hidden.filter { cat(it) == openCategory }
        // When the last entry in the open category is unhidden, clearing openCat triggers another
        // recomposition that shows the folders again.
        if (items.isEmpty()) openCat = null   // everything in it was unhidden — back to folders
        else HiddenCategory(vm, openCategory, items) { openCat = null }
        // Returning here means the folder list below is never composed while a category is open.
        return
    }
    Column(Modifier.fillMaxSize().background(Color(0xFF0D0D0D)).padding(20.dp)) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text("Hidden Channels", Modifier.weight(1f), color = BrandWhite, fontSize = 26.sp, fontWeight = FontWeight.Bold)
            // Offered only when something is hidden; it clears every category at once.
            if (hidden.isNotEmpty()) TextButton(onClick = { vm.unhideAll() }) { Text("Unhide all", color = BrandRed) }
        }
        // A line under the title with how many channels are hidden.
        Text("Total Hidden Channels: ${hidden.size}", color = BrandMuted, fontSize = 14.sp,
            modifier = Modifier.padding(top = 2.dp, bottom = 0.dp))
        Text("Channels you hid on this device. Open a category to bring any of them back — each returns to where it came from.",
            color = BrandMuted, fontSize = 12.sp, modifier = Modifier.padding(top = 2.dp, bottom = 10.dp))
        // return@Column ends the column's content, so the search field and lists are skipped when
        // nothing is hidden.
        if (hidden.isEmpty()) { EmptyState("Nothing hidden", "Hide channels from Live TV, the TV Guide, or Settings → Manage Channels by Category. They'll collect here."); return@Column }
        TvEditField(search, { search = it }, Modifier.fillMaxWidth().padding(bottom = 10.dp), "Search hidden channels…")
        if (search.isNotBlank()) {
            // The query is trimmed and matched case-insensitively as a substring of the name.
            // distinctBy keeps the first entry for each channelKey, because LazyColumn needs
            // unique item keys.
            val matches = hidden.filter { it.name.contains(search.trim(), ignoreCase = true) }.distinctBy { it.channelKey }
            if (matches.isEmpty()) { Text("No hidden channels match “$search”.", color = BrandMuted); return@Column }
            LazyColumn(Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Passing null for checked drops the checkbox, so the toggle callback is a no-op
                // here. The category name is shown as a subtitle because results mix folders.
                items(matches, key = { it.channelKey }) { h -> HiddenRow(h, null, { }, { vm.unhideChannel(h.channelKey) }, cat(h)) }
            }
        } else {
            // Folders sort case-insensitively, and exact-string order breaks ties. For example,
            // "Sports", "news" and "News" become "News", "news", "Sports", since 'N' sorts before
            // 'n'.
            val categories = hidden.groupBy { cat(it) }.toSortedMap(compareBy<String> { it.lowercase(Locale.ROOT) }.thenBy { it })
            LazyColumn(Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                items(categories.keys.toList(), key = { it }) { g ->
                    val count = categories[g]?.size ?: 0
                    Card(onClick = { openCat = g }, modifier = Modifier.fillMaxWidth(),
                        colors = CardDefaults.cardColors(containerColor = BrandSurface)) {
                        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 16.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically) {
                            Text(g, Modifier.weight(1f), color = BrandWhite, fontSize = 16.sp,
                                fontWeight = FontWeight.SemiBold, maxLines = 1)
                            Text("$count hidden  ›", color = BrandRed, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                        }
                    }
                }
            }
        }
    }
}

/**
 * A category opened in place from the Hidden Channels folder list: a back button with the
 * category name, the hidden/selected counts on one line, bulk unhide buttons, a search field
 * and the channel rows. The back button returns to the folders (HiddenChannelsScreen's
 * `openCat = null`).
 */
@Composable
private fun HiddenCategory(vm: AppViewModel, name: String, items: List<HiddenEntity>, onBack: () -> Unit) {
    // Holds channel keys rather than entities. This state lives only while this category is
    // composed, so going back and reopening starts with nothing selected.
    var selected by remember { mutableStateOf(emptySet<String>()) }
    var query by remember { mutableStateOf("") }
    // Uses the same trimmed, case-insensitive name match and per-key deduplication as the
    // screen-wide search, limited to this category.
    val shown = (if (query.isBlank()) items else items.filter { it.name.contains(query.trim(), ignoreCase = true) })
        .distinctBy { it.channelKey }
    Column(Modifier.fillMaxSize().background(Color(0xFF0D0D0D)).padding(20.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Button(onClick = onBack, colors = ButtonDefaults.buttonColors(containerColor = BrandSurface2)) {
                Text("‹ Back", color = BrandWhite)
            }
            Text(name, color = BrandWhite, fontSize = 20.sp, fontWeight = FontWeight.Bold, maxLines = 1)
        }
        // Both counts on one line: how many are hidden in this category, and how many are selected.
        Text("${items.size} hidden   ·   ${selected.size} selected",
            color = BrandMuted, fontSize = 14.sp,
            modifier = Modifier.padding(top = 6.dp, bottom = 10.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            Button(onClick = {
                if (selected.isNotEmpty()) { vm.unhideKeys(selected.toList()); selected = emptySet() }
            }, enabled = selected.isNotEmpty(), colors = ButtonDefaults.buttonColors(containerColor = BrandRed)) {
                Text("Unhide selected")
            }
            // Unhides every channel in the category, including rows the query is hiding. The
            // category then becomes empty, and the parent screen switches back to the folders.
            Button(onClick = { vm.unhideKeys(items.map { it.channelKey }) },
                colors = ButtonDefaults.buttonColors(containerColor = BrandSurface2)) { Text("Unhide all") }
        }
        TvEditField(query, { query = it }, Modifier.fillMaxWidth().padding(top = 10.dp, bottom = 4.dp),
            "Search in this category…")
        LazyColumn(Modifier.weight(1f).padding(top = 6.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            items(shown, key = { it.channelKey }) { h ->
                HiddenRow(h, checked = h.channelKey in selected, onToggle = { on ->
                    selected = if (on) selected + h.channelKey else selected - h.channelKey
                }, onRestore = { vm.unhideChannel(h.channelKey); selected = selected - h.channelKey }, subtitle = null)
            }
        }
    }
}

/**
 * A null checked value omits the checkbox, and a null subtitle omits the second text line. The
 * Unhide button always calls onRestore.
 */
@Composable
private fun HiddenRow(h: HiddenEntity, checked: Boolean?, onToggle: (Boolean) -> Unit, onRestore: () -> Unit, subtitle: String?) {
    Card(Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = BrandSurface)) {
        Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            if (checked != null) {
                Checkbox(checked = checked, onCheckedChange = { onToggle(it) },
                    colors = CheckboxDefaults.colors(checkedColor = BrandRed))
            }
            ChannelLogo(h.logoUrl, Modifier.size(42.dp).clip(RoundedCornerShape(6.dp)))
            Column(Modifier.weight(1f).padding(start = 12.dp)) {
                Text(h.name, color = BrandWhite, fontSize = 16.sp, maxLines = 1)
                if (subtitle != null) {
                    Text(subtitle, color = BrandMuted, fontSize = 12.sp, maxLines = 1)
                }
            }
            TextButton(onClick = onRestore) { Text("Unhide", color = BrandRed) }
        }
    }
}
