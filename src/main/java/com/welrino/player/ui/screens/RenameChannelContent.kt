/*
 * Renders the rename dialog for a channel, bound to caller-owned text state and to a focus
 * requester for its field. Save and the keyboard Done action both go through confirm, which passes
 * text.value to renameChannel. "Reset name" goes through reset, which asks the model to restore
 * the channel's name. Both paths close the dialog through renameOpen and then call showBar, so the
 * player bar comes back whichever way the user leaves.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.ui.AppViewModel
import com.welrino.player.ui.theme.BrandRed
import com.welrino.player.ui.theme.BrandSurface
import com.welrino.player.ui.theme.BrandSurface2
import com.welrino.player.ui.theme.BrandWhite
import com.welrino.player.ui.theme.FocusRing

@Composable
internal fun RenameChannelContent(
    entity: ChannelEntity?,
    model: AppViewModel,
    text: MutableState<String>,
    focusR: FocusRequester,
    renameOpen: MutableState<Boolean>,
    barTick: MutableIntState,
    barVisible: MutableState<Boolean>,
    // Shows the player bar again once the dialog closes.
    showBar: (MutableIntState, MutableState<Boolean>) -> Unit,
) {
    // text.value is passed as typed, with no trimming or empty check. A null entity saves nothing
    // but still closes the dialog.
    fun confirm() { if (entity != null) model.renameChannel(entity, text.value); renameOpen.value = false; showBar(barTick, barVisible) }
    // reset ignores the typed text, and text.value keeps whatever was entered, so a caller that
    // reuses this state sees the old input next time.
    fun reset() { if (entity != null) model.resetChannelName(entity); renameOpen.value = false; showBar(barTick, barVisible) }
    Column(
        modifier = Modifier.width(440.dp).clip(RoundedCornerShape(14.dp)).background(BrandSurface).padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text("Rename channel", color = BrandWhite, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        // focusR is attached to this field, so the caller can request focus on it only after this
        // composes.
        TextField(
            value = text.value,
            onValueChange = { text.value = it },
            modifier = Modifier.fillMaxWidth().focusRequester(focusR),
            placeholder = { Text("New name") },
            singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { confirm() }),
            colors = TextFieldDefaults.colors(
                focusedTextColor = BrandWhite,
                unfocusedTextColor = BrandWhite,
                focusedContainerColor = BrandSurface2,
                unfocusedContainerColor = BrandSurface2,
                cursorColor = FocusRing,
                focusedIndicatorColor = FocusRing,
                unfocusedIndicatorColor = BrandSurface2,
            ),
        )
        // Both buttons take weight 1f, which splits the row into equal halves after the 12 dp gap.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            OutlinedButton(
                onClick = { reset() },
                modifier = Modifier.weight(1f),
            ) { Text("Reset name") }
            Button(
                onClick = { confirm() },
                modifier = Modifier.weight(1f),
                colors = ButtonDefaults.buttonColors(containerColor = BrandRed),
            ) { Text("Save") }
        }
    }
}
