/*
 * Draws the parental controls section of a settings card: an 18+ on/off pair, a lock or unlock
 * link, a Kids Mode on/off pair and the PIN links. Each branch depends on whether the pin state
 * holds exactly four characters. Clicks either call the view model directly (setParentalEnabled,
 * setKidsMode, relockAdult) or set one of the MutableState flags. The caller owns those flags and
 * reads them to show the matching dialog. All states are read during composition, so the card
 * redraws when they change.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrino.player.ui.AppViewModel
import com.welrino.player.ui.theme.BrandMuted
import com.welrino.player.ui.theme.BrandWhite

/** Content of the parental controls card; [scope] is the card's column scope. */
internal class SettingsParentalCardContent(
    private val pin: State<String>,
    private val vm: AppViewModel,
    private val parentalEnabled: State<Boolean>,
    private val showSetPin: MutableState<Boolean>,
    private val showParentalOff: MutableState<Boolean>,
    private val parentalUnlocked: State<Boolean>,
    private val showUnlock: MutableState<Boolean>,
    private val kidsMode: State<Boolean>,
    private val showKidsOff: MutableState<Boolean>,
    private val showForgot: MutableState<Boolean>,
) {
    /**
     * Being an operator, an instance is called like a composable function, passing the surrounding
     * column scope.
     */
    @Composable
    operator fun invoke(
        scope: ColumnScope,
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(text = "Parental Controls", color = BrandWhite, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            Text(text = "Adult content (18+)", modifier = Modifier.padding(top = 10.dp), color = BrandWhite, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
            // A 4-digit PIN means one has already been set.
            Text(text = if (pin.value.length == 4) {
                "The 18+ categories in Movies, Live TV and Series are locked with your PIN \u2014 kids need the code to open them. Turn this ON to hide those categories completely instead of just locking them."
            } else {
                "The 18+ categories in Movies, Live TV and Series are already locked so kids can't open them. The first time you open one you create a 4-digit PIN, then you use that PIN to get in. (Or set one here now.) Turn this ON to also hide those categories from the list."
            }, modifier = Modifier.padding(top = 2.dp), color = BrandMuted, fontSize = 13.sp)
            Row(modifier = Modifier.padding(top = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Builds both chips from pairs; each chip's value is the setting it stands for.
                for ((value, label) in listOf(true to "On", false to "Off")) {
                    // Keyed on the State object, not its value, so the lambda reads pin.value when
                    // clicked. For example, with pin "12", tapping On only raises showSetPin; with
                    // "1234" it enables directly.
                    val onClick = remember<() -> Unit>(value, pin, vm) {
                        {
                            if (value) {
                                // Enabling needs a PIN; ask for one first if none is set.
                                if (pin.value.length == 4) {
                                    vm.setParentalEnabled(true)
                                } else {
                                    showSetPin.value = true
                                }
                            } else if (pin.value.length == 4) {
                                // Disabling asks for the PIN once one is set.
                                showParentalOff.value = true
                            } else {
                                vm.setParentalEnabled(false)
                            }
                        }
                    }
                    // Because the setting is a Boolean, exactly one of the two chips matches and
                    // is shown selected.
                    OptionChip(label, parentalEnabled.value == value, 16, onClick)
                }
            }
            // The lock and unlock links exist only once a PIN is set; parentalUnlocked picks which
            // one appears.
            if (pin.value.length == 4) {
                if (parentalUnlocked.value) {
                    Box(modifier = Modifier.padding(top = 8.dp)) {
                        // Re-locking needs no PIN, so it goes straight to the view model.
                        SettingLink(text = "🔒 Lock now (re-lock the 18+ areas)", onClick = remember<() -> Unit>(vm) { { vm.relockAdult() } })
                    }
                    Text(text = "Unlocked for now — it re-locks automatically when you leave the app.", modifier = Modifier.padding(top = 2.dp), color = BrandMuted, fontSize = 12.sp)
                } else {
                    Box(modifier = Modifier.padding(top = 8.dp)) {
                        // This only raises the flag; checking the PIN is left to whoever shows the
                        // unlock dialog.
                        SettingLink(text = "🔓 Unlock the 18+ areas (enter PIN)", onClick = remember<() -> Unit> { { showUnlock.value = true } })
                    }
                }
            }
            Text(text = "Kids Mode", modifier = Modifier.padding(top = 16.dp), color = BrandWhite, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
            Text(text = "Shows ONLY the Kids & Family tab. A PIN is needed to turn it back off.", modifier = Modifier.padding(top = 2.dp), color = BrandMuted, fontSize = 13.sp)
            Row(modifier = Modifier.padding(top = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Follows the same rules as the adult-content chips, with showKidsOff as the
                // confirm flag.
                for ((value, label) in listOf(true to "Kids Mode On", false to "Off")) {
                    val onClick = remember<() -> Unit>(value, pin, vm) {
                        {
                            if (value) {
                                if (pin.value.length == 4) {
                                    vm.setKidsMode(true)
                                } else {
                                    showSetPin.value = true
                                }
                            } else if (pin.value.length == 4) {
                                // Kids Mode stays on here; the dialog behind showKidsOff decides
                                // whether it is turned off.
                                showKidsOff.value = true
                            } else {
                                vm.setKidsMode(false)
                            }
                        }
                    }
                    OptionChip(label, kidsMode.value == value, 16, onClick)
                }
            }
            Row(modifier = Modifier.padding(top = 12.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // One showSetPin flag serves both setting and changing the PIN; only the label
                // differs.
                SettingLink(text = if (pin.value.length == 4) "Change PIN" else "Set a 4-digit PIN", onClick = remember<() -> Unit> { { showSetPin.value = true } })
                if (pin.value.length == 4) {
                    // Offered only when a PIN exists, since there is nothing to recover otherwise.
                    SettingLink(text = "Forgot PIN?", onClick = remember<() -> Unit> { { showForgot.value = true } })
                }
            }
        }
    }
}
