/*
 * Shows the owner tools card, where the owner enters and saves a publish key. Typing changes only
 * ownerKeyDraft. Nothing reaches the model until the keyboard's done action or the Save chip calls
 * model.setOwnerKey with the draft. The saved key arrives separately through ownerKey, and the
 * card compares it with the draft to label the Save chip. That saved key also decides whether a
 * Refresh lineup chip is shown. The Refresh chip calls model.refreshLineup.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrino.player.ui.AppViewModel
import com.welrino.player.ui.components.TvEditField
import com.welrino.player.ui.theme.BrandMuted
import com.welrino.player.ui.theme.BrandWhite

class SettingsScreenOwnerKeyCard(
    private val ownerKeyDraft: MutableState<String>,
    private val model: AppViewModel,
    private val ownerKey: State<String>
) {
    @Composable
    fun ColumnScope.Content() {
        // Local copies make the lambdas below capture these objects directly instead of the
        // enclosing card.
        val model = model
        val ownerKeyDraft = ownerKeyDraft
        Column(Modifier.padding(16.dp)) {
            Text("Owner Tools", color = BrandWhite, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            Text(
                "Owner only. With your publish key set, \"Publish to all TVs\" in Arrange Channels " +
                    "sends the master order and taught names to the WelriNo server, and every TV follows " +
                    "it. Leave blank on customer TVs.",
                color = BrandMuted,
                fontSize = 13.sp
            )
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each keystroke overwrites the draft. The done action saves the same value as the
                // Save chip, so either path stores the key.
                TvEditField(
                    value = ownerKeyDraft.value,
                    onValueChange = { ownerKeyDraft.value = it },
                    modifier = Modifier.weight(1f),
                    label = "Publish key",
                    onDone = { model.setOwnerKey(ownerKeyDraft.value) }
                )
                // "Saved" once a stored key exists and the draft still matches it
                val saveLabel = if (ownerKey.value.isNotBlank() && ownerKeyDraft.value == ownerKey.value) "Saved" else "Save"
                // The chip is never shown as selected, so only its label, Save or Saved, shows
                // whether the draft matches the stored key. For example, with "abc" stored, an
                // "abc" draft reads "Saved" and an "abcd" draft reads "Save". With nothing stored,
                // a blank draft still reads "Save".
                OptionChip(
                    label = saveLabel,
                    selected = false,
                    horizontalPadding = 16,
                    onClick = { model.setOwnerKey(ownerKeyDraft.value) }
                )
                // This chip depends on the stored key, not the draft, so it stays hidden while a
                // typed key has not been saved.
                if (ownerKey.value.isNotBlank()) {
                    OptionChip(
                        label = "Refresh lineup",
                        selected = false,
                        horizontalPadding = 12,
                        onClick = { model.refreshLineup() }
                    )
                }
            }
        }
    }
}
