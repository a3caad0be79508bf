/*
 * Confirms the Kids Mode PIN dialog and holds the shared click handler for all three PIN dialogs.
 * Each confirm button builds a SettingsActionThunk with its kind. Invoking the thunk routes to the
 * matching onConfirm, which compares entry with pin and then either applies the setting and hides
 * the dialog or sets wrong. entry, pin and the flags are caller-owned states shared with the PIN
 * field and the dismiss buttons.
 */
package com.welrino.player.ui.screens

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.welrino.player.ui.AppViewModel

// ---- module-level remember thunks ----

internal class SettingsActionThunk(
    private val model: AppViewModel,
    private val entry: MutableState<String>,
    private val pin: State<String>,
    private val dialogShown: MutableState<Boolean>,
    private val wrong: MutableState<Boolean>,
    private val kind: Int, // 0=KidsMode, 1=AdultUnlock, 2=ParentalOff
) : () -> Unit {

    /**
     * Routes a confirm click to the PIN dialog chosen by kind. The dialogShown field carries that
     * dialog's visibility flag. Other kind values do nothing.
     */
    override fun invoke() {
        when (kind) {
            0 -> KidsOffConfirm.onConfirm(
                model = model,
                entry = entry,
                pin = pin,
                showKidsOff = dialogShown,
                wrong = wrong,
            )
            1 -> AdultUnlockConfirm.onConfirm(
                model = model,
                entry = entry,
                pin = pin,
                showUnlock = dialogShown,
                wrong = wrong,
            )
            2 -> ParentalOffConfirm.onConfirm(
                model = model,
                entry = entry,
                pin = pin,
                showParentalOff = dialogShown,
                wrong = wrong,
            )
        }
    }
}

internal object KidsOffConfirm {
    fun onConfirm(
        model: AppViewModel,
        entry: MutableState<String>,
        pin: State<String>,
        showKidsOff: MutableState<Boolean>,
        wrong: MutableState<Boolean>,
    ) {
        val ok = entry.value.equals(pin.value)
        // On a match Kids Mode is turned off before the dialog flag is cleared. On a mismatch
        // entry is kept and the dialog stays open.
        if (ok) { model.setKidsMode(false); showKidsOff.value = false } else wrong.value = true
    }

    @Composable
    fun ConfirmButton(
        model: AppViewModel,
        entry: MutableState<String>,
        pin: State<String>,
        showKidsOff: MutableState<Boolean>,
        wrong: MutableState<Boolean>,
    ) {
        // Kind 0 routes to onConfirm above. The thunk is reused until pin or model change.
        val onClick = remember(pin, model) { SettingsActionThunk(model, entry, pin, showKidsOff, wrong, 0) }
        Button(onClick = onClick) { Text("Turn off") }
    }
}
