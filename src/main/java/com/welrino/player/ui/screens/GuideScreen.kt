/*
 * Shows the EPG sources from the view model's epgSources flow in one scrolling column and hands
 * every action back to the view model. The typed name and address live only in this composable's
 * remembered state and are cleared once addEpg has been called. Each source card is keyed by its
 * id, shows name, address and last refresh time, and deletes by that id. The refresh and clear
 * buttons pass no arguments, and the empty-list hint sits last, below the buttons.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.welrino.player.ui.AppViewModel
import com.welrino.player.ui.components.TvEditField
import com.welrino.player.ui.theme.brandMuted
import com.welrino.player.ui.theme.brandSurface
import com.welrino.player.ui.theme.brandSurface2
import com.welrino.player.ui.theme.brandWhite
import java.text.DateFormat
import java.util.Date

/**
 * Route "guide", the EPG sources: add an XMLTV address under a name (the guide loads at once),
 * remove a source, refresh every source now, or clear the loaded programmes.
 */
@Composable
fun GuideScreen(vm: AppViewModel, nav: NavController) {
    val sources by vm.epgSources.collectAsState()
    // Plain remember keeps the typed text across recompositions only, so it resets whenever the
    // screen leaves composition.
    var name by remember { mutableStateOf("") }
    var url by remember { mutableStateOf("") }

    LazyColumn(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item { Text("TV Guide", color = brandWhite, fontSize = 26.sp, fontWeight = FontWeight.Bold) }
        item { TvEditField(name, { name = it }, Modifier.fillMaxWidth(), label = "EPG Name") }
        item {
            TvEditField(url, { url = it }, Modifier.fillMaxWidth(), label = "EPG URL (XMLTV)",
                keyboardType = KeyboardType.Uri)
        }
        // The click lambda reads name and url before resetting them, so addEpg receives the typed
        // values. Only url is checked, so a whitespace-only name is passed on as it is.
        item {
            // A source needs an address; the name may stay blank.
            Button(
                onClick = { vm.addEpg(name, url); name = ""; url = "" },
                enabled = url.isNotBlank(),
                modifier = Modifier.fillMaxWidth(),
            ) { AddEpgLabel.invoke(this) }
        }
        // Keying by id keeps each card's composition tied to its source as rows are added or
        // removed; a duplicate id in the list makes the lazy column throw.
        items(sources, key = { it.id }) { src ->
            Card(colors = CardDefaults.cardColors(containerColor = brandSurface), modifier = Modifier.fillMaxWidth()) {
                Row(Modifier.padding(start = 16.dp, top = 10.dp, bottom = 10.dp, end = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                    // weight(1f) gives the text column the rest of the row, so the delete button
                    // keeps its size and a long address is cut to one line with an ellipsis.
                    Column(Modifier.weight(1f)) {
                        Text(src.name, color = brandWhite, fontSize = 16.sp, fontWeight = FontWeight.Medium)
                        Text(src.url, color = brandMuted, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                        // Zero means the source has not loaded yet.
                        if (src.lastRefreshedAt > 0) {
                            // lastRefreshedAt is read as epoch milliseconds through Date and
                            // printed in the device locale's short date and time style.
                            Text("Updated " + DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(Date(src.lastRefreshedAt)),
                                color = brandMuted, fontSize = 12.sp)
                        }
                    }
                    IconButton(onClick = { vm.deleteEpg(src.id) }) { RemoveEpgIcon.invoke() }
                }
            }
        }
        item {
            Button(
                onClick = { vm.refreshEpg() },
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = brandSurface2),
            ) { UpdateGuideNowLabel.invoke(this) }
        }
        item {
            OutlinedButton(onClick = { vm.clearEpg() }, modifier = Modifier.fillMaxWidth()) {
                ClearGuideDataLabel.invoke(this)
            }
        }
        // The hint is added as the last item, so it appears under the buttons rather than in place
        // of the cards.
        if (sources.isEmpty()) {
            item { Text("No EPG sources yet. Add an XMLTV address above.", color = brandMuted, fontSize = 14.sp) }
        }
    }
}
